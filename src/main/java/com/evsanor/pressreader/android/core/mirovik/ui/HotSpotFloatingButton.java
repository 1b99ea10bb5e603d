/*
 * Shows a floating button whose visibility and tint follow the hotspot zone held by the storage
 * provider. Each constructor calls init, which sets up the click listener, a zone listener bound
 * to applyHotSpotState and activity lifecycle callbacks. On attach, the view registers the
 * callbacks, applies the current zone and subscribes for updates. Detach undoes all of this, so
 * attach and detach must come in pairs.
 */
package com.evsanor.pressreader.android.core.mirovik.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.NetworkUtils;

import deviceid.AppConfig;

import app.di2.ServiceLocator;

import app.hotspot.HotspotManager;

import app.mirovik.MiroVik;

import lifecycle.ActivityLifecycleTracker;

import app.ui.listeners2.ActionClickListener;
import io.reactivex.rxjava3.disposables.Disposable;

public class HotSpotFloatingButton extends FloatingActionButton  {

    public static final int DEFAULT_STATE = 0;
    public HotspotManager.MirovikObserver hotSpotListener;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public Disposable subscription;

    public HotSpotFloatingButton(Context context) {
        super(context);
        init(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        applyHotSpotState(ServiceLocator.getInstance().getStorageProvider().mirovikInfo);
        // Subscribes only when there is no live subscription, so a repeated attach does not add a
        // second listener.
        if (subscription == null || subscription.isDisposed()) {
            subscription = ServiceLocator.getInstance().getStorageProvider().subscribeForUpdates(hotSpotListener);
        }
    }

    /**
     * Assumes an earlier attach created the subscription. Lifecycle callbacks registered on
     * attach are removed here and registered again on a later attach.
     */
    @Override
    public void onDetachedFromWindow() {
        subscription.dispose();
        ServiceLocator.getInstance().getStorageProvider().disposeSubscriptions();
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.onDetachedFromWindow();
    }

    /**
     * Runs from every constructor, so the listener and callbacks exist before the first attach
     * uses them.
     */
    public final void init(Context context) {
        setOnClickListener(new ActionClickListener(this));
        hotSpotListener = this::applyHotSpotState;
        lifecycleCallbacks = new ActivityLifecycleTracker(this);
    }

    public void applyHotSpotState(MiroVik zone) {
        AppConfig.ConfigFlags configFlags = ServiceLocator.getInstance().getAppSettings().configFlags;
        // The button is shown only outside restricted mode, with hotspots enabled, a zone with
        // nonzero sponsorship and a network connection. Otherwise it is hidden.
        if (!configFlags.restrictedMode && !configFlags.hotspotDisabled && zone != null && zone.sponsorship != 0 && NetworkUtils.isNetworkConnected())  {
            HotspotManager hotspotManager = ServiceLocator.getInstance().getStorageProvider();
            int color = hotspotManager.context.getResources().getColor(R.color.hotspot_inactive);
            int sponsorship = zone.sponsorship;
            // Sponsorship 4 gives the restricted color, 1 gives the active color, and any other
            // nonzero value keeps the inactive color.
            if (sponsorship == 4) {
                color = hotspotManager.context.getResources().getColor(R.color.hotspot_restricted);
            } else if (sponsorship == 1) {
                color = hotspotManager.context.getResources().getColor(R.color.hotspot_active);
            }
            // mutate gives this view its own drawable state, so the tint does not change other
            // users of the same icon resource.
            Drawable originDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(hotspotManager.context.getResources().getDrawable(R.drawable.i_hotspot).mutate());
            originDrawable.setTint(color);
            setImageDrawable(originDrawable);
            show();
        } else {
            hide();
        }
    }

}
