/*
 * Holds the state shared by interest cells: the listener that handles clicks and icon loads, and a
 * CompositeDisposable that collects icon subscriptions.
 */
package app.publications.listeners;

import android.graphics.Bitmap;

import app.publication.Interest;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class InterestCellBinder {
    public Listener listener;
    public CompositeDisposable disposables = new CompositeDisposable();

    public InterestCellBinder() {
    }

    public interface Listener {
        void onInterestClick(Interest interest);

        void loadIcon(String imageUrl, int columns, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback);
    }
}
