/*
 * Handles navigation events from the onboarding view model; only Finish events are acted on. For a
 * Finish event it may open the home screen or the local store through the main router. It then
 * finishes the fragment with a result code and the destination in an Intent.
 */
package app.onboarding2;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.catalog2.CatalogViewModel.NavigationEvent;
import com.bluelinelabs.conductor.Router;
import app.navigation2.ActivityRegistry;
import app.di2.ServiceLocator;

import java.util.Objects;

public final class NavigationObserver<T> implements Observer<T> {
    public final OnboardingFragment fragment;

    public NavigationObserver(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onChanged(T t) {
        NavigationEvent navigationEvent = (NavigationEvent) t;
        if (navigationEvent != null) {
            OnboardingFragment onboardingFragment = this.fragment;
            if (navigationEvent instanceof NavigationEvent.Finish) {
                NavigationEvent.Finish finish = (NavigationEvent.Finish) navigationEvent;
                String str = finish.destination;
                boolean z = finish.isSkipped;
                Router mainRouter = onboardingFragment.getMainRouter();
                ActivityRegistry activityRegistry = ServiceLocator.getInstance().getPreferenceStore();
                // Opening another screen needs a main router; without one, the destination is
                // still reported back through the result below.
                if (mainRouter != null) {
                    String str2 = "DESTINATION_SCREEN_LOCAL_STORE";
                    String str3 = "DESTINATION_SCREEN_HOME";
                    // The hash comparison narrows the choice and the equals call confirms it. Only
                    // the exact home or local-store destination strings open a screen; any other
                    // destination opens nothing here.
                    int hashCode = str.hashCode();
                    if (hashCode != 1376883563) {
                        if (hashCode == 1884001793 && str.equals(str3)) {
                            activityRegistry.openHome(mainRouter);
                        }
                    } else if (str.equals(str2)) {
                        Class<?> localStoreClass = activityRegistry.navigator.getLocalStoreClass();
                        // The local store is opened only when the navigator supplies a class for
                        // it.
                        if (localStoreClass != null) {
                            activityRegistry.openActivity(mainRouter, localStoreClass);
                        }
                    }
                }
                // 0: back, 2: skipped, -1: finished
                int i = Objects.equals(str, "DESTINATION_SCREEN_BACK") ? 0 : z ? 2 : -1;
                // The destination string is passed back under DESTINATION_SCREEN_KEY whatever the
                // result code. For example, a skipped finish to the home screen gives code 2 with
                // that destination.
                Intent intent = new Intent();
                intent.putExtra("DESTINATION_SCREEN_KEY", str);
                onboardingFragment.finishWithTargetController(i, intent);
                if (i == -1) {
                    onboardingFragment.getActivityAsBase();
                }
            }
        }
    }
}
