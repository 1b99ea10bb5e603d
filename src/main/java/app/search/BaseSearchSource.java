package app.search;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A search that runs in the background while a waiting dialog is shown: subscription is its
 * running request, which cancelling the dialog disposes (DialogCancelHandler).
 */
public abstract class BaseSearchSource {
    public Disposable subscription;
}
