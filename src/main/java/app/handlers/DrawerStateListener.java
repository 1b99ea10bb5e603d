/*
 * Watches drawer slides and marks the drawer as opened once it is pulled open past 30 percent.
 * Closing the drawer clears that mark so the next opening can be detected again.
 */
package app.handlers;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.Objects;

import ads.internal.DrawerCallback;

public class DrawerStateListener implements DrawerLayout.DrawerListener {

    public final DrawerCallback listener;
    public float lastOffset;
    public boolean opened;

    public DrawerStateListener(NewspaperView newspaperView, DrawerCallback listener) {
        this.listener = listener;
        // -1 lies below any slide offset, which runs from 0 to 1, so the first slide event always
        // counts as moving open.
        this.lastOffset = -1;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Needs an offset above 0.3 that is also rising: 0.25 then 0.35 sets opened, while 0.5
        // falling to 0.4 does not. Because opened stays true until onDrawerClosed, this fires at
        // most once per opening.
        if (!opened && slideOffset > 0.3 && slideOffset > lastOffset) {
            Objects.requireNonNull(listener);
            opened = true;
        }
        lastOffset = slideOffset;
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        opened = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
