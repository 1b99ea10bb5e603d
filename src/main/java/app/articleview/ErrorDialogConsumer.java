/*
 * RxJava error consumer that shows an alert in the given activity. The alert is titled with the
 * error-dialog string and uses the throwable's message as its text. accept must run on the main
 * thread, since Android dialogs are shown there.
 */
package app.articleview;

import android.app.Activity;

import com.thanthi.dtnext.dtnextapplication.R;

import app.core.DialogHelper;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorDialogConsumer<T> implements Consumer<Throwable> {
    public final Activity activity;

    @Override
    public final void accept(Throwable error) {
        Throwable throwable = error;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        // The alert builder comes from the shared service locator, not from the activity.
        DialogHelper dialogHelper = serviceLocator.getLanguageProvider();
        app.articleview.ErrorDialogConsumer this_owner = this;
        dialogHelper.createAlert(this_owner.activity,
                this_owner.activity.getString(R.string.error_dialog_title),
                throwable.getMessage()).show();
    }

    public ErrorDialogConsumer(Activity activity) {
        this.activity = activity;
    }
}
