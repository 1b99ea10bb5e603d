package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.view.View;
import android.view.ViewParent;

import interests.InterestManager;

/**
 * The follow button of a category view: a click follows the interest the view shows (its section
 * id), or unfollows it when it is followed.
 */
public class FollowClickListener implements View.OnClickListener {

    /** What set the listener up. */
    public final Object source;
    /** Whether the interest is followed now. */
    public boolean followed;

    public FollowClickListener(Object source, boolean followed) {
        this.source = source;
        this.followed = followed;
    }

    @Override
    public void onClick(View v) {
        ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof CategoryView)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return;
        }
        followed = !followed;
        InterestManager.instance.setFollowed(((CategoryView) parent).getSection().id, followed);
    }
}
