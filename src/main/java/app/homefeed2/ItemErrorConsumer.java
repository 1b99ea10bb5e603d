package app.homefeed2;

import android.widget.Toast;

import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the failure of a gift holder's request (kind 0 claiming the gift, 1 fetching its direct
 * link): the progress dialog goes and a network error toast with the error's message is shown.
 * The error is printed.
 */
public final class ItemErrorConsumer implements Consumer<Throwable> {

    public final GiftViewHolder holder;
    public final int kind;

    public ItemErrorConsumer(GiftViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
        holder.dismissDialog();
        String message = holder.itemView.getContext().getString(R.string.error_network_error,
                error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "");
        Toast.makeText(holder.itemView.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
