package publications.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that the image loader fills with the bitmap of a tagged load: it remembers the
 * tag of the bitmap it shows and fades a bitmap in when asked to animate.
 */
public class TaggedImageView extends ImageView {

    public Object bitmapTag;

    public TaggedImageView(Context context) {
        super(context);
    }

    public TaggedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap, boolean animated, Object tag) {
        bitmapTag = tag;
        setImageBitmap(bitmap);
        if (animated && bitmap != null) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200L).start();
        }
    }
}
