/*
 * Shows the channel list in a dialog-sized controller. onCreateView gets or creates the view
 * model, inflates the layout and wires the list, toolbar, close and retry buttons to small
 * listener classes that hold this controller. ChannelsObserver watches the model's channel data
 * with the view lifecycle owner and fills channelsList and loadingView from it. Both fields are
 * nulled in onDestroyView, so code that reads them must check for null. Closing the dialog or
 * picking a newspaper ends the controller through finish with a result code.
 */
package app.channels;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BackHandler;
import app.articleview.BaseController;
import app.di2.ServiceLocator;
import util.Dimens;

import channels.ChannelsSource;
import channels.ChannelsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelsFragment extends BaseController implements BackHandler {

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is null whenever no view exists.
     */
    public RecyclerView channelsList;
    public LoadingStatusView loadingView;
    /**
     * Assigned in onCreateView before any listener that reads it is attached.
     */
    public ChannelsSource viewModel;

    public ChannelsFragment(Bundle args) {
        super(args);

    }

    // Сообщает размер всплывающего диалога

    @Override
    public void getDialogSize(int lastChange, Point outSize) {
        Intrinsics.checkNotNullParameter(outSize, "outSize");
        View view = getView();
        // outSize is written only while a view exists and is otherwise left as passed in. The
        // width comes from a dimension resource and the height is a fixed 600 dp converted to
        // pixels.
        if(view != null) {
            Resources resources = view.getResources();
            outSize.x = resources.getDimensionPixelOffset(R.dimen.dialog_width);
            outSize.y = Dimens.dpToPx(600);
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);

        // The analytics tracker is pointed at the hosting activity each time the view attaches.
        // With no activity the step is skipped.
        Activity activity = getActivity();
        if(activity != null) {
            ServiceLocator locator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
            locator.analyticsTracker.setActivity(activity);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");

        final Activity activity = this.getActivity();
        Application app = null;
        if(activity != null) {
            app = activity.getApplication();
        }
        // The view-model factory needs the application, so this throws if the controller has no
        // activity yet.
        Intrinsics.checkNotNull(app);

        final Application application = app;

        // The factory ignores the requested class and always builds a ChannelsViewModel from the
        // application and this controller's arguments. It must therefore be asked only for that
        // class.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(app) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");

                Bundle args = getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                return (T) new ChannelsViewModel(application, args);
            }
        };

        // Look the view model up in the store by its default key, creating it when missing
        androidx.lifecycle.ViewModelStoreAccess.Store viewModelStore = androidx.lifecycle.ViewModelStoreAccess.of(getViewModelStore());
        String canonicalName = ChannelsViewModel.class.getCanonicalName();
        if(canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default key format that ViewModelProvider uses. One model instance is
        // therefore shared across view recreations for as long as the store lives.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = viewModelStore.mMap.get(key);
        // A stored model of the right type is reused, and a factory that supports requery is given
        // that model.
        if(ChannelsViewModel.class.isInstance(model)) {
            if(androidx.lifecycle.ViewModelStoreAccess.isRequeryFactory(factory)) {
                androidx.lifecycle.ViewModelStoreAccess.onRequery(factory, model);
            }
        } else {
            // If no matching model is stored, a new one is made, through the keyed path when the
            // factory supports it, and put under the key. Any model it displaces is cleared.
            model = androidx.lifecycle.ViewModelStoreAccess.isKeyedFactory(factory)
                    ? androidx.lifecycle.ViewModelStoreAccess.create(factory, key, ChannelsViewModel.class)
                    : factory.create(ChannelsViewModel.class);
            ViewModel oldModel = viewModelStore.mMap.put(key, model);
            if(oldModel != null) {
                androidx.lifecycle.ViewModelStoreAccess.clear(oldModel);
            }
        }
        Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
        viewModel = (ChannelsSource) model;

        // attachToRoot is false, so the returned view is not yet attached to container.
        View view = inflater.inflate(R.layout.oem_channels, container, false);

        Intrinsics.checkNotNullExpressionValue(view, "view");

        channelsList = view.findViewById(R.id.oem_channels_list);
        loadingView = view.findViewById(R.id.oem_channels_loading_status_view);

        RecyclerView list = channelsList;
        Intrinsics.checkNotNull(list);

        View toolbarView = view.findViewById(R.id.oem_channels_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.oem_channels_toolbar)");
        Toolbar toolbar = (Toolbar) (toolbarView);

        list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.VERTICAL,
                false));

        // The toolbar background follows the list's scroll position.
        list.addOnScrollListener(new ToolbarScrollListener(toolbar));

        view.findViewById(R.id.oem_channels_close)
                .setOnClickListener(new CloseClickListener(this));

        LoadingStatusView loadingStatusView = loadingView;

        if(loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if(button != null) {
                // The retry button is wired only when the loading view provides one.
                button.setOnClickListener((View.OnClickListener) new RetryClickListener(this));
            }
        }

        ChannelsSource vm = viewModel;
        if(vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        // Channel updates are bound to the view's lifecycle owner rather than the controller's.
        vm.getChannels().observe(getViewLifecycleOwner(), new ChannelsObserver<>(this));

        return view;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);

        // After these are nulled, ChannelsObserver skips the list and loading view for the
        // destroyed view.
        channelsList = null;
        loadingView = null;
    }
}
