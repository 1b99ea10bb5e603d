package ui.view;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * What the app keeps per view: the animator helpers of the views being animated (weakly held, so
 * a view can still be collected), and setting a view's background tint on every API level.
 */
public final class ViewTags {

    public static final WeakHashMap<View, ViewAnimatorHelper> viewRefs = new WeakHashMap<>();

    private ViewTags() {
    }

    public static void setBackgroundTint(View view, ColorStateList tint) {
        ViewCompat.setBackgroundTintList(view, tint);
    }
}
