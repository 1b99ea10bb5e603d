/*
 * A cancel listener covering seven unrelated dialogs. Each constructor records a code from 0 to 6
 * next to its target, and onCancel casts the target back and performs one short reaction, from a
 * share-cancel notice to disposing a subscription.
 */
package app.login;

import android.content.DialogInterface;

import app.auth.AuthProvider;
import dialogs.DialogController;
import app.core.OrderHelper;
import app.hotspot.HotspotManager;
import app.search.BaseSearchSource;
import app.subscription.PremiumTrialPresenter;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    public final int          kind;
    public final Object       target;

    private DialogCancelHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DialogCancelHandler(final AuthProvider.AuthCallback target) {
        this(0, target);
    }

    public DialogCancelHandler(final PremiumTrialPresenter target) {
        this(1, target);
    }

    public DialogCancelHandler(final OrderHelper target) {
        this(2, target);
    }

    public DialogCancelHandler(final HotspotManager target) {
        this(3, target);
    }

    public DialogCancelHandler(final BaseSearchSource target) {
        this(4, target);
    }

    public DialogCancelHandler(final DialogController target) {
        this(5, target);
    }

    public DialogCancelHandler(final Disposable target) {
        this(6, target);
    }

    @Override
    public final void onCancel(final DialogInterface source) {
        // kind tells which constructor built this handler
        switch (kind) {
        case 0: {
            // The cast to ShareCallback assumes the callback implements it, which
            // AuthRequestConsumer checks before installing this handler; false here contrasts with
            // the true sent by AuthResultCallback.onCancelDialog.
            final AuthProvider.AuthCallback callback = (AuthProvider.AuthCallback) target;
            ((AuthProvider.ShareCallback)callback).onShareCancel(false);
            return;
        }
        case 1: {
            final PremiumTrialPresenter presenter = (PremiumTrialPresenter) target;
            // Disposes every subscription in the presenter's CompositeDisposable; once disposed, a
            // CompositeDisposable also disposes anything added to it later.
            presenter.disposables.dispose();
            return;
        }
        case 2: {
            final OrderHelper orderHelper = (OrderHelper) target;
            // Passes true to mark the cancel, whereas CancelDismissHandler's OrderHelper form
            // passes false.
            orderHelper.notifyCallback(true);
            return;
        }
        case 3: {
            final HotspotManager hotspotManager = (HotspotManager) target;
            hotspotManager.runPendingAction();
            return;
        }
        case 4: {
            final BaseSearchSource searchSource = (BaseSearchSource) target;
            // A null subscription means nothing is running, so it is skipped.
            if (searchSource.subscription != null) {
                searchSource.subscription.dispose();
            }
            return;
        }
        case 5: {
            final DialogController dialog = (DialogController) target;
            // Forwards the cancel to the dialog's result listener, such as
            // AuthResultCallback.onCancel, when one is set.
            if (dialog.resultListener != null) {
                dialog.resultListener.onCancel();
            }
            return;
        }
        default: {
            final Disposable d = (Disposable) target;
            // Code 6 is the only remaining constructor.
            d.dispose();
            return;
        }
    }
    }
}
