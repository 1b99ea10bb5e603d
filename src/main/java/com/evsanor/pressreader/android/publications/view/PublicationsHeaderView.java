package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;
import util.Dimens;

/**
 * The header of a group of publications: its title and, when the group holds more than it
 * shows, a "See all" link that tells the OnSeeAllListener. A tap on the title tells the
 * HeaderListener.
 */
public class PublicationsHeaderView extends LinearLayout {

    /** Hears a tap on the header. */
    public interface HeaderListener {
        void onHeaderClick();
    }

    /** Hears a tap on "See all". */
    public interface OnSeeAllListener {
        void onSeeAllClicked();
    }

    public final TextView titleView;
    public final TextView seeAllView;
    public HeaderListener headerListener;
    private OnSeeAllListener listener;

    public PublicationsHeaderView(Context context) {
        this(context, null);
    }

    public PublicationsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Dimens.dpToPx(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(Dimens.dpToPx(40));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setOnClickListener(v -> {
            if (headerListener != null) {
                headerListener.onHeaderClick();
            }
        });
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        seeAllView = new TextView(context);
        seeAllView.setText(R.string.see_all);
        seeAllView.setPadding(padding, padding / 2, 0, padding / 2);
        seeAllView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSeeAllClicked();
            }
        });
        addView(seeAllView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows title, and the "See all" link when showSeeAll. */
    public void setHeader(String title, boolean showSeeAll) {
        titleView.setText(title);
        seeAllView.setVisibility(showSeeAll ? View.VISIBLE : View.GONE);
    }

    public void setListener(OnSeeAllListener listener) {
        this.listener = listener;
    }
}
