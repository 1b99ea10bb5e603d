package com.evsanor.pressreader.android.localstore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar of the local store screen; its buttons are wired by the banner click listeners
 * (back goes to the activity's back handling).
 */
public class LocalStoreToolBar extends Toolbar {

    public LocalStoreToolBar(Context context) {
        super(context);
    }

    public LocalStoreToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalStoreToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
