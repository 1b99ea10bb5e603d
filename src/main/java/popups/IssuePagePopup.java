package popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import app.reading2.Page;
import pageactions.PopupActionListener;
import util.Dimens;

/**
 * A drop-down list of the pages of an issue (label and section title); picking one tells the
 * listener and closes the popup. The pages come from the action listener set on it; the page the
 * reader is at is shown in bold.
 */
public class IssuePagePopup extends PopupWindow {

    /** Hears the page picked in the popup. */
    public interface PageSelectedListener {
        void onPageSelected(Page page);
    }

    public final Context context;
    public final PageSelectedListener listener;
    public PopupActionListener actionListener;
    private final LinearLayout list;

    public IssuePagePopup(Context context, PageSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(Dimens.dpToPx(280));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Sets what the popup acts on and lists its pages. */
    public void setActionListener(PopupActionListener actionListener) {
        this.actionListener = actionListener;
        list.removeAllViews();
        int padding = Dimens.dpToPx(12);
        for (final Page page : actionListener.getPages()) {
            TextView row = new TextView(context);
            String label = page.label != null ? page.label : String.valueOf(page.index);
            row.setText(TextUtils.isEmpty(page.sectionTitle) ? label : label + " · " + page.sectionTitle);
            row.setPadding(padding, padding, padding, padding);
            if (page.index == actionListener.getCurrentPage()) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.setOnClickListener(v -> {
                listener.onPageSelected(page);
                dismiss();
            });
            list.addView(row);
        }
    }
}
