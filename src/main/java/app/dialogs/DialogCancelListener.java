package app.dialogs;

import android.content.DialogInterface;

import app.homefeed2.GiftViewHolder;

/**
 * Cancelling the gift card's progress dialog gives up the link request it waits for: the card's
 * pending requests are dropped along with the dialog.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final GiftViewHolder holder;

    public DialogCancelListener(GiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        holder.disposables.clear();
        holder.dismissDialog();
    }
}
