package app.registration;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

/**
 * One field of the registration and billing forms, as res/raw/registration_config_base.xml
 * declares it: the id of the view that shows it, the key of the element that carries its value in
 * the service's requests and replies, whether it must be filled, and its current value.
 */
public class RegistrationField {
    public final int id;
    public final String key;
    public final boolean required;
    /** The message shown when a required field is left empty; 0 uses the generic one. */
    public int errorMessageRes;
    public String value;

    public RegistrationField(int id, String key, boolean required) {
        this.id = id;
        this.key = key;
        this.required = required;
    }

    /**
     * Takes the value from the field's view under root: the text of a text field (also inside a
     * LabeledEditTextLayout), or the selected item of a spinner. Without such a view the value is
     * kept.
     */
    public void readFrom(View root) {
        View view = root.findViewById(id);
        if (view instanceof LabeledEditTextLayout) {
            value = ((LabeledEditTextLayout) view).getTextView().getText().toString();
        } else if (view instanceof EditTextSpinner) {
            Object item = ((EditTextSpinner) view).getSelectedItem();
            value = item != null ? item.toString() : null;
        } else if (view instanceof TextView) {
            value = ((TextView) view).getText().toString();
        } else if (view instanceof Spinner) {
            Object item = ((Spinner) view).getSelectedItem();
            value = item != null ? item.toString() : null;
        }
    }
}
