package account.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;

import app.articleview.BaseController;
import app.di2.ComponentHolder;
import app.di2.DaggerAppComponent;
import app.ui.listeners.ClickDispatcher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Screen that lets the user pick a subscription plan. It lists the plans passed under
 * "subscriptions" (or, without them, the plans that the service under "service" offers), with the one whose
 * id is "selected_plan" checked. Picking a plan finishes it with RESULT_OK and the plan under
 * "selected_subscription"; the close button finishes it without a result.
 */
public class AccountSession extends BaseController {

    public SubscriptionPlansView plansView;

    public AccountSession(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The screen lies over the account screen on the dialog stack: it has the window's
        // background and takes the touches, so the screen below neither shows nor answers.
        android.util.TypedValue background = new android.util.TypedValue();
        if (container.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)) {
            root.setBackgroundColor(background.data);
        }
        root.setClickable(true);
        Button close = new Button(container.getContext());
        close.setText(R.string.btn_cancel);
        close.setOnClickListener(new ClickDispatcher(this));
        root.addView(close);
        plansView = new SubscriptionPlansView(container.getContext());
        plansView.listener = new PlansViewListener(this);
        ScrollView scroll = new ScrollView(container.getContext());
        scroll.addView(plansView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        String selectedPlan = getArgs().getString("selected_plan");
        ArrayList<Subscription> plans = getArgs().getParcelableArrayList("subscriptions");
        if (plans != null) {
            new ActionConsumer(this, selectedPlan).accept(plans);
        } else {
            getSubscription().add(((DaggerAppComponent) ComponentHolder.component).searchViewModelProvider.get()
                    .getSubscriptions((Service) getArgs().getParcelable("service"), false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionConsumer(this, selectedPlan), Functions.ON_ERROR_MISSING));
        }
        return root;
    }
}
