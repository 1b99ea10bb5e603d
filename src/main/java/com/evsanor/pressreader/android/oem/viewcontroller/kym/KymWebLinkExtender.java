package com.evsanor.pressreader.android.oem.viewcontroller.kym;

import android.content.Context;

import app.core.ServiceRepository;
import kym.AuthProvider;

/**
 * Set on ServiceLocator.webLinkExtender by AppInitializer only when the client flag is set, with
 * the same kind of AuthProvider as KymNavigation gets. Nothing reads it yet.
 */
public final class KymWebLinkExtender {
    public final Context context;
    public final AuthProvider authProvider;
    public final ServiceRepository serviceManager;

    public KymWebLinkExtender(Context context, AuthProvider authProvider, ServiceRepository serviceManager) {
        this.context = context;
        this.authProvider = authProvider;
        this.serviceManager = serviceManager;
    }
}
