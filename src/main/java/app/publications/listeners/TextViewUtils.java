package app.publications.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

import ui.Dimens;

public final class TextViewUtils {

    /**
     * Enlarges the text only when it fits at the large size; otherwise the view keeps its current
     * size.
     */
    public static void setFittedText(TextView view, String text) {
        float dimension = view.getResources().getDimension(R.dimen.publication_details_masthead_large_font);
        // Measures with a copy so the view's own paint size is not changed.
        Paint paint = new Paint(view.getPaint());
        paint.setTextSize(dimension);
        float maxWidth = view.getResources().getDimension(R.dimen.publication_details_masthead_max_width);
        if (paint.measureText(text) < maxWidth) {
            // Unit 0 is pixels, which matches what getDimension returns.
            view.setTextSize(0, dimension);
        }
        view.setText(text);
    }

    public static void setIconText(TextView textView, String iconUrl, String text) {
        if (iconUrl != null) {
            // Without a URL the else branch shows plain text and removes any old icon.
            com.bumptech.glide.j_2 requestBuilder = com.bumptech.glide.c_2.e(textView.getContext())
                    .g().a0(iconUrl);
            requestBuilder.R(new b4.j_2() {
                @Override
                public void c(Drawable drawable) {
                    // Drops any previous icon and falls back to plain fitted text.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    setFittedText(textView, text);
                }

                @Override
                public void f(Object obj, c4.d_2 transition) {
                    Bitmap bitmap = (Bitmap) obj;
                    e7.p_2.e(bitmap, "resource");
                    TextView label = textView;
                    Context context = textView.getContext();
                    e7.p_2.d(context, "context");
                    Resources resources = context.getResources();
                    label.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(resources, bitmap), null, null, null);
                    // Leaves 8 dp between the icon and the text.
                    textView.setCompoundDrawablePadding(Dimens.dpToPx(8));
                    Context iconContext = textView.getContext();
                    e7.p_2.d(iconContext, "context");
                    int dimensionPixelOffset = iconContext.getResources().getDimensionPixelOffset(R.dimen.feed_source_max_icon_width);
                    // This reduces to: the limit is non-zero and the bitmap is no wider than it.
                    // With a limit of 120 px, a 100 px icon keeps the text, while a 150 px icon or
                    // a zero limit clears the text and leaves only the icon.
                    if ((dimensionPixelOffset == 0 || bitmap.getWidth() <= dimensionPixelOffset) && dimensionPixelOffset != 0) {
                        TextViewUtils.setFittedText(textView, text);
                    } else {
                        TextViewUtils.setFittedText(textView, "");
                    }
                }
            }, null, requestBuilder, e4.e_2.a);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setFittedText(textView, text);
        }
    }
}
