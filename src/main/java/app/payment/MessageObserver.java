package app.payment;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The hub's message, the host of the service's thumbnails (catalog.ui.ServiceNameUpdater): once
 * it is known, the list's rows are bound again so their covers can load.
 */
public final class MessageObserver implements Observer<String> {
    public final PaymentDialogFragment fragment;

    public MessageObserver(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String message) {
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
