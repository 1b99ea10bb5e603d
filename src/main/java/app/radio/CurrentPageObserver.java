/*
 * Passes each page index heard to the controller's dotPager as its current dot.
 */
package app.radio;

import androidx.lifecycle.Observer;

/**
 * Fills the dot of the page the article is on.
 */
public final class CurrentPageObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public CurrentPageObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Integer value = (Integer) t;
        // Skipped while the pager is missing or the index is null, which would otherwise fail to
        // unbox.
        if (controller.dotPager != null && value != null) {
            controller.dotPager.setCurrentDot(value);
        }
    }
}
