/*
 * Screen controller that launches the Piano ID sign-in activity when its view is created and
 * handles what comes back. The controller finishes as soon as request code 1 returns. If the
 * parsed result carries a PianoIdToken, it shows a progress dialog and fetches a request key from
 * ExternalAuth/GetRequestKey. It exchanges that key with the token through TokenRequestMapper and
 * hands the outcome to RequestKeyHandler, which authorizes and closes the dialog.
 */
package auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.analytics.CatalogRequests;
import app.analytics.ItemMapper;
import app.articleview.BaseController;
import app.di2.ServiceLocator;

import deviceid.DeviceIdProvider;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import io.piano.android.id.PianoIdActivity;
import io.piano.android.id.models.PianoIdToken;

import kotlin.NoWhenBranchMatchedException;

import logging.Logger2;

import util.Dimens;

import ul.f_2;

public final class PianoIdLoginFragment extends BaseController {
  /**
   * Used only in onActivityResult to turn the result code and intent into a parsed result.
   */
  public final rl.c_2 resultParser = new rl.c_2();

  /**
   * Read from ServiceLocator in the constructor; RequestKeyHandler later takes its model field.
   */
  public DeviceIdProvider config;

  public PianoIdLoginFragment(Bundle bundle) {
    super(bundle);
    ServiceLocator serviceLocator = ServiceLocator.getInstance();
    Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
    this.config = serviceLocator.generalInfo;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(container, "container");

    Activity activity = getActivity();
    Intrinsics.checkNotNull(activity);
    rl.d_2 client = rl.b_2.a;
    // Creating the view fails with IllegalStateException when this value is null, so no sign-in
    // activity starts.
    if (client == null) {
      throw new IllegalStateException("Piano ID SDK is not initialized! Make sure that you initialize it via init()");
    }
    Intrinsics.checkNotNullParameter(client, "client");
    Intrinsics.checkNotNullParameter(activity, "context");
    Intrinsics.checkNotNullParameter(activity, "context");
    // FLAG_ACTIVITY_CLEAR_TOP brings an existing sign-in activity in the task to the front instead
    // of stacking a second one; sign-up stays enabled.
    Intent intent = new Intent(activity, PianoIdActivity.class)
        .putExtra("io.piano.android.id.PianoIdActivity.DISABLE_SIGN_UP", false)
        .putExtra("io.piano.android.id.PianoIdActivity.WIDGET", (String) null)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, PianoIdA\u2026.FLAG_ACTIVITY_CLEAR_TOP)");
    // Request code 1 is the value that onActivityResult matches on.
    startActivityForResult(intent, 1);
    return new FrameLayout(container.getContext());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1) {
      // Finishing comes before parsing, so this screen closes whatever the result.
      finish();
      ul.e_2 parseResult = this.resultParser.parseResult(resultCode, data);
      // A result that the parser returns null for ends here, with no dialog and no log.
      if (parseResult == null) {
        return;
      }

      if (parseResult instanceof f_2) {
        PianoIdToken token = ((f_2) parseResult).a;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ProgressBar progressBar = new ProgressBar(getActivity());
        int d = Dimens.dpToPx(16);
        progressBar.setPadding(d, d, d, d);
        AlertDialog dialog = builder.setView(progressBar).create();
        dialog.show();
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // The chain fetches the key response, extracts the key, exchanges it with the token, then
        // authorizes in RequestKeyHandler; if any step before that fails, DialogDismisser closes
        // the dialog.
        CatalogRequests.fetchCatalog(service, "ExternalAuth/GetRequestKey")
            .map(ItemMapper.KEY_EXTRACTOR)
            .flatMap(new TokenRequestMapper<>(service, token))
            .subscribe(new RequestKeyHandler<>(dialog, this), new DialogDismisser<>(dialog));
        return;
      } else if (parseResult instanceof ul.d_2) {
        Logger2.error("Piano", ((ul.d_2) parseResult).a);
      } else {
        throw new NoWhenBranchMatchedException();
      }
    }
  }
}
