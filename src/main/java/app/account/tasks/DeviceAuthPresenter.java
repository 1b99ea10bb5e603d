/*
 * Drives device and user authorization for a screen. Network work runs on RxJava io threads, then
 * control returns to the main thread to update the loading indicator, show error dialogs or report
 * to resultListener. startAuthorization resolves a service from serviceUrl or the repository
 * default. A known service goes straight to checkStorageAndFinish; otherwise loadAuthorization
 * fetches one, after an offline dialog when there is no network. Every request stores its
 * subscription in disposable, which disposePending cancels, and inProgress blocks a second start
 * until a result is reported or handleDeviceAuthorizationError runs.
 */
package app.account.tasks;

import app.catalog.RetryableStatusCodes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;


import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.thanthi.dtnext.dtnextapplication.R;

import app.analytics.ResponseMapper;
import app.core.AuthFlowBuilder;
import app.core.BackgroundTask;
import app.core.CallbackHolder;
import app.core.NetworkUtils;
import app.core.OptionClickListener;
import app.core.ServiceRepository;
import app.core.StorageUtils;
import app.core.UiCallback;
import app.core.ValueBox;
import app.handlers.AuthorizationCancelListener;
import app.handlers.DialogActionListener;
import app.login.AsyncLoader;
import app.navigation2.ActivityRegistry;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import app.devices.DeviceLimitCancelListener;
import logging.Logger2;
import analytics.CompositeAnalyticsTracker;
import accounts.ServiceSelector;
import accounts.SignInListener;
import account.payment.ActionConsumer;
import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.UserSettings;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public class DeviceAuthPresenter extends CallbackHolder {
    /**
     * These collaborators are filled once by the constructor from the root component; for example,
     * connectivity is the UserSettings consulted for internal-storage permission.
     */
    public DeviceIdProvider catalog;
    public UserSettings connectivity;
    public CompositeAnalyticsTracker urlHelper;
    public ActivityRegistry analytics;
    public ServiceRepository settings;
    public DeviceAuthorizationManager authorizationManager;
    public ResultListener resultListener;
    /**
     * Holds the subscription of the latest request; disposePending cancels it and sets it back to
     * null.
     */
    public Disposable disposable;
    /**
     * Set by startAuthorization when a known service matches, and handed to resultListener by
     * checkStorageAndFinish.
     */
    public Service selectedService = null;
    /**
     * When non-empty, startAuthorization searches for a service with exactly this URL and
     * loadAuthorization loads from it; null or empty means the repository default.
     */
    public String serviceUrl;
    /**
     * When true, being offline with no matching service only notifies actionListener instead of
     * showing the offline dialog.
     */
    public boolean handleOfflineExternally;
    /**
     * When true, errors open no dialogs and the internal-storage prompt is skipped.
     */
    public boolean silent;
    /**
     * Makes startAuthorization a no-op while a run is active; it is cleared by
     * checkStorageAndFinish, notifyResult and handleDeviceAuthorizationError.
     */
    public boolean inProgress = false;
    public LoadingListener loadingListener;
    /**
     * Supplies a service by registering the default device through the authorization manager; the
     * call may throw.
     */
    public EventHandler authorization = () -> this.authorizationManager.registerDefaultDevice();

    /**
     * Turns a device authorization failure into text. An IOException gives the connection message.
     * A ResponseException gives "code: message", using the generic text when the message is empty,
     * so code 503 with no message becomes "503: " plus the generic text. Other exceptions give the
     * generic text. A Throwable that is not an Exception leaves the text empty and, when not
     * silent, opens no dialog.
     */
    public static void handleDeviceAuthorizationError(DeviceAuthPresenter deviceAuthPresenter, Throwable th) {
        deviceAuthPresenter.inProgress = false;
        deviceAuthPresenter.hideLoading();
        Logger2.logError("DeviceAuthorization", th);
        String str = "";
        if (th instanceof IOException) {
            str = deviceAuthPresenter.context.getString(R.string.error_connection);
        } else if (th instanceof ResponseException) {
            String message = th.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = deviceAuthPresenter.context.getString(R.string.error_device_authorization);
            }
            str = ((ResponseException) th).statusCode + ": " + message;
        } else if (th instanceof Exception) {
            str = deviceAuthPresenter.context.getString(R.string.error_device_authorization);
        }
        // In silent mode the pending request is only cancelled and no dialog is shown.
        if (deviceAuthPresenter.silent) {
            new AuthorizationException(str, th);
            deviceAuthPresenter.disposePending();
            return;
        }
        // Connection errors get a feedback button, while other errors get a sign-in button and a
        // sign-in hint.
        if (th instanceof IOException) {
            deviceAuthPresenter.showFailureDialog(false, str);
        } else if (th instanceof Exception) {
            deviceAuthPresenter.showFailureDialog(true, str);
        }
    }

    /**
     * With a serviceUrl, the BackgroundTask result is mapped by ResponseMapper on the io thread;
     * without one, AsyncLoader produces the service. Both paths deliver on the main thread, with
     * success going to ResultAcceptor and failure to ServiceAcceptor, using variant 1 or 2 for the
     * path. The Retry buttons of the failure and offline dialogs both re-enter here.
     */
    public final void loadAuthorization() {
        showLoading();
        if (!TextUtils.isEmpty(this.serviceUrl)) {
            this.disposable = new SingleFromCallable<>(new BackgroundTask(null, this.serviceUrl)).subscribeOn(Schedulers.io()).map(new ResponseMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultAcceptor(this, 1), new ServiceAcceptor(this, 1));
        } else {
            this.disposable = new SingleFromCallable<>(new AsyncLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultAcceptor(this, 2), new ServiceAcceptor(this, 2));
        }
    }

    /**
     * Reads every collaborator from ServiceLocator's root component, so that component must be set
     * before any presenter is built.
     */
    public DeviceAuthPresenter(Context context, boolean handleOfflineExternally, boolean silent) {
        super(context);
        this.handleOfflineExternally = handleOfflineExternally;
        this.silent = silent;
        MainComponent mainComponent = ServiceLocator.getInstance().rootComponent;
        this.authorizationManager = mainComponent.deviceAuthorizationManagerProvider.get();
        this.settings = mainComponent.serviceRepositoryProvider.get();
        this.urlHelper = mainComponent.compositeAnalyticsTrackerProvider.get();
        this.catalog = mainComponent.deviceIdProvider.get();
        this.connectivity = mainComponent.userSettingsProvider.get();
        AppConfig appConfig = mainComponent.appConfigProvider.get();
        ActivityRegistry activityRegistry = mainComponent.activityRegistryProvider.get();
        // Throws at once if the provider returns null, rather than failing later when the registry
        // is used.
        kotlin.jvm.internal.Intrinsics.checkNotNull(activityRegistry);
        this.analytics = activityRegistry;
    }

    /**
     * Passes null for the four trailing optional arguments of authorize.
     */
    public void authorizeWithDefaults(String str, String str2, String str3, String str4) {
        authorize(str, str2, str3, str4, null, null, null, null);
    }

    /**
     * All handling happens in the side effects attached by buildAuthorizationObservable. The empty
     * consumers only complete the subscription so that an error does not reach RxJava's global
     * error handler.
     */
    public void authorizeSilently(String str, String str2, String str3) {
        showLoading();
        this.disposable = buildAuthorizationObservable(str, str2).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * Builds the pipeline for the repository default service without starting it; nothing runs
     * until subscribe. The first doOnError sits before the thread switch and runs on the io
     * thread, while doOnSuccess and the second doOnError follow observeOn and run on the main
     * thread.
     */
    public Single buildAuthorizationObservable(String str, String str2) {
        Service serviceByUrl = this.settings.getDefault();
        return new SingleFromCallable<>(new AuthorizationSource(this, serviceByUrl, str, str2)).doOnError(new ActionConsumer(this, serviceByUrl)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new ServiceAcceptor(this, 0)).doOnError(new UiCallback(this, str, str2));
    }

    /**
     * Cancels the stored request if there is one and clears the field, so a second call does
     * nothing.
     */
    public void disposePending() {
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    /**
     * Ignored while inProgress. An empty serviceUrl selects the default service; otherwise a
     * linear scan looks for a service whose url equals it, and the first match wins.
     */
    public void startAuthorization() {
        if (!this.inProgress) {
            Service service = null;
            if (TextUtils.isEmpty(this.serviceUrl)) {
                service = this.settings.getDefault();
            } else {
                ServiceRepository serviceRepository = this.settings;
                String str = this.serviceUrl;
                Objects.requireNonNull(serviceRepository);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
                // Look for an already known service with the requested URL
                if (!TextUtils.isEmpty(str)) {
                    Iterator<Service> it = serviceRepository.services.values().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Service next = it.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(str, next.url)) {
                            service = next;
                            break;
                        }
                    }
                }
            }
            // A known service needs no network, so it goes straight to the storage check and the
            // result.
            if (service != null) {
                this.selectedService = service;
                this.inProgress = true;
                checkStorageAndFinish(false);
            } else if (!NetworkUtils.isNetworkConnected()) {
                // Offline and delegated: inProgress stays false so a later call can start again,
                // and nothing happens if actionListener is null.
                if (this.handleOfflineExternally) {
                    OnActionListener onActionListener = this.actionListener;
                    if (onActionListener != null) {
                        onActionListener.onAction();
                        return;
                    }
                    return;
                }
                // The offline dialog retries through loadAuthorization and forwards the holder's
                // cancelListener and tag.
                this.inProgress = true;
                AuthFlowBuilder authFlowBuilder = new AuthFlowBuilder(this.context);
                authFlowBuilder.listener = this::loadAuthorization;
                authFlowBuilder.cancelListener = this.cancelListener;
                authFlowBuilder.tag = this.tag;
                authFlowBuilder.showErrorDialog();
            } else {
                // Online with no known service, so the service is fetched over the network.
                this.inProgress = true;
                loadAuthorization();
            }
        }
    }

    /**
     * Reports a result without the storage check that checkStorageAndFinish performs. inProgress
     * is cleared before the listener runs, so the listener can start a new authorization.
     */
    public void notifyResult(boolean z, Service service) {
        this.inProgress = false;
        ResultListener resultListener = this.resultListener;
        if (resultListener != null) {
            resultListener.onResult(z, service);
        }
    }

    public interface EventHandler {
        Service get() throws Exception;
    }

    /**
     * show is called when a request starts, and hide when it completes or an error is handled.
     */
    public interface LoadingListener {
        void hide();

        void show();
    }

    /**
     * Receives the flag given to checkStorageAndFinish or notifyResult, together with the chosen
     * service.
     */
    public interface ResultListener {
        void onResult(boolean z, Service service);
    }

    public interface ViewCallback {
    }

    /**
     * Looks the service up by str4, which yields null when no service is registered under that
     * key, then runs Flag with all eight strings on an io thread. ServiceSelector sees an error on
     * the io thread before ProfileMapper handles it on the main thread; success goes to
     * ResultAcceptor variant 0.
     */
    public void authorize(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        showLoading();
        Service service = this.settings.services.get(str4);
        this.disposable = new SingleFromCallable<>(new Flag(this, service, str4, str, str2, str3, str5, str6, str7, str8)).doOnError(new ServiceSelector(this, str4)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultAcceptor(this, 0), new ProfileMapper(this, str, str2, str3, str4));
    }

    /**
     * The observer is built before subscribing so that disposable refers to the live subscription;
     * AuthorizationCallback variant 0 takes success and variant 1 takes failure.
     */
    public void signIn(String str, String str2, String str3) {
        showLoading();
        Single single = new SingleFromCallable<>(new AuthorizationSource(this, str, str2, str3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new AuthorizationCallback(this, str, str2, str3, 0), new AuthorizationCallback(this, str, str2, str3, 1));
        single.subscribe(observer);
        this.disposable = observer;
    }

    /**
     * Returns the builder without showing it, with an OK button that only dismisses; a later
     * setPositiveButton replaces that button, as the device-limit dialog does.
     */
    public final androidx.appcompat.app.AlertDialog.Builder createErrorDialog(String message, int titleRes) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
        builder.setTitle(titleRes);
        builder.setMessage(message);
        builder.setPositiveButton(this.context.getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss());
        return builder;
    }

    /**
     * Reports the selected service at once when silent, when external storage is writable or when
     * internal storage is already allowed. Otherwise it asks whether to use internal memory. The
     * Yes listener (variant 0) and the No listener (variant 1) receive z and share one Boolean box
     * that starts false.
     */
    public final void checkStorageAndFinish(boolean z) {
        hideLoading();
        if (this.silent || StorageUtils.externalWritable || this.connectivity.isInternalStorageAllowed()) {
            Service service = this.selectedService;
            this.inProgress = false;
            ResultListener resultListener = this.resultListener;
            if (resultListener != null) {
                resultListener.onResult(z, service);
            }
            return;
        }
        // Free internal space in whole megabytes, rounded down; for example, 157286400 bytes /
        // 1048576 gives "150".
        String availableMb = Long.toString(StorageUtils.availableSpace(StorageUtils.getInternalDirectory(this.context)) / 1048576L);
        String string = this.context.getString(R.string.dlg_confirm_use_internal_memory, availableMb);
        ValueBox valueBox = new ValueBox<>(Boolean.FALSE);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        // Not cancelable, so the flow continues only through Yes or No.
        builder.setCancelable(false);
        builder.setMessage(string);
        builder.setPositiveButton(R.string.btn_yes, new StorageChoiceListener(this, valueBox, z, 0));
        builder.setNegativeButton(R.string.btn_no, new StorageChoiceListener(this, valueBox, z, 1));
        builder.show();
    }

    /**
     * Chooses the message first. IOException gives the connection text. Codes 200 and 201 give
     * their fixed texts. Other codes use the server message, for example code 409 with message
     * "Busy" shows "Busy", but code 0 or an empty message gives the generic text. Any other
     * throwable gives the generic text.
     */
    public final void handleAuthorizationError(Throwable throwable, Action action) {
        String str;
        Logger2.logError("Authorization", throwable);
        hideLoading();
        boolean z = throwable instanceof IOException;
        if (z) {
            str = this.context.getString(R.string.error_connection);
        } else if (throwable instanceof ResponseException) {
            ResponseException responseException = (ResponseException) throwable;
            int i2 = responseException.statusCode;
            if (i2 == 200) {
                str = this.context.getString(R.string.error_response_200);
            } else if (i2 != 201) {
                str = responseException.getMessage();
                if (!TextUtils.isEmpty(str)) {
                    // Only messages for codes outside the known set are shown as is
                    if (i2 == 0 || RetryableStatusCodes.CODES.contains(Integer.valueOf(i2))) {
                        str = this.context.getString(R.string.error_user_authorization);
                    }
                } else {
                    str = this.context.getString(R.string.error_user_authorization);
                }
            } else {
                str = this.context.getString(R.string.error_response_201);
            }
        } else {
            str = this.context.getString(R.string.error_user_authorization);
        }
        // Silent mode cancels the pending request and shows nothing.
        if (this.silent) {
            new AuthorizationException(str, throwable);
            disposePending();
            return;
        }
        // Connection errors let Retry run the given action; Cancel goes to DialogCancelListener
        // variant 0.
        if (z) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
            builder.setMessage(str);
            builder.setCancelable(false);
            builder.setPositiveButton(this.context.getString(R.string.btn_retry), new DialogActionListener(action));
            builder.setNegativeButton(this.context.getString(R.string.btn_cancel), new DialogCancelListener(this, 0));
            builder.show();
        } else if (throwable instanceof ResponseException) {
            ResponseException responseException2 = (ResponseException) throwable;
            int i3 = responseException2.statusCode;
            // A 200 gets a plain error dialog. A 201 that is a DeviceLimitException offers device
            // management with its extras. A 201 of any other type shows nothing. Every other code
            // gets a Retry button that only dismisses, plus Cancel.
            if (i3 != 200) {
                if (i3 != 201) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
                    builder.setMessage(str);
                    builder.setCancelable(false);
                    builder.setPositiveButton(this.context.getString(R.string.btn_retry), (dialog, which) -> dialog.dismiss());
                    builder.setNegativeButton(this.context.getString(R.string.btn_cancel), new DialogCancelListener(this, 1));
                    builder.show();
                } else if (responseException2 instanceof DeviceLimitException) {
                    Bundle bundle = ((DeviceLimitException) responseException2).extras;
                    androidx.appcompat.app.AlertDialog.Builder createErrorDialog = createErrorDialog(str, R.string.error_access_not_available);
                    createErrorDialog.setPositiveButton(R.string.manage_devices, new app.core.DialogActionListener(this, bundle));
                    createErrorDialog.setNegativeButton(R.string.btn_cancel, new DialogCancelListener(this, 1));
                    // Dismissing the device-limit dialog with back goes to
                    // DeviceLimitCancelListener instead of a button listener.
                    createErrorDialog.setOnCancelListener(new DeviceLimitCancelListener(this));
                    createErrorDialog.show();
                }
            } else {
                createErrorDialog(str, R.string.error_dialog_title).show();
            }
        } else {
            // For throwables that are not connection or response errors, the message is always the
            // generic authorization text; Cancel goes to AuthorizationCancelListener.
            throwable.printStackTrace();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
            String message = this.context.getString(R.string.error_user_authorization);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(this.context.getString(R.string.btn_retry), (dialog, which) -> dialog.dismiss());
            builder.setNegativeButton(this.context.getString(R.string.btn_cancel), new AuthorizationCancelListener(this));
            builder.show();
        }
    }

    /**
     * Does nothing when no loadingListener is set.
     */
    public final void hideLoading() {
        LoadingListener loadingListener = this.loadingListener;
        if (loadingListener != null) {
            loadingListener.hide();
        }
    }

    public final void showError(String message) {
        createErrorDialog(message, R.string.error_dialog_title).show();
    }

    /**
     * All actions share one Boolean box that starts false. Back-cancel, Retry and Cancel each act
     * only if it is still false and then set it, so later callbacks from the same dialog do
     * nothing; the neutral listener receives the same box. Retry reruns loadAuthorization, while
     * cancel and Cancel dispose the pending request. Exceptions raised while building or showing
     * the dialog are printed and swallowed.
     */
    public void showFailureDialog(boolean z, String message) {
        Objects.requireNonNull(this.urlHelper);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("/pressreader/device-authorize/unsuccessful", "pageURL");
        ValueBox valueBox = new ValueBox<>(Boolean.FALSE);
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
            builder.setTitle(R.string.error_device_authorization);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (!(Boolean) valueBox.value) {
                        valueBox.value = Boolean.TRUE;
                        dialogInterface.dismiss();
                        DeviceAuthPresenter.this.disposePending();
                    }
                }
            });
            builder.setPositiveButton(this.context.getString(R.string.btn_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!(Boolean) valueBox.value) {
                        valueBox.value = Boolean.TRUE;
                        dialogInterface.dismiss();
                        DeviceAuthPresenter.this.loadAuthorization();
                    }
                }
            });
            builder.setNegativeButton(this.context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!(Boolean) valueBox.value) {
                        valueBox.value = Boolean.TRUE;
                        dialogInterface.dismiss();
                        DeviceAuthPresenter.this.disposePending();
                    }
                }
            });
            // With z, the neutral button signs in and the sign-in hint goes on its own line above
            // the message, for example "<hint>\nConnection failed". Without z, the neutral button
            // opens feedback.
            if (z) {
                builder.setNeutralButton(R.string.sing_in, new SignInListener(this, valueBox));
                StringBuilder sb = new StringBuilder();
                sb.append(this.context.getString(R.string.error_device_authorization_signin));
                sb.append("\n");
                sb.append(message);
                builder.setMessage(sb.toString());
            } else {
                builder.setNeutralButton(R.string.pref_feedback, new OptionClickListener(this, valueBox));
                builder.setMessage(message);
            }
            builder.show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Does nothing when no loadingListener is set.
     */
    public final void showLoading() {
        LoadingListener loadingListener = this.loadingListener;
        if (loadingListener != null) {
            loadingListener.show();
        }
    }
}
