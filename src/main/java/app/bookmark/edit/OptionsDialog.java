package app.bookmark.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import app.feed.callbacks.FontSettingsDialog;
import menu.MenuAdapter;
import menu.MenuItem2;

/**
 * The reading options a menu opens: the font size control (FontSettingsDialog's seek bar and
 * buttons), changes to which apply at once.
 */
public class OptionsDialog extends Dialog {

    public OptionsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.btn_font_size);
        List<MenuItem2> items = new ArrayList<>();
        items.add(new FontSettingsDialog());
        ListView list = new ListView(getContext());
        list.setAdapter(new MenuAdapter(getContext(), items));
        setContentView(list);
    }
}
