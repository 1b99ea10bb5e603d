package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SwipeRevealLayout library's listener (obfuscated name) that records a row's state in the
 * binder helper and, when only one row may be open, closes the others as it opens.
 */
public class a_2 implements SwipeRevealLayout.DragStateChangeListener {

    private final b_2 helper;
    private final String id;
    private final SwipeRevealLayout layout;

    public a_2(b_2 helper, String id, SwipeRevealLayout layout) {
        this.helper = helper;
        this.id = id;
        this.layout = layout;
    }

    @Override
    public void onDragStateChanged(int state) {
        helper.a.put(id, state);
        if (helper.d && state == SwipeRevealLayout.STATE_OPEN) {
            List<SwipeRevealLayout> others = new ArrayList<>();
            synchronized (helper.b) {
                for (Map.Entry<String, SwipeRevealLayout> entry : helper.b.entrySet()) {
                    if (!entry.getKey().equals(id) && entry.getValue() != layout) {
                        others.add(entry.getValue());
                    }
                }
            }
            for (SwipeRevealLayout other : others) {
                other.e(true);
            }
        }
    }
}
