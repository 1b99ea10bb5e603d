package app.onboarding3;

import android.content.Intent;
import android.view.View;

import com.evsanor.pressreader.android.oem.Main;

/**
 * The Restart action of the "Onboarding reenabled" snackbar: starts Main afresh, with a new view
 * model, so the re-enabled onboarding runs from the splash, and closes the current one.
 */
public final class RestartOnboardingListener implements View.OnClickListener {

    public final Main main;

    public RestartOnboardingListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(main, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        main.startActivity(intent);
        main.finish();
    }
}
