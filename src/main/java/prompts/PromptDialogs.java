package prompts;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * Dialogs that ask the reader for one line of text.
 */
public final class PromptDialogs {
    private PromptDialogs() {
    }

    /** Receives the text the reader confirmed; an empty entry or a cancel sends nothing. */
    public interface PromptCallback {
        void onInput(String text);
    }

    /** Asks for a link; nothing is shown once the activity is gone. */
    public static void show(Activity activity, final PromptCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.add_video_url)
                .setView(input)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(text)) {
                            callback.onInput(text);
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
