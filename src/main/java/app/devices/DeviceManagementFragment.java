/*
 * Shows the device management screen. onCreateView takes the view-model factory from the app
 * component, inflates the layout, attaches the adapter, starts a device load and observes the
 * devices LiveData through DataObserver. The view model is resolved lazily from the fragment's
 * ViewModelStore, so viewModelFactory must be set before the first getViewModel call. A row's
 * deauthorize button runs DeauthorizeDialogAction, which opens a confirmation dialog whose
 * positive button hands the device to DeauthorizeClickListener. The constructor's Bundle goes both
 * to the base class and to DeauthorizeDialogAction.
 */
package app.devices;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import app.articleview.BaseController;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import app.di2.ComponentHolder;
import app.di2.DaggerAppComponent;

import java.util.Arrays;

import kotlin.Unit;

public final class DeviceManagementFragment extends BaseController {
    public final DeviceAdapter adapter;
    /**
     * The first getValue runs ViewModelInitializer; later calls return the same DevicesViewModel.
     */
    public final kotlin.Lazy viewModel$delegate;
    /**
     * Set only in onCreateView, and only when ComponentHolder.component is non-null;
     * ViewModelInitializer throws while it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;


    /**
     * Builds the fragment with null arguments, so DeauthorizeDialogAction gets no bundle and
     * deauthorization runs with a null userName.
     */
    public DeviceManagementFragment() {
        this(null);
    }

    @Override
    public String getTitle() {
        return this.getString(com.thanthi.dtnext.dtnextapplication.R.string.manage_devices);
    }

    public DeviceManagementFragment(Bundle args) {
        super(args);

        // Creating the lazy here does not touch the factory; the factory is only read on the first
        // getViewModel call.
        this.viewModel$delegate = kotlin.LazyKt.lazy(new ViewModelInitializer());

        // The adapter is created once per fragment and is reused by every view onCreateView
        // inflates.
        this.adapter = new DeviceAdapter(new DeauthorizeDialogAction(args));
    }

    public final DevicesViewModel getViewModel() {
        return (DevicesViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        Object component = ComponentHolder.component;
        // Must come before any getViewModel call below, because the lazy initializer needs the
        // factory.
        if (component != null) {
            this.viewModelFactory = (((DaggerAppComponent) component).viewModelFactoryProvider).get();
        }
        View inflate = inflater.inflate(com.thanthi.dtnext.dtnextapplication.R.layout.device_management_view_controller, container, false);
        final RecyclerView recyclerView = (RecyclerView)inflate.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.recycler_view);
        LoadingStatusView dataStatusView = (LoadingStatusView)inflate.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.data_status_view);
        if (dataStatusView != null) {
            View button = dataStatusView.getButton();
            if (button != null) {
                // On each devices emission, DataObserver replaces this listener with a
                // RetryClickListener that reloads the same way.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        DeviceManagementFragment.this.getViewModel().loadDevices(DeviceManagementFragment.this.getArgs());
                    }
                });
            }
        }
        ((Toolbar) inflate.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Back navigation is skipped when the fragment is no longer attached to an
                // activity.
                Activity activity = DeviceManagementFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.adapter);
        // With no item animator, list updates from submitList are applied without change
        // animations.
        recyclerView.setItemAnimator(null);

        // The load starts before the observer is attached. LiveData hands its latest value to a
        // new observer once the owner is active, so a result set before observe is still
        // delivered.
        this.getViewModel().loadDevices(this.getArgs());
        // Removing earlier observers first keeps a recreated view from leaving a second
        // DataObserver bound to the old root view.
        this.getViewModel().devices.removeObservers(this);
        this.getViewModel().devices.observe(this, new DataObserver<>(inflate, this));
        return inflate;
    }

    final class ViewModelInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ViewModelInitializer() {
            super(0);
        }

        // Reuses the view model kept in the store, or creates one with the factory.
        @Override
        public Object invoke() {
            DeviceManagementFragment fragment = DeviceManagementFragment.this;
            ViewModelProvider.Factory factory = fragment.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            ViewModelStore viewModelStore = DeviceManagementFragment.this.getViewModelStore();
            // getCanonicalName returns null for local and anonymous classes, which cannot be keyed
            // this way.
            String viewModelClassKey = DevicesViewModel.class.getCanonicalName();
            if (viewModelClassKey == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The prefix matches ViewModelProvider's default key, so this is the same instance
            // that get(DevicesViewModel.class) would return for this store.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelClassKey;
            Class<DevicesViewModel> modelClass = DevicesViewModel.class;
            // ViewModelProvider reuses the instance kept under this key (re-querying the factory), or
            // creates one with the factory and hands any instance it replaces to onCleared.
            ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);
            Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
            return (DevicesViewModel) (viewModel);
        }
    }

    /**
     * Serves as the adapter's onDeviceAction: it receives activation number, client number and
     * client name, and shows the deauthorize confirmation dialog. args is the fragment's
     * constructor Bundle, passed on for the username.
     */
    final class DeauthorizeDialogAction extends kotlin.jvm.internal.Lambda implements Function3 {
        final Bundle args;

        DeauthorizeDialogAction(Bundle args) {
            super(3);
            this.args = args;
        }

        DeviceManagementFragment getFragment() {
            return DeviceManagementFragment.this;
        }

        /**
         * The arguments arrive untyped through Function3 and are cast to String; each is checked
         * not null before use.
         */
        @Override
        public Object invoke(Object o1, Object o2, Object o3) {
            String activationNumber = (String) o1;
            String clientNumber = (String) o2;
            String clientName = (String) o3;
            Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
            Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
            Intrinsics.checkNotNullParameter(clientName, "clientName");

            Activity activity = DeviceManagementFragment.this.getActivity();
            // Shows nothing when detached from an activity, but still returns Unit.INSTANCE.
            if (activity != null) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                Activity activity2 = DeviceManagementFragment.this.getActivity();
                String message = null;
                String format;
                // getActivity is read again for each resource, and the title stays null if it
                // returns null here. Otherwise the title pattern is formatted with clientName as
                // its only argument.
                if (activity2 != null && (format = activity2.getString(com.thanthi.dtnext.dtnextapplication.R.string.device_management_dialog_title)) != null) {
                    format = String.format(format, Arrays.copyOf(new Object[]{clientName}, 1));
                } else {
                    format = null;
                }
                builder.setTitle(format);

                // The message likewise stays null when no activity is attached at this point.
                Activity activity3 = DeviceManagementFragment.this.getActivity();
                if (activity3 != null) {
                    message = activity3.getString(com.thanthi.dtnext.dtnextapplication.R.string.device_management_dialog_message);
                }
                builder.setMessage(message);
                // Nothing is sent until the positive button is pressed; the listener carries the
                // device's numbers to the update.
                builder.setPositiveButton(com.thanthi.dtnext.dtnextapplication.R.string.device_management_deauthorize,
                        new DeauthorizeClickListener(this, clientName,
                                activationNumber, clientNumber));
                // The negative button and cancelling the dialog both only dismiss it through the
                // shared stateless listeners, leaving the devices unchanged.
                builder.setNegativeButton(com.thanthi.dtnext.dtnextapplication.R.string.btn_cancel, DismissClickListener.INSTANCE);
                CancelClickListener onCancelListener = CancelClickListener.INSTANCE;
                builder.setOnCancelListener(onCancelListener);
                builder.show();
            }
            return Unit.INSTANCE;
        }
    }

}
