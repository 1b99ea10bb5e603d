/*
 * One dialog click listener serves five dialogs, chosen by the kind its constructor sets; target
 * and payload hold that dialog's objects and are cast back in onClick. Kinds 0 and 2 check a
 * shared ValueBox flag, so only the first click acts even if another arrives before the dialog
 * closes. The default kind uses the clicked item index to pick a service from a list.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.List;

import app.account.tasks.DeviceAuthPresenter;
import app.articleview.PaymentOptionsController;
import app.navigation2.ActivityRegistry;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Cast in onClick to the type that the constructor for the current kind took.
     */
    public final Object target;
    public final Object payload;
    // selects which dialog action this listener performs
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                CallbackHolder flow = (AuthFlowBuilder) target;
                ValueBox handled = (ValueBox) payload;
                // Unboxing needs the box to hold a Boolean; a box made with the empty constructor
                // holds null and would throw here.
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    CallbackHolder.OnCancelListener callback = flow.cancelListener;
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
                return;
            }
            case 1: {
                OrderHelper orderHelper = (OrderHelper) target;
                GetIssuesResponse response = (GetIssuesResponse) payload;
                dialog.dismiss();
                orderHelper.openIssueView(response, Boolean.FALSE);
                return;
            }
            case 2: {
                OrderHelper orderHelper = (OrderHelper) target;
                ValueBox handled = (ValueBox) payload;
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    orderHelper.continuePurchase(false);
                }
                return;
            }
            case 3: {
                DeviceAuthPresenter presenter = (DeviceAuthPresenter) target;
                Bundle bundle = (Bundle) payload;
                // Resolves the activity from the presenter's context, then that activity's router,
                // and opens it with the bundle through analytics before dismissing.
                presenter.analytics.open(ActivityRegistry.findRouter(ActivityRegistry.findActivity(presenter.context)), bundle);
                dialog.dismiss();
                return;
            }
            // Reached only for kind 4, since the constructors set kinds 0 to 4. which is the
            // tapped row, so tapping the third entry selects services.get(2).
            default: {
                PaymentOptionsController controller = (PaymentOptionsController) target;
                List services = (List) payload;
                SimpleDateFormat dateFormat = PaymentOptionsController.dateFormat;
                dialog.dismiss();
                controller.selectService((Service) services.get(which));
                return;
            }
        }
    }

    public DialogActionListener(OrderHelper orderHelper, ValueBox valueBox) {
        this.target = orderHelper;
        this.payload = valueBox;
        this.kind = 2;
    }

    public DialogActionListener(AuthFlowBuilder authFlowBuilder, ValueBox valueBox) {
        this.kind = 0;
        this.target = authFlowBuilder;
        this.payload = valueBox;
    }

    public DialogActionListener(PaymentOptionsController paymentOptionsController, List list) {
        this.kind = 4;
        this.target = paymentOptionsController;
        this.payload = list;
    }

    public DialogActionListener(OrderHelper orderHelper, GetIssuesResponse getIssuesResponse) {
        this.kind = 1;
        this.target = orderHelper;
        this.payload = getIssuesResponse;
    }

    public DialogActionListener(DeviceAuthPresenter deviceAuthPresenter, Bundle bundle) {
        this.kind = 3;
        this.target = deviceAuthPresenter;
        this.payload = bundle;
    }



}
