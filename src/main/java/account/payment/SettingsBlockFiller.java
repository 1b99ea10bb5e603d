/*
 * Adds the controller's retry view, built from two strings and the block's context, to a settings
 * block.
 */
package account.payment;

import android.content.Context;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsBlockFiller {
    public static void fill(SettingsBlockView settingsBlockView, String str, ManageServicesController retryListener, String str2, String str3) {
        Context context = settingsBlockView.getContext();
        // str serves only as the message used if the context check fails.
        Intrinsics.checkNotNullExpressionValue(context, str);
        settingsBlockView.addView(retryListener.createRetryView(str2, str3, context));
    }
}
