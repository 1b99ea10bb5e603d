package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The paywall shown inside the app when the free trial runs out or has ended: its args carry
 * "IS_FREE_TRIAL_EXPIRED" and "DAYS_LEFT_ON_FREE_TRIAL". Subscribe goes to the listener's
 * subscribe action; closing ends the order, which the listener hears as its result.
 */
public final class PaywallController extends OrderListener {

    public PaywallController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.paywall_view, container, false);
        Bundle args = getArgs();
        ((TextView) view.findViewById(R.id.paywall_title)).setText(R.string.paywall_title);
        TextView message = view.findViewById(R.id.paywall_message);
        if (args.getBoolean("IS_FREE_TRIAL_EXPIRED", false)) {
            message.setText(R.string.paywall_trial_expired);
        } else {
            long daysLeft = Math.max(0L, args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0L));
            message.setText(view.getResources().getString(R.string.paywall_trial_days_left, (int) daysLeft));
        }
        view.findViewById(R.id.paywall_subscribe).setOnClickListener(v -> {
            OrderActionListener listener = orderActionListener;
            if (listener != null) {
                listener.onSubscribeClicked();
            }
        });
        view.findViewById(R.id.paywall_close).setOnClickListener(v -> {
            OrderActionListener listener = orderActionListener;
            getRouter().popController(this);
            if (listener != null) {
                listener.onOrderResult();
            }
        });
        return view;
    }
}
