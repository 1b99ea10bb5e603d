package feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.di2.ServiceLocator;
import app.logging.LogFileWriter;

import java.io.File;
import java.util.ArrayList;

/**
 * The feedback mail to the support address (features.csEmail), with the app's log files
 * attached when the user agreed to send them.
 */
final class FeedbackMail {

    private FeedbackMail() {
    }

    static void send(Context context, boolean withLogs) {
        String email = ServiceLocator.getInstance().getAppSettings().features.csEmail;
        Intent intent = new Intent(withLogs ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email == null ? "" : email});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        if (withLogs) {
            ArrayList<Uri> logs = new ArrayList<>();
            File[] files = LogFileWriter.directory(context).listFiles();
            if (files != null) {
                for (File file : files) {
                    // content:// addresses through the app's file provider (file:// fails from Android 7);
                    // FileHandler's lock files stay out
                    if (!file.getName().endsWith(".lck")) {
                        logs.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                    }
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, logs);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
            // no mail app: nothing is sent
        }
    }
}
