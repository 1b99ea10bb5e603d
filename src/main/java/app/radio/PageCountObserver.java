/*
 * Passes each observed page count to the controller's dot pager as its dot count.
 */
package app.radio;

import androidx.lifecycle.Observer;

/**
 * One dot per page of the issue.
 */
public final class PageCountObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public PageCountObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Integer value = (Integer) t;
        // A null count or a missing dot pager is skipped, so the dots stay as they were.
        if (controller.dotPager != null && value != null) {
            controller.dotPager.setDotCount(value);
        }
    }
}
