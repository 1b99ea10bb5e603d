package com.evsanor.pressreader.android.newspaperview;

import java.util.ArrayList;
import java.util.List;

/**
 * The boxes drawn over the page a render view shows (such as highlighted areas).
 */
public class DisplayBox {

    private final List<DisplayBoxItem> items = new ArrayList<>();

    public List<DisplayBoxItem> getItems() {
        return items;
    }

    /** Drops the boxes of the previous layout, so the next draw lays out the current ones. */
    public void refresh() {
        items.clear();
    }
}
