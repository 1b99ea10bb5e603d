package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import app.ui.clicks.RowClickListener;

/**
 * The list of subscription plans a service offers, one checkable row per plan. A click on a row
 * goes to RowClickListener: with a listener set, the host is finished with the chosen plan;
 * without one, the plan is selected in place.
 */
public class SubscriptionPlansView extends LinearLayout {

    /** Set by a host that takes the chosen plan as its result. */
    public interface Listener {
    }

    /** One shown plan and its row. */
    public static final class PlanItem {
        public final Subscription subscription;
        public final RadioButton view;

        public PlanItem(Subscription subscription, RadioButton view) {
            this.subscription = subscription;
            this.view = view;
        }
    }

    public Listener listener;
    /** Id of the plan shown checked, null when none is. */
    public String selectedPlanId;
    /** The rows of the plans last shown; null before showPlans. */
    public List<PlanItem> planItems;

    public SubscriptionPlansView(Context context) {
        this(context, null);
    }

    public SubscriptionPlansView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with one per plan, checking the one whose id is selectedId. Plans marked
     * secondary are shown only with includeSecondary.
     */
    public void showPlans(List<Subscription> plans, String selectedId, boolean includeSecondary) {
        removeAllViews();
        selectedPlanId = selectedId;
        planItems = new ArrayList<>();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (Subscription plan : plans) {
            if (plan.secondary && !includeSecondary) {
                continue;
            }
            RadioButton row = new RadioButton(getContext());
            row.setPadding(padding, padding, padding, padding);
            String title = TextUtils.isEmpty(plan.title) ? plan.name : plan.title;
            row.setText(TextUtils.isEmpty(plan.price) ? title : title + " · " + plan.price);
            row.setOnClickListener(new RowClickListener(this, plan));
            PlanItem item = new PlanItem(plan, row);
            planItems.add(item);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setPlanSelected(item, plan.id != null && plan.id.equals(selectedId));
        }
    }

    public void setPlanSelected(PlanItem item, boolean selected) {
        item.view.setChecked(selected);
    }
}
