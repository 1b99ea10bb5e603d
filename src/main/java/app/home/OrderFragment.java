/*
 * Screen controller for ordering one publication issue, identified by a cid and an issue date
 * taken from its arguments or from restored state. onCreateView obtains a shared OrderViewModel,
 * fills its order state from the service locator, sizes the thumbnail from the screen size, starts
 * an asynchronous thumbnail URL load, and binds each view to one of the model's streams on the
 * main thread, collecting the subscriptions in the controller's CompositeDisposable. onAttach and
 * onActivityResumed install a fresh activity listener on the model and re-sync it, while
 * onActivityPaused and onDestroy clear it. Both cid and issue date must be set before the view is
 * created or state is saved.
 */
package app.home;

import app.articleview.BaseController;
import app.catalog.ImageUrlApi;
import app.catalog.SubscriptionApi;
import app.common.Releasable;
import app.core.OrderHelper;
import app.core.SubscriptionState;
import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import app.order.OrderActivityListener;
import order.OrderViewModel;
import app.order.OrderViewModelAction;
import app.subscription2.SubscriptionManager;
import util.Dimens;
import app.util.ListenerHolder;
import app.text.StringUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.button.MaterialButton;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.pressreader.android.view.CalendarView;
import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

public final class OrderFragment extends BaseController {
    /**
     * Assigned in onCreateView and null until then, which is why each lifecycle callback checks it
     * first.
     */
    public OrderViewModel viewModel;
    public boolean isLoading;
    /**
     * Bundle keys under which cid and the issue date's epoch milliseconds are saved and restored.
     */
    public final String cidKey;
    public final String issueDateKey;
    /**
     * Set by the constructor and overwritten by onRestoreInstanceState; issueDate stays null when
     * the argument date fails to parse.
     */
    public String cid;
    public Date issueDate;

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onActivityPaused(activity);
        // Passes null to the holder, so the model keeps no activity listener while paused;
        // onActivityResumed installs a new one.
        OrderViewModel orderViewModel = this.viewModel;
        if (orderViewModel != null) {
            orderViewModel.activityListener.set(null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onActivityResumed(activity);
        OrderViewModel orderViewModel = this.viewModel;
        if (orderViewModel != null) {
            // Throws if no base activity is available; that same activity is given as both
            // constructor arguments of the new listener.
            IdleTimeoutActivity activityAsBase = getActivityAsBase();
            Intrinsics.checkNotNull(activityAsBase);
            // Replace the activity listener, releasing the previous one
            ListenerHolder holder = orderViewModel.activityListener;
            OrderActivityListener listener = new OrderActivityListener(orderViewModel, activityAsBase, activityAsBase);
            Releasable previous = (Releasable) holder.listener;
            // The listener was just constructed, so any non-null previous listener is released
            // rather than kept.
            if (previous != null && previous != listener) {
                previous.release();
            }
            holder.listener = listener;
            // Once the new listener is in place, progress, data and button state are recomputed in
            // this order.
            orderViewModel.updateProgress();
            orderViewModel.refresh();
            orderViewModel.updateButtons();
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        // Same listener replacement and re-sync as onActivityResumed, run when the view is
        // attached.
        OrderViewModel orderViewModel = this.viewModel;
        if (orderViewModel != null) {
            IdleTimeoutActivity activityAsBase = getActivityAsBase();
            Intrinsics.checkNotNull(activityAsBase);
            // Replace the activity listener, releasing the previous one
            ListenerHolder holder = orderViewModel.activityListener;
            OrderActivityListener listener = new OrderActivityListener(orderViewModel, activityAsBase, activityAsBase);
            Releasable previous = (Releasable) holder.listener;
            if (previous != null && previous != listener) {
                previous.release();
            }
            holder.listener = listener;
            orderViewModel.updateProgress();
            orderViewModel.refresh();
            orderViewModel.updateButtons();
        }
    }

    public OrderFragment(Bundle args) {
        super(args);
        this.cidKey = "StateCidKey";
        this.issueDateKey = "StateIssueDateKey";
        // A missing cid argument makes this check throw NullPointerException, so construction
        // fails; the date argument, by contrast, may be absent.
        String string = getArgs().getString("new_order_cid", null);
        Intrinsics.checkNotNullExpressionValue(string, "args.getString(Navigatio…erParams.EXTRA_CID, null)");
        this.cid = string;
        String dateString = getArgs().getString("new_order_date", null);
        try {
            // Expects a year-month-day string of eight digits; Locale.US keeps parsing independent
            // of the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Date parsedDate = simpleDateFormat.parse(dateString);
            Intrinsics.checkNotNullExpressionValue(parsedDate, "SimpleDateFormat(\"yyyyMM…ale.US).parse(dateString)");
            this.issueDate = parsedDate;
        } catch (Exception ignored) {
            // a missing or malformed date leaves the issue date unset
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        // attachToRoot is false, so the inflated root is returned without being added to the
        // container.
        View view = inflater.inflate(R.layout.oem_order_view, container, false);
        // The shared no-op listener makes the root clickable, so taps on its empty areas are
        // consumed here instead of reaching views underneath.
        view.setOnClickListener(EmptyClickListener.INSTANCE);
        View toolbarView = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        Context context = toolbar.getContext();
        Object lock = androidx.core.content.ContextCompat.class;
        // The back arrow is loaded from the toolbar's context and may be null, which the tint step
        // below guards against.
        Drawable drawable = context.getDrawable(R.drawable.ic_arrow_back_black_24dp);
        TypedValue typedValue = new TypedValue();
        Context toolbarContext = toolbar.getContext();
        Intrinsics.checkNotNullExpressionValue(toolbarContext, "toolbar.context");
        // The tint colour comes from the theme attribute colorTintPrimary, resolved through
        // references, and SRC_ATOP applies it only where the icon has opaque pixels.
        toolbarContext.getTheme().resolveAttribute(R.attr.colorTintPrimary, typedValue, true);
        if (drawable != null) {
            drawable.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        }
        // A null drawable is passed through as is, which leaves the toolbar without a navigation
        // icon.
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // The screen size in pixels feeds the thumbnail scaling below and is handed to
        // IssueLoadAction.
        Point screenSize = Dimens.getScreenSize(view.getContext());
        // The steps below reproduce ViewModelProvider.get: look up the default key, reuse a stored
        // OrderViewModel, or create one with the application factory and store it.
        androidx.lifecycle.ViewModelStoreAccess.Store viewModelStore = androidx.lifecycle.ViewModelStoreAccess.of(getViewModelStore());
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        Application application = activity.getApplication();
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application);
        String canonicalName = OrderViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // The key is the fixed default-key prefix plus the canonical class name, so every
            // lookup for OrderViewModel in this store hits the same entry.
            String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel model = viewModelStore.mMap.get(key);
            // An instance of the right type is reused for as long as the store keeps it, so the
            // view shares that model and its streams; requery-capable factories are told about the
            // reuse.
            if (OrderViewModel.class.isInstance(model)) {
                if (androidx.lifecycle.ViewModelStoreAccess.isRequeryFactory(factory)) {
                    androidx.lifecycle.ViewModelStoreAccess.Requery requeryFactory = androidx.lifecycle.ViewModelStoreAccess.requery(factory);
                    requeryFactory.onRequery(model);
                }
            } else {
                if (androidx.lifecycle.ViewModelStoreAccess.isKeyedFactory(factory)) {
                    model = androidx.lifecycle.ViewModelStoreAccess.create(factory, key, OrderViewModel.class);
                } else {
                    model = factory.create(OrderViewModel.class);
                }
                // Any other object previously under the key is replaced and then cleared.
                ViewModel old = viewModelStore.mMap.put(key, model);
                if (old != null) {
                    androidx.lifecycle.ViewModelStoreAccess.clear(old);
                }
            }
            Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
            final OrderViewModel orderViewModel = (OrderViewModel) model;
            this.viewModel = orderViewModel;
            // Collects the thumbnail load and every stream subscription made below.
            final CompositeDisposable subscription = getSubscription();
            String cidValue = this.cid;
            // Both cid and issueDate must be non-null here; otherwise the exits at the end throw
            // UninitializedPropertyAccessException.
            if (cidValue != null) {
                Date date = this.issueDate;
                if (date != null) {
                    Intrinsics.checkNotNullParameter(cidValue, "cid");
                    Intrinsics.checkNotNullParameter(date, "date");
                    // Loading is flagged on while the order state is assembled and switched off
                    // again after updateState below.
                    orderViewModel.setLoading(true);
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                    // A publication must exist for this cid, or the check fails. Its issue date is
                    // overwritten with the requested one before IssueDateInfo is built from it.
                    Publication publication = serviceLocator.getNewspaperProvider().getNewspaper(null, cidValue);
                    Intrinsics.checkNotNullExpressionValue(publication, "ServiceLocator.getInstan…rovider.getNewspaper(cid)");
                    orderViewModel.newspaper = publication;
                    publication.issueDate = date;
                    // The order state is stored on the model before it is filled, so the later
                    // steps read it back through orderViewModel.result.
                    OrderHelper.OrderState orderState = new OrderHelper.OrderState();
                    orderViewModel.result = orderState;
                    orderState.cid = cidValue;
                    orderState.issueDateInfo = new IssueDateInfo(publication);
                    OrderHelper.OrderState orderState2 = orderViewModel.result;
                    if (orderState2 != null) {
                        // The current service comes from the review provider; a subscription state
                        // already held by that service is used, otherwise one is fetched through
                        // SubscriptionApi.
                        orderState2.service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                        OrderHelper.OrderState orderState3 = orderViewModel.result;
                        if (orderState3 != null) {
                            Service service = orderState3.service;
                            SubscriptionState subscriptionState = service.subscriptionState;
                            if (subscriptionState == null) {
                                orderState3.subscriptionState = SubscriptionApi.getSubscriptionStatus(service);
                            } else {
                                orderState3.subscriptionState = subscriptionState;
                            }
                            OrderHelper.OrderState orderState4 = orderViewModel.result;
                            if (orderState4 != null) {
                                // subscribed is true exactly when SubscriptionManager finds a
                                // subscription for this cid and service.
                                Object existingSubscription = SubscriptionManager.findSubscription(orderState4.cid, orderState4.service);
                                boolean subscribed = true;
                                if (existingSubscription == null) {
                                    subscribed = false;
                                }
                                orderState4.subscribed = subscribed;
                                Publication publication2 = orderViewModel.newspaper;
                                if (publication2 != null) {
                                    // scale the thumbnail to fit half the screen width and the screen height minus 200dp
                                    float max = Math.max(((float) publication2.height) / ((float) (screenSize.y - Dimens.dpToPx(200))), ((float) publication2.width) / ((float) (screenSize.x / 2)));
                                    // Dividing both sides by the larger ratio keeps the aspect
                                    // ratio and fits both limits. Example: on a 1000 by 2000 pixel
                                    // screen where 200dp is 400px the limits are 500 wide and 1600
                                    // high; an 800 by 1200 page gives ratios 1.6 and 0.75, so max
                                    // is 1.6 and the thumbnail is 500 by 750. Pages smaller than
                                    // both limits get a ratio below 1 and are scaled up.
                                    orderViewModel.thumbnailWidth = (int) (((float) publication2.width) / max);
                                    orderViewModel.thumbnailHeight = (int) (((float) publication2.height) / max);
                                    Publication publication3 = orderViewModel.newspaper;
                                    if (publication3 != null) {
                                        // Publishes radio support, recomputes the state, clears
                                        // the loading flag, shows the calendar unless the order
                                        // settings disable it, then refreshes buttons and
                                        // progress.
                                        orderViewModel.radioSupported.onNext(publication3.isRadioSupported());
                                        orderViewModel.updateState();
                                        orderViewModel.setLoading(false);
                                        orderViewModel.calendarVisible.onNext(!ServiceLocator.getInstance().getAppSettings().orderSettings.calendarDisabled);
                                        orderViewModel.updateButtons();
                                        orderViewModel.updateProgress();
                                        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
                                        Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
                                        // Fetches the thumbnail URL on an io thread, hands it to
                                        // OrderViewModelAction on success and drops the value,
                                        // then runs IssueLoadAction on the main thread on
                                        // completion; because the completion is posted through the
                                        // main-thread scheduler, it arrives after this method has
                                        // returned. Being in the composite lets disposing the
                                        // controller's subscriptions cancel it.
                                        subscription.add(new CompletableFromSingle<>(ImageUrlApi.getThumbnailUrl(serviceLocator2.getServiceManager().getCurrent()).doOnSuccess(new OrderViewModelAction<>(orderViewModel))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IssueLoadAction(orderViewModel, view, screenSize, this)));
                                        View listenButton = view.findViewById(R.id.toolbar_listen);
                                        Intrinsics.checkNotNullExpressionValue(listenButton, "findViewById(R.id.toolbar_listen)");
                                        CompositeDisposable subscription2 = getSubscription();
                                        // Each stream below is observed on the main thread and
                                        // subscribed with no error handler of its own, so its
                                        // errors go to RxJava's global handler; the
                                        // DisposableContainer overload ties each subscription to
                                        // the composite.
                                        Observable<Boolean> listenVisible = orderViewModel.radioSupported.observeOn(AndroidSchedulers.mainThread());
                                        VisibilityConsumer visibilityConsumer = new VisibilityConsumer<>(listenButton);
                                        Consumer<Throwable> errorConsumers = Functions.ON_ERROR_MISSING;
                                        Action action = Functions.EMPTY_ACTION;
                                        io.reactivex.rxjava3.disposables.DisposableContainer consumer = subscription2;
                                        subscription2.add(listenVisible.subscribe(visibilityConsumer, errorConsumers, action, consumer));
                                        // The listen button is shown or hidden by radioSupported,
                                        // and its click goes to DownloadClickListener.
                                        listenButton.setOnClickListener(new DownloadClickListener(this, orderViewModel));
                                        View subscribeView = view.findViewById(R.id.order_cb_subscribe);
                                        Intrinsics.checkNotNullExpressionValue(subscribeView, "findViewById(R.id.order_cb_subscribe)");
                                        // The switch mirrors subscribeChecked, and the user's
                                        // toggles are passed to CheckedChangeListener.
                                        SwitchCompat switchCompat = (SwitchCompat) subscribeView;
                                        getSubscription().add(orderViewModel.subscribeChecked.observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckedStateConsumer<>(this, switchCompat), errorConsumers, action, consumer));
                                        switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this, orderViewModel));
                                        View calendar = view.findViewById(R.id.calendar_view);
                                        Intrinsics.checkNotNullExpressionValue(calendar, "findViewById(R.id.calendar_view)");
                                        CalendarView calendarView = (CalendarView) calendar;
                                        // Calendar visibility follows calendarVisible, and
                                        // progressVisible drives a progress dialog through
                                        // ProgressDialogConsumer.
                                        getSubscription().add(orderViewModel.calendarVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(new CalendarVisibilityConsumer<>(this, orderViewModel, calendarView), errorConsumers, action, consumer));
                                        getSubscription().add(orderViewModel.progressVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressDialogConsumer<>(this), errorConsumers, action, consumer));
                                        View okButton = view.findViewById(R.id.order_btn_ok);
                                        Intrinsics.checkNotNullExpressionValue(okButton, "findViewById(R.id.order_btn_ok)");
                                        MaterialButton materialButton = (MaterialButton) okButton;
                                        // The OK button is enabled by orderEnabled, and its click
                                        // goes to SinglePageClickListener.
                                        getSubscription().add(orderViewModel.orderEnabled.observeOn(AndroidSchedulers.mainThread()).subscribe(new EnabledConsumer<>(materialButton), errorConsumers, action, consumer));
                                        materialButton.setOnClickListener(new SinglePageClickListener(orderViewModel));
                                        View progressView = view.findViewById(R.id.order_download_progress);
                                        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.order_download_progress)");
                                        NewspaperDownloadProgress newspaperDownloadProgress = (NewspaperDownloadProgress) progressView;
                                        // The download progress view is fed by three streams
                                        // (library group, download done and download state), and
                                        // its click goes to TwoPageClickListener.
                                        getSubscription().add(orderViewModel.libraryGroup.observeOn(AndroidSchedulers.mainThread()).subscribe(new LibraryGroupConsumer<>(newspaperDownloadProgress), errorConsumers, action, consumer));
                                        getSubscription().add(orderViewModel.downloadDone.observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadDoneConsumer<>(newspaperDownloadProgress), errorConsumers, action, consumer));
                                        getSubscription().add(orderViewModel.downloadState.observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadStateConsumer<>(newspaperDownloadProgress), errorConsumers, action, consumer));
                                        newspaperDownloadProgress.setOnClickListener(new TwoPageClickListener(orderViewModel));
                                        // Errors and issue date changes from the model are handled
                                        // by this controller through ErrorObserver and
                                        // IssueDateConsumer.
                                        getSubscription().add(orderViewModel.errors.observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<>(this), errorConsumers, action, consumer));
                                        getSubscription().add(orderViewModel.issueDateChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(new IssueDateConsumer<>(this, orderViewModel), errorConsumers, action, consumer));
                                        // The placeholder stays until IssueLoadAction binds the
                                        // loaded thumbnail.
                                        OrderThumbnailView orderThumbnailView = (OrderThumbnailView) view.findViewById(R.id.thumbnailView);
                                        orderThumbnailView.showPlaceholder();
                                        return view;
                                    }
                                    // Reached only if the newspaper or order state read back above
                                    // is null; each exit throws
                                    // UninitializedPropertyAccessException naming the missing
                                    // value.
                                    Intrinsics.throwUninitializedPropertyAccessException("newspaper");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("newspaper");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("result");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("result");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("result");
                    throw null;
                }
                // A null issueDate, such as one left by an unparsable date argument and not
                // restored, ends view creation here.
                Intrinsics.throwUninitializedPropertyAccessException("issueDate");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cid");
            throw null;
        }
        // Reached when OrderViewModel has no canonical name, the case the message names.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the model's activity listener when the controller is destroyed.
        OrderViewModel orderViewModel = this.viewModel;
        if (orderViewModel != null) {
            orderViewModel.activityListener.set(null);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);
        // A missing cid restores as an empty string and a missing date as time 0, so both fields
        // are non-null after a restore.
        String string = bundle.getString(this.cidKey, "");
        Intrinsics.checkNotNullExpressionValue(string, "savedInstanceState.getString(StateCidKey, \"\")");
        this.cid = string;
        this.issueDate = new Date(bundle.getLong(this.issueDateKey));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // Both fields must be non-null or saving throws; the date is stored as epoch milliseconds,
        // matching the Date(long) rebuild in onRestoreInstanceState.
        String cidStateKey = this.cidKey;
        String cidValue = this.cid;
        if (cidValue != null) {
            bundle.putString(cidStateKey, cidValue);
            String dateStateKey = this.issueDateKey;
            Date date = this.issueDate;
            if (date != null) {
                bundle.putLong(dateStateKey, date.getTime());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("issueDate");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cid");
            throw null;
        }
    }
}
