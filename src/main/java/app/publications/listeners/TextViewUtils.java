/*
 * Text helpers for masthead labels. setFittedText switches a label to the large masthead font only
 * when the text fits under the maximum width at that size. setIconText may load an icon with Glide
 * and place it at the left of the label. The icon's width then decides whether the label text is
 * still shown.
 */
package app.publications.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

import util.Dimens;

public final class TextViewUtils {

    public static void setFittedText(TextView view, String text) {
        float dimension = view.getResources().getDimension(R.dimen.publication_details_masthead_large_font);
        // The view's paint is copied, so measuring at the large size leaves the label's own paint
        // untouched.
        Paint paint = new Paint(view.getPaint());
        paint.setTextSize(dimension);
        float maxWidth = view.getResources().getDimension(R.dimen.publication_details_masthead_max_width);
        // The width must be strictly less than the maximum; text that does not fit keeps the
        // label's current size.
        if (paint.measureText(text) < maxWidth) {
            // Pixels, which is what getDimension returns.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
        view.setText(text);
    }

    public static void setIconText(TextView textView, String iconUrl, String text) {
        if (iconUrl != null) {
            // The label is not touched until Glide reports success or failure.
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(textView.getContext())
                    .asBitmap().load(iconUrl);
            requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget() {
                @Override
                public void onLoadFailed(Drawable drawable) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    setFittedText(textView, text);
                }

                @Override
                public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
                    Bitmap bitmap = (Bitmap) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "resource");
                    TextView label = textView;
                    Context context = textView.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                    Resources resources = context.getResources();
                    label.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(resources, bitmap), null, null, null);
                    textView.setCompoundDrawablePadding(Dimens.dpToPx(8));
                    Context iconContext = textView.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    int dimensionPixelOffset = iconContext.getResources().getDimensionPixelOffset(R.dimen.feed_source_max_icon_width);
                    // Text stays only when the max icon width is nonzero and the bitmap is no
                    // wider than it. With a limit of 120 px, a 100 px icon keeps the text and a
                    // 150 px icon clears it; a limit of 0 always clears it.
                    if ((dimensionPixelOffset == 0 || bitmap.getWidth() <= dimensionPixelOffset) && dimensionPixelOffset != 0) {
                        TextViewUtils.setFittedText(textView, text);
                    } else {
                        TextViewUtils.setFittedText(textView, "");
                    }
                }
            });
        } else {
            // Without a URL, the label loses any earlier icon and shows the fitted text.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setFittedText(textView, text);
        }
    }
}
