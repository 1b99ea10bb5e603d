/*
 * Screen controller that shows the Gigya accounts screen-set dialog and turns a Gigya login into
 * an app authorization. Creating the view registers a socialize event listener and opens the
 * plugin dialog. On login, it shows a progress dialog and builds an auth presenter for the
 * activity. It then passes the UID, signature, timestamp and serialized login object to the
 * presenter, finishing the controller when authorization succeeds or is cancelled.
 */
package auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.account.tasks.DeviceAuthPresenter;
import app.ads.DomainResolver;
import app.articleview.BaseController;
import app.di2.ServiceLocator;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSPluginFragment;
import com.gigya.socialize.android.event.GSDialogListener;
import com.gigya.socialize.android.event.GSPluginListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import util.Dimens;

public final class GigyaLoginFragment extends BaseController {
  /**
   * App settings that supply the screen set and start screen names for the dialog.
   */
  public AppConfig screenConfig;

  /**
   * Device details whose model and serviceName are sent with the authorization.
   */
  public DeviceIdProvider config;

  public GigyaLoginFragment(Bundle bundle) {
    super(bundle);
    ServiceLocator serviceLocator = ServiceLocator.getInstance();
    Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
    this.config = serviceLocator.generalInfo;
    this.screenConfig = ServiceLocator.getInstance().getAppSettings();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(container, "container");

    GSObject params = new GSObject();
    params.put("screenSet", this.screenConfig.gigya.screenSet);
    params.put("startScreen", this.screenConfig.gigya.startScreen);
    params.put("lang", "");

    GSAPI gsApi = GSAPI.getInstance();
    Intrinsics.checkNotNullExpressionValue(gsApi, "GSAPI.getInstance()");
    // Registered before the dialog opens, so that a login made in that dialog reaches onLogin.
    gsApi.setSocializeEventListener(new GSSocializeEventListener() {

      @Override
      public void onLogin(String str, GSObject gSObject, Object obj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ProgressBar progressBar = new ProgressBar(getActivity());
        // 16 dp is converted to pixels, so the spinner padding scales with screen density.
        int d = Dimens.dpToPx(16);
        progressBar.setPadding(d, d, d, d);
        AlertDialog dialog = builder.setView(progressBar).create();
        dialog.show();
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        DeviceAuthPresenter presenter = DomainResolver.resolve("ServiceLocator.getInstance()").createAuthPresenter(activity);
        // Success and cancel are handled alike: hide the progress dialog and finish the
        // controller, without looking at the success flag or service.
        presenter.resultListener = (success, service) -> {
          dialog.hide();
          finish();
        };
        presenter.cancelListener = () -> {
          dialog.hide();
          finish();
        };

        // Fields are read through getStringOrNull, so a missing key becomes null instead of
        // aborting the login; a null login object leaves every value null.
        String uid = gSObject != null? getStringOrNull(GigyaLoginFragment.this, gSObject, "UID") : null;

        String model = config.model;
        String serviceName = config.serviceName;
        String token = null;
        if (gSObject != null) {
          try {
            token = gSObject.getString("UID");
          } catch (Exception ignored) {}
        }
        String signature = gSObject != null? getStringOrNull(GigyaLoginFragment.this, gSObject, "UIDSignature") : null;
        String timestamp = gSObject != null? getStringOrNull(GigyaLoginFragment.this, gSObject, "signatureTimestamp") : null;
        // The whole login object is also sent as JSON, next to the individual fields.
        String serialized = gSObject != null? gSObject.toJsonString() : null;

        presenter.authorize(uid, "", model, serviceName, token, signature, timestamp, serialized);
      }

      @Override
      public void onConnectionAdded(String str, GSObject gSObject, Object obj) {

      }
      @Override
      public void onConnectionRemoved(String str, Object obj) {

      }
      @Override
      public void onLogout(Object obj) {

      }
    });

    // Plugin events and loads are ignored; from this listener, only an error closes the screen.
    GSAPI.getInstance().showPluginDialog("accounts.screenSet", params, new GSPluginListener() {
      @Override
      public void onEvent(GSPluginFragment gSPluginFragment, GSObject gSObject) {
        Intrinsics.checkNotNullParameter(gSObject, "gsObject");
        // do nothing
      }
      @Override
      public void onLoad(GSPluginFragment gSPluginFragment, GSObject gSObject) {

      }
      @Override
      public void onError(GSPluginFragment gSPluginFragment, GSObject gSObject) {
        Intrinsics.checkNotNullParameter(gSObject, "gsObject");
        finish();
      }
    }, new GSDialogListener() {
      @Override
      public final void onDismiss(boolean updateDimensions, GSObject result) {
        // Dismissal finishes the controller only when the flag is true; otherwise the screen stays
        // open.
        if (updateDimensions) {
          finish();
        }
      }
    });

    // The visible UI is the Gigya dialog, so an empty frame built on the container's context
    // serves as the view.
    return new FrameLayout(container.getContext());
  }

  /**
   * Returns the string stored under key, or null when reading it throws for any reason; the
   * fragment argument is only null-checked.
   */
  public static final String getStringOrNull(GigyaLoginFragment gigyaLoginFragment, GSObject gsObject, String key) {
    Objects.requireNonNull(gigyaLoginFragment);
    String stringValue = null;
    try {
      stringValue = gsObject.getString(key);
    } catch (Exception ignored) {}
    return stringValue;
  }

}
