package settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The section menu of the two-pane settings: one row per section, in section order, so the row
 * at index i is section i + 1. A click marks the row and tells the listener which section to show.
 */
public class SettingsMenuFragment extends ListFragment {

    /** Picks the pane shown next to the menu. Sections are numbered from 1. */
    public interface SettingsMenuListener {
        void selectSection(int section);
    }

    /** The row marked when the menu is shown (0-based). */
    public int selectedIndex;
    public SettingsMenuListener listener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.settings_sections)));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setItemChecked(selectedIndex, true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        selectedIndex = position;
        if (listener != null) {
            listener.selectSection(position + 1);
        }
    }
}
