package app.publications.listeners;

import android.graphics.Bitmap;

import app.publication.Interest;

/**
 * Shared by the interest cells; listener may be null and every caller checks it first.
 */
public final class InterestCellBinder {
    public Listener listener;
    /**
     * PreDrawLoader adds its icon-loading work here.
     */
    public xl.a_2 disposables = new xl.a_2();

    public InterestCellBinder() {
    }

    public interface Listener {
        void onInterestClick(Interest interest);

        void loadIcon(String imageUrl, int columns, hn.l_2<? super Bitmap, vm.m_2> callback);
    }
}
