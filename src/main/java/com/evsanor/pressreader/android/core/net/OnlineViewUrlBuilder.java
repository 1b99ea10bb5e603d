package com.evsanor.pressreader.android.core.net;

import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

/**
 * The address at which a registered service's content can be read online: the service's web
 * application, opened with the account's activation id so the reader is signed in.
 */
public final class OnlineViewUrlBuilder {
    private OnlineViewUrlBuilder() {
    }

    public static String build(Service service) {
        String base = service.applicationUrl;
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        String activationId = service.getActivationId();
        if (TextUtils.isEmpty(activationId)) {
            return base;
        }
        return Uri.parse(base).buildUpon().appendQueryParameter("activationId", activationId).build().toString();
    }
}
