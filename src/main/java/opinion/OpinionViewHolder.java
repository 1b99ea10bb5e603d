/*
 * Shows one Opinion as a RecyclerView row: its text, a follower count with a localized label, and
 * an agree button whose state depends on whether the current user follows it. The constructor
 * finds the row's views, and bind fills them from the opinion and keeps it in the opinion field.
 */
package opinion;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.ButtonEx;
import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;

public class OpinionViewHolder extends RecyclerView.ViewHolder {
    private final static int DISABLED_COLOR = Color.parseColor("#adadad");
    public final TextView titleView;
    public final TextView countView;
    public View divider;
    public ButtonEx agreeButton;
    /**
     * Set by bind to the last opinion shown in this row; null before the first bind.
     */
    public Opinion opinion;

    public OpinionViewHolder(View itemView) {
        super(itemView);
        agreeButton = itemView.findViewById(R.id.agree);
        titleView = itemView.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
        countView = itemView.findViewById(R.id.count);
        divider = itemView.findViewById(R.id.divider);
        TypedValue typedValue = new TypedValue();
        itemView.getContext().getTheme().resolveAttribute(com.thanthi.dtnext.dtnextapplication.R.attr.colorPrimary, typedValue, true);
    }

    /**
     * Call for each bind because it overwrites every text and the button state; nothing from a
     * previous opinion carries over.
     */
    public void bind(Opinion o) {
        opinion = o;
        titleView.setText(o.text);
        // The title text is set first and the suffix appended after, so text "Hi" with 3 visible
        // followers shows "Hi (+3)" with the " (+3)" part in gray.
        if (o.visibleFollowersCount > 0) {
            SpannableString suffix = new SpannableString(String.format(" (+%d)", o.visibleFollowersCount));
            suffix.setSpan(new ForegroundColorSpan(Color.GRAY), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.append(suffix);
        }

        // With 12 followers this shows "12 " plus the supporters string from the application
        // context.
        countView.setText(String.valueOf(o.followersCount) + " " + ServiceLocator.getInstance().applicationContext.getString(R.string.supporters));
        // Followers see R.string.supporting and the button flag true; others see
        // R.string.support_now and false.
        agreeButton.setState(o.followedByCurrentUser ? R.string.supporting : R.string.support_now, 0, o.followedByCurrentUser);
    }
}
