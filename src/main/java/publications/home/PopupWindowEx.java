/*
 * A PopupWindow that guards against scroll callbacks arriving after its anchor view is gone, and
 * against exceptions thrown while dismissing. A static block looks up two private PopupWindow
 * fields by reflection once per class load. The constructor then swaps the popup's scroll listener
 * for a wrapper that reads the anchor field before delegating. Both fields must have been found,
 * or the listener is left as it was.
 */
package publications.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.thanthi.dtnext.dtnextapplication.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import app.di2.ServiceLocator;

public class PopupWindowEx extends PopupWindow {
    /**
     * Reflective handles to PopupWindow internals, shared by every instance. They stay null when
     * the lookup in the static block failed.
     */
    public static Field anchorField;
    public static Field scrollListenerField;

    static {
        try {
            if ((anchorField = PopupWindow.class.getDeclaredField("mAnchor")) != null)
                anchorField.setAccessible(true);
            if ((scrollListenerField = PopupWindow.class.getDeclaredField("mOnScrollChangedListener")) != null)
                scrollListenerField.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public PopupWindowEx(Context context) {
        super(context, null, R.attr.listPopupWindowStyle);
        installScrollWorkaround(this);
    }

    // Wraps the popup's scroll listener so scroll events are ignored once the anchor view is gone.
    public static void installScrollWorkaround(final PopupWindow popupWindow) {
        try {
            if (anchorField != null && scrollListenerField != null) {
                // The listener present at install time is captured once; the wrapper delegates to
                // that captured listener, not to any set later.
                final ViewTreeObserver.OnScrollChangedListener original = (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(popupWindow);
                scrollListenerField.set(popupWindow, new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        try {
                            WeakReference<View> anchor = (WeakReference<View>) anchorField.get(popupWindow);
                            if (anchor == null || anchor.get() == null) {
                                return;
                            }
                            original.onScrollChanged();
                        } catch (Throwable e) {
                            // Exceptions inside the wrapper are swallowed, and their trace is
                            // printed only when the application is debuggable.
                            if ((ServiceLocator.getInstance().applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                                e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Log.d("PopupWindowEx", "Exception while installing workaround OnScrollChangedListener", e);
        }
    }

    @Override
    public void dismiss() {
        // Any Throwable from the platform dismiss is printed and swallowed, so callers never see
        // it.
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
