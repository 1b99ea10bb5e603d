/*
 * A single dialog click listener whose kind, fixed by the constructor, chooses one of five actions
 * on the target and payload objects. Kinds 0, 1 and 2 share a ValueBox guard so only the first
 * click acts. Kind 1 and the default kind treat the clicked index as data. Kind 3 sends a comment
 * vote asynchronously and ties its subscription to the view's disposables. The default kind stores
 * the chosen theme and recreates the activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.VoteApi;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

import app.account.tasks.AuthChoice;
import app.account.tasks.DeviceAuthPresenter;
import app.account.tasks.UpdateTask;
import app.collections.ui.CommentActions;
import app.di2.ServiceLocator;
import app.handlers.VoteSuccessHandler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import deviceid.UserSettings;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;
import io.reactivex.rxjava3.internal.operators.completable.CompletableToSingle;
import li.VoteErrorHandler;
import mi.OkResponseTask;
import qi.ArticleVotes;
import qi.CommentItem;
import settings.CleanupSettings;
import feedback.DeclineListener;
import feedback.SendLogsListener;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Cast in onClick to the type that the constructor for the current kind took.
     */
    public final Object target;
    public final Object payload;
    // selects which dialog action this listener performs
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int selection) {
        switch (kind) {
            case 0: {
                AuthFlowBuilder flow = (AuthFlowBuilder) target;
                ValueBox handled = (ValueBox) payload;
                // The flag is set before dismissing, so later clicks delivered before the dialog
                // closes are ignored.
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    flow.showOrRetry();
                }
                return;
            }
            case 1: {
                ValueBox handled = (ValueBox) payload;
                DeviceAuthPresenter.ViewCallback callback = (DeviceAuthPresenter.ViewCallback) target;
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    // Needs the callback to be an AuthChoice. selection indexes its options, so
                    // the second row passes options.get(1) as the last argument.
                    AuthChoice choice = (AuthChoice) callback;
                    DeviceAuthPresenter presenter = choice.presenter;
                    String account = choice.account;
                    String password = choice.password;
                    String serviceName = choice.serviceName;
                    List options = choice.options;
                    presenter.authorizeWithDefaults(account, password, serviceName, (String) options.get(selection));
                }
                return;
            }
            case 2: {
                // Opens a second dialog on the presenter's context, asking whether to send logs;
                // Yes goes to SendLogsListener and No to DeclineListener.
                CallbackHolder flow = (DeviceAuthPresenter) target;
                ValueBox handled = (ValueBox) payload;
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    Context context = flow.context;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context,
                            R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.setTitle(R.string.more_send_us_feedback);
                    builder.setMessage(R.string.more_send_us_feedback_logs);
                    builder.setPositiveButton(R.string.btn_yes, new SendLogsListener(context));
                    builder.setNegativeButton(R.string.btn_no, new DeclineListener(context));
                    builder.show();
                }
                return;
            }
            case 3: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) target;
                CommentActions.VoteAction action = (CommentActions.VoteAction) payload;
                int threshold = BaseCommentsThreadView.threshold;
                dialog.dismiss();
                // Loading is shown before the request starts, and the success and error handlers
                // below run on the main thread.
                view.showLoading();
                CompositeDisposable subscriptions = view.subscriptions;
                Service service = view.service;
                CommentItem comment = view.comment;
                String articleId = comment.articleId;
                String commentId = comment.id;
                ArticleVotes vote = action.vote;
                Single request;
                // Both branches produce an Single, which is then observed on the main thread
                // so the handlers can touch the view.
                if (ApiConfig.useDirectRequests()) {
                    request = VoteApi.vote(service, articleId, commentId, action.type);
                } else {
                    // Otherwise the vote runs as an UpdateTask wrapped in a Completable. That is
                    // turned into a Single whose success value comes from OkResponseTask when the
                    // action completes.
                    UpdateTask task = new UpdateTask(vote, service, articleId, commentId);
                    CompletableFromAction deferred = new CompletableFromAction(task);
                    OkResponseTask fallback = OkResponseTask.INSTANCE;
                    request = new CompletableToSingle<>(deferred, fallback, null);
                }
                Single observed = request.observeOn(AndroidSchedulers.mainThread());
                VoteSuccessHandler onSuccess = new VoteSuccessHandler(view, action);
                VoteErrorHandler onError = new VoteErrorHandler(view, 2);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                observed.subscribe(observer);
                // Adding the observer to the view's CompositeDisposable lets the view cancel the
                // pending vote by clearing that container.
                subscriptions.add(observer);
                return;
            }
            default: {
                Activity activity = (Activity) target;
                Preference preference = (Preference) payload;
                String tag = CleanupSettings.TAG;
                dialog.dismiss();
                UserSettings settings = ServiceLocator.getInstance().getGeneralInfoProvider();
                // The theme is saved and the activity recreated only on a change. selection is the
                // row index, so picking the second theme stores 1 under "theme".
                if (settings.theme != selection) {
                    settings.theme = selection;
                    settings.preferences.edit().putInt("theme", selection).apply();
                    activity.recreate();
                }
                // The summary is set even when nothing changed; selection indexes getThemeNames,
                // so its order must match the dialog's rows.
                preference.setSummary("" + ServiceLocator.getInstance().getGeneralInfoProvider().getThemeNames()[selection]);
                return;
            }
        }
    }

    public OptionClickListener(ValueBox valueBox, DeviceAuthPresenter.ViewCallback callback) {
        payload = valueBox;
        target = callback;
        this.kind = 1;
    }

    public OptionClickListener(Activity activity, Preference preference) {
        this.kind = 4;
        target = activity;
        this.payload = preference;
    }

    public OptionClickListener(BaseCommentsThreadView view, CommentActions.VoteAction action) {
        this.kind = 3;
        this.target = view;
        this.payload = action;
    }


    public OptionClickListener(AuthFlowBuilder authFlowBuilder, ValueBox valueBox) {
        this.target = authFlowBuilder;
        this.payload = valueBox;
        this.kind = 0;

    }

    public OptionClickListener(DeviceAuthPresenter presenter, ValueBox valueBox) {
        this.kind = 2;
        this.target = presenter;
        this.payload = valueBox;
    }
}
