package com.evsanor.pressreader.android.core.net;

import android.util.SparseArray;

/**
 * Texts of the service's error codes, by code. Callers read it before building a request so the
 * table is set up first.
 */
public final class ServiceErrors {
    public static final SparseArray<String> messages = new SparseArray<>();
}
