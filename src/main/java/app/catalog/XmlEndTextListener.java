package app.catalog;

import android.sax.EndTextElementListener;

/**
 * A SAX end-of-text listener that only keeps its EmptyHolder; the element text passed to end() is
 * dropped.
 */
public class XmlEndTextListener implements EndTextElementListener {
    public final GiftAllocator.EmptyHolder target;

    public XmlEndTextListener(GiftAllocator.EmptyHolder target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        // The text at the end of the element is not handled.
    }
}
