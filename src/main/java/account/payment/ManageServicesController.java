package account.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.articleview.BaseController;
import app.billing2.ServiceViewModel;
import app.di2.ComponentHolder;
import app.di2.DaggerAppComponent;
import ui.view.ViewUtils;

/**
 * The reader's subscriptions on the active service: the account's plan, one block per bundle with
 * its titles, plan, price, renewal, auto-delivery switch and cancel action, the trial, the credit
 * card on file and the sign-in for a service that isn't ready. Without any of them it says that
 * there are no subscriptions. In the More hub's master-detail layout the hub's own list takes the
 * place of the toolbar, which is then hidden.
 */
public class ManageServicesController extends BaseController {

    public boolean masterDetail;
    public boolean hideToolbar;
    public Toolbar toolbar;
    public ServiceViewModel viewModel;
    /** The auto-delivery switches of the shown blocks, by the title's cid. */
    public final Map<String, SettingsSwitchView> switchViews = new LinkedHashMap<>();
    public final List<SettingsBlockView> blocks = new ArrayList<>();

    public ManageServicesController(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.manage_services, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ViewUtils.setVisible(toolbar, !hideToolbar);
        toolbar.setNavigationOnClickListener(new RouterBackClickListener(this));
        ViewModelProvider.Factory factory = ((DaggerAppComponent) ComponentHolder.component).viewModelFactoryProvider.get();
        viewModel = new ViewModelProvider(getViewModelStore(), factory).get(ServiceViewModel.class);
        Service service = getArgs().getParcelable("service");
        if (service != null && !service.equals(viewModel.service)) {
            viewModel.bindService(service);
        }
        ((LoadingStatusView) view.findViewById(R.id.data_status_view)).getButton().setOnClickListener(new ControllerActionClickListener(this));
        ((LoadingStatusView) view.findViewById(R.id.credit_card_status_view)).getButton().setOnClickListener(new ControllerSecondActionClickListener(this));
        blocks.clear();
        // The observers start with the view's lifecycle, once getView() returns this view.
        viewModel.subscriptionState.observe(getViewLifecycleOwner(), new SubscriptionsObserver<>(this));
        viewModel.bundleState.observe(getViewLifecycleOwner(), new AutoDownloadObserver<>(this));
        viewModel.billingInfoState.observe(getViewLifecycleOwner(), new CreditCardObserver<>(this));
        viewModel.hasService.observe(getViewLifecycleOwner(), new SignInObserver<>(this));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new ProgressObserver<>(this));
        viewModel.dialogState.observe(getViewLifecycleOwner(), new DialogResultObserver<>(this));
        return view;
    }

    public final ServiceViewModel getViewModel() {
        return viewModel;
    }

    public final ServiceViewModel getServiceViewModel() {
        return viewModel;
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    /**
     * The plan line of the account or trial block: none for a reader who neither pays nor may be
     * offered a plan, the chosen plan, or else the trial.
     */
    public final String formatPlan(boolean selected, boolean paid) {
        if (!paid) {
            return getString(R.string.no_subscriptions);
        }
        return selected ? getString(R.string.subscription_plan) : getString(R.string.trial_subscription);
    }

    /** The row that says until when a plan runs: renewed on that date, or expiring then. */
    public final View formatRenewal(Date date, boolean paid, Context context) {
        SettingsPropertyView row = new SettingsPropertyView(context);
        row.getName().setText(paid ? R.string.expiration_date : R.string.auto_renewed);
        row.getValue().setText(DateFormat.getDateInstance(DateFormat.LONG).format(date));
        return row;
    }

    /** The heading row of a block: its name above its plan. */
    public final View createRetryView(String title, String plan, Context context) {
        SettingsPropertyView row = new SettingsPropertyView(context);
        row.getDivider().setVisibility(View.GONE);
        row.getName().setText(title);
        row.getValue().setText(plan);
        return row;
    }

    public final String formatTitle(String title) {
        return title == null ? "" : title;
    }

    public final void addBlock(SettingsBlockView block) {
        blocks.add(block);
    }

    public final void setSwitchChecked(SwitchCompat switchView, boolean checked) {
        switchView.setChecked(checked);
    }
}
