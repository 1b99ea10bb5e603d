package app.core;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import logging.Logger2;

/**
 * Kind 0 is the OK button of the notice shown before an issue opens: the order completes and the
 * callback hears true. Kind 1 is "install full version": the order stops, the callback hears
 * false, and the store page of the app's package opens.
 */
public final class OrderActionListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final int kind;

    public OrderActionListener(OrderHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            owner.notifyCallback(true);
            return;
        }
        owner.inProgress = false;
        owner.notifyCallback(false);
        if (owner.activity != null && !owner.activity.isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + owner.activity.getPackageName()));
            try {
                owner.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.error("OrderHelper", e);
            }
        }
    }
}
