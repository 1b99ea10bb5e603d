package com.evsanor.pressreader.android.reading.pelridor;

import android.app.Activity;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.Service;

import app.di2.ServiceLocator;
import app.reader.ReaderLauncher;

/**
 * Opens an address of a service (such as its subscription page) in the app's web viewer, over
 * the activity's router, or in the browser when the activity has none.
 */
public final class PelriDorLauncher implements ReaderLauncher {
    public final Activity activity;
    /** Extra arguments of the reader; null for none. */
    public final Bundle args;
    public final Service service;
    public String source;

    public PelriDorLauncher(Activity activity, Bundle args, Service service) {
        this.activity = activity;
        this.args = args;
        this.service = service;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void open(String uri) {
        ServiceLocator.getInstance().getPreferenceStore().openUrl(activity, uri);
    }
}
