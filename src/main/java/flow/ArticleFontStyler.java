package flow;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;

/**
 * Text sizes and faces of an article's texts. Sizes are in sp and grow with the reader's text
 * scale; the body face is the app's serif unless the configuration asks for the system font.
 */
public final class ArticleFontStyler {
    public static final ArticleFontStyler INSTANCE = new ArticleFontStyler();

    private ArticleFontStyler() {
    }

    private static int scale() {
        return ServiceLocator.getInstance().getUserSettings().getTextScale();
    }

    private static Typeface serif(TextView view) {
        if (ServiceLocator.getInstance().getAppConfiguration().fonts.systemFont) {
            return null;
        }
        return ResourcesCompat.getFont(view.getContext(), R.font.merriweather);
    }

    /** Any of the views may be null: the title, the subtitle, the lead and a body paragraph. */
    public void applyArticleStyles(TextView title, TextView subtitle, TextView lead, TextView body) {
        int scale = scale();
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 + scale);
            title.setTypeface(serif(title), Typeface.BOLD);
        }
        if (subtitle != null) {
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + scale);
            subtitle.setTypeface(serif(subtitle), Typeface.NORMAL);
        }
        if (lead != null) {
            lead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17 + scale);
            lead.setTypeface(serif(lead), Typeface.ITALIC);
        }
        if (body != null) {
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + scale);
            body.setTypeface(serif(body), Typeface.NORMAL);
        }
    }

    /** The title laid over the top image. */
    public void applyTitleOnImageStyle(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 + scale());
        view.setTypeface(serif(view), Typeface.BOLD);
    }

    /** Bylines, dates and copyright lines. */
    public void applySecondaryStyle(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 + scale());
    }

    /** The publication's name above the article. */
    public void applySourceTitleStyle(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + scale());
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
    }
}
