package sg;

import app.reading2.Page;

/**
 * Handles a range of pages of the slider; PageSliderController asks each handler in turn and
 * the first one that can handle a page takes it.
 */
public interface RangeHandler {
    boolean canHandle(Page page);
}
