/*
 * Turns onboarding events from a LiveData stream into screen changes on the main activity. Each
 * event is flagged as soon as it arrives, so a later delivery of the same object, such as when the
 * observer becomes active again, does nothing. The event's subtype then picks one branch: sign-in,
 * login after a dismissal, destination navigation, the onboarding intro, the publications picker,
 * a failure snackbar, a subscription or paywall screen, or a return to the root. Most branches
 * need the activity's navigation controller to be initialized and throw Kotlin's
 * uninitialized-property exception otherwise. Three branches share one rule for results: when a
 * dialog controller is showing, the new screen reports to that dialog with request code -1 instead
 * of an activity request code.
 */
package app.onboarding3;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.articleview.BaseController;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import deviceid.AppConfig;
import app.di2.ServiceLocator;
import app.home.OrderListener;
import app.onboarding5.OnboardingIntroController;
import app.transition.ScaleFadeTransition;

import com.google.android.material.snackbar.Snackbar;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.OnboardingController;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The activity that every branch acts on.
 */
public final class NavigationActionObserver<T> implements Observer<OnboardingController.OnboardingEvent> {
    public final Main main;

    @Override
    public void onChanged(OnboardingController.OnboardingEvent onboardingEvent) {
        OnboardingController.OnboardingEvent onboardingEvent2 = onboardingEvent;
        // Each event is handled only once
        if (onboardingEvent != null && !onboardingEvent.pending) {
            // The pending field serves as the handled marker. It is set before dispatch, so the
            // event stays marked even if a branch throws.
            onboardingEvent.pending = true;
            if (onboardingEvent2 != null) {

                Main activity = main;
               if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Authorized) {
                    // Sign up the user
                    Bundle args = new Bundle();
                    args.putBoolean("is_user_signing_up", true);
                    args.putBoolean("show_skip_button", ((OnboardingController.OnboardingEvent.Authorized) onboardingEvent2).skip);

                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                    AppConfig appConfig = serviceLocator.getAppSettings();

                    if (activity.navigationController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                        throw null;
                    }
                    // An active subscription or a logged-in user selects push. Otherwise replace
                    // is called. Both calls use the same arguments and the sign-in request code.
                    if (appConfig.subscriptions.isActive || appConfig.userInfo.isLoggedIn) {
                        activity.navigationController.push(activity.getRootRouter(), args, activity.signInRequestCode);
                    } else {
                        activity.navigationController.replace(activity.getRootRouter(), args, activity.signInRequestCode);
                    }
                } else if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Dismiss) {
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                    // The dismissal is tracked before the navigation controller check, so it is
                    // recorded even when that check throws.
                    serviceLocator.analyticsTracker.trackDismiss(activity);

                    if (activity.navigationController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                        throw null;
                    }
                    // No arguments are passed, and the screen is opened under the login request
                    // code.
                    activity.navigationController.push(
                            activity.getRootRouter(),
                            null,
                            activity.loginRequestCode
                    );
                } else if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Navigate) {
                   int requestCode;
                   // When a dialog controller is on screen, the destination reports back to that
                   // dialog, so no activity request code applies and -1 marks this.
                   BaseController targetController = activity.getCurrentDialogController();
                   if (targetController != null) {
                       requestCode = -1;
                   } else {
                       requestCode = activity.destinationRequestCode;
                   }
                   Bundle args = new Bundle();
                   args.putString("DESTINATION_SCREEN_KEY", ((OnboardingController.OnboardingEvent.Navigate) onboardingEvent2).destination);
                   if (activity.navigationController == null) {
                       Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                       throw null;
                   }
                   // navigateTo may return no controller, and in that case there is no target to
                   // set.
                   com.bluelinelabs.conductor.Controller record = activity.navigationController.navigateTo(activity.getRootRouter(), args, requestCode);
                   if (record != null) {
                       record.setTargetController(targetController);
                   }
               } else if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Loaded) {
                   int requestCode;
                   BaseController targetController = activity.getCurrentDialogController();
                   if (targetController != null) {
                       requestCode = -1;
                   }
                   else {
                       requestCode = activity.settingsRequestCode;
                   }
                   ServiceLocator serviceLocator = ServiceLocator.getInstance();
                   Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                   // The loaded flag in user settings is cleared before the intro is built.
                   serviceLocator.getGeneralInfoProvider().setLoaded(false);

                   if (activity.navigationController == null) {
                       Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                       throw null;
                   }
                   com.bluelinelabs.conductor.Router router = activity.getRootRouter();
                   Bundle args = new Bundle();
                   Intrinsics.checkNotNullParameter(args, "arguments");
                   // A value of -1 means the result goes to the dialog target, so no
                   // requestForResult entry is added. With no dialog showing, for example, the
                   // settings request code is stored.
                   if (requestCode != -1) {
                       args.putInt("requestForResult", requestCode);
                   }
                   BaseController controller = activity.navigationController.navigator.createIntro(args);

                   // With no root router the intro is created but never shown, yet its listener
                   // and target are still set below.
                   if (router != null) {
                       Intrinsics.checkParameterIsNotNull(controller, "controller");
                       com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(controller);
                       transaction.pushChangeHandler(new ScaleFadeTransition(false));
                       router.pushController(transaction);
                   }

                   // Only an OnboardingIntroController takes the activity as its listener. Other
                   // controller types returned by createIntro skip this step.
                   OnboardingIntroController onboardingIntroController = (OnboardingIntroController) (controller instanceof OnboardingIntroController ? controller : null);
                   if (onboardingIntroController != null) {
                       onboardingIntroController.listener = activity;
                   }

                   if (controller != null) {
                       controller.setTargetController(targetController);
                   }
               } else if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Select) {
                   // The intro's choose button: the publications picker opens above the intro,
                   // which takes its result.
                   com.bluelinelabs.conductor.Router router = activity.getRootRouter();
                   // The intro is taken as the top entry of the root backstack, so this branch
                   // needs a non-empty backstack with the intro still on top.
                   com.bluelinelabs.conductor.Controller intro = router.getBackstack().get(router.getBackstackSize() - 1).controller();
                   com.bluelinelabs.conductor.Controller picker = activity.navigationController.pushController(router, new Bundle(), -1);
                   if (picker != null) {
                       picker.setTargetController(intro);
                   }
               } else if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Failure) {
                   // The Restart action hands the activity to RestartOnboardingListener.
                   Snackbar.make(activity.findViewById(R.id.main_root_view), "Onboarding reenabled", Snackbar.LENGTH_LONG).setAction("Restart", new RestartOnboardingListener(activity)).show();
               } else if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Subscribe) {
                   OnboardingController.OnboardingEvent.Subscribe event = (OnboardingController.OnboardingEvent.Subscribe) onboardingEvent2;
                   // A renew request goes straight to the activity's subscription screen.
                   // Otherwise a paywall is built with the trial state: whether the trial expired
                   // and how many days are left.
                   if (event.showRenewButton) {
                       activity.showSubscription();
                   } else {
                       Bundle args = new Bundle();
                       args.putBoolean("IS_FREE_TRIAL_EXPIRED", event.isSubscriptionExpired);
                       args.putLong("DAYS_LEFT_ON_FREE_TRIAL", event.daysUntilExpiry);

                       int requestCode;
                       BaseController targetController = activity.getCurrentDialogController();
                       if (targetController != null) {
                           requestCode = -1;
                       } else {
                           requestCode = activity.updateRequestCode;
                       }
                       if (activity.navigationController == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                           throw null;
                       }
                       com.bluelinelabs.conductor.Router router = activity.getRootRouter();
                       Intrinsics.checkNotNullParameter(args, "arguments");
                       BaseController controller = activity.navigationController.navigator.createPaywallInternal(args);
                       if (requestCode != -1) {
                           args.putInt("requestForResult", requestCode);
                       }

                       // The paywall is pushed with a fade, and with no root router it is not
                       // pushed at all.
                       if (router != null) {
                           Intrinsics.checkParameterIsNotNull(controller, "controller");
                           com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(controller);
                           transaction.pushChangeHandler(new FadeChangeHandler(true));
                           router.pushController(transaction);
                       }
                       // Only a paywall that is an OrderListener gets the activity stored on it.
                       OrderListener orderListener = (OrderListener) (controller instanceof OrderListener ? controller : null);
                       if (orderListener != null) {
                           orderListener.activity = activity;
                       }

                       if (controller != null) {
                           controller.setTargetController(targetController);
                       }
                   }
               } else if (onboardingEvent2 instanceof OnboardingController.OnboardingEvent.Close) {
                   if (activity.navigationController == null) {
                       Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                       throw null;
                   }
                   activity.navigationController.popToRoot(activity.getRootRouter(), null);
               }
            }
        }
    }

    /**
     * The observer keeps only the activity, and all other state comes from each event.
     */
    public NavigationActionObserver(Main main) {
        this.main = main;
    }
}
