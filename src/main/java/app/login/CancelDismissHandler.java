/*
 * A DialogInterface cancel listener serving three owners, picked by the constructor: an auth
 * provider with its callback, an AuthFlowBuilder, or an OrderHelper. The AuthFlowBuilder and
 * OrderHelper forms share a ValueBox flag so their reaction runs at most once, and they dismiss
 * the dialog themselves.
 */
package app.login;

import android.content.DialogInterface;

import app.auth.AuthProvider;
import app.core.AuthFlowBuilder;
import app.core.CallbackHolder;
import app.core.OrderHelper;
import app.core.ValueBox;
import app.di2.ServiceLocator;

public final class CancelDismissHandler implements DialogInterface.OnCancelListener {
    /**
     * Set to 0, 1 or 2 by the constructors; onCancel casts owner and state on this code, and any
     * code past 1 takes the OrderHelper path.
     */
    public final int   kind;
    public final Object owner;
    public final Object state;

    private CancelDismissHandler(final int kind, final Object owner, final Object state) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    public CancelDismissHandler(final BaseAuthProvider owner, final AuthProvider.AuthCallback state) {
        this(0, owner, state);
    }

    public CancelDismissHandler(final AuthFlowBuilder owner, final ValueBox state) {
        this(1, owner, state);
    }

    public CancelDismissHandler(final OrderHelper owner, final ValueBox state) {
        this(2, owner, state);
    }

    @Override
    public final void onCancel(final DialogInterface source) {
        switch (kind) {
        case 0: {
            final BaseAuthProvider provider = (BaseAuthProvider) owner;
            final AuthProvider.AuthCallback callback = (AuthProvider.AuthCallback) state;
            // Only the library provider linked to the current account reacts. The cast assumes a
            // LibraryCallback, which AuthRequestConsumer guarantees by installing this handler
            // only for such callbacks.
            if (provider.providerId.equals("library") && provider.linkToCurrentAccount) {
                ServiceLocator.getInstance().getStorageProvider().clearLibrary();
                ((AuthProvider.LibraryCallback)callback).onLibraryCancel();
            }
            break;
        }
        case 1: {
            final AuthFlowBuilder builder = (AuthFlowBuilder) owner;
            final ValueBox cancelled = (ValueBox) state;
            // handle the cancel only once
            if (!((Boolean) (cancelled).value)) {
                (cancelled).value = true;
                // The flag is set before dismissing, so a repeated cancel finds it true and does
                // nothing; the ValueBox value must already be a non-null Boolean, or the unboxing
                // fails.
                source.dismiss();
                final CallbackHolder.OnCancelListener listener = builder.cancelListener;
                if (listener != null) {
                    listener.onCancel();
                }
            }
            break;
        }
        default: {
            final OrderHelper orderHelper = (OrderHelper) owner;
            final ValueBox cancelled = (ValueBox) state;
            if (!((Boolean) (cancelled).value)) {
                (cancelled).value = true;
                source.dismiss();
                // Passes false here, while DialogCancelHandler's OrderHelper form passes true.
                orderHelper.notifyCallback(false);
            }
        }
    }
    }
}
