/*
 * Turns a finger lifted over a link in a TextView into a callback with that link's URL. create()
 * sets the callback, and onTouchEvent maps the touch to a text offset. Any other touch goes to
 * LinkMovementMethod.
 */
package interaction;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that hands a tapped link's URL to a callback instead of opening it; taps beside
 * a link behave as in LinkMovementMethod.
 */
public class LinkMovementFactory extends LinkMovementMethod {

    /** Receives the URL of the link the reader tapped. */
    public interface LinkClickCallback {
        void onUrlClick(String url);
    }

    /**
     * While this is null, every touch is handled as in LinkMovementMethod.
     */
    public LinkClickCallback callback;

    public LinkMovementFactory() {
    }

    public static MovementMethod create(LinkClickCallback callback) {
        LinkMovementFactory movement = new LinkMovementFactory();
        movement.callback = callback;
        return movement;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (callback != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Subtracting padding and adding scroll gives layout coordinates: a touch at x 120
            // with padding 16 and no scroll maps to x 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                // The empty range at the offset finds the spans covering that character, and only
                // the first is reported.
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length > 0) {
                    callback.onUrlClick(links[0].getURL());
                    // Consuming the event keeps the superclass from also opening the link.
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
