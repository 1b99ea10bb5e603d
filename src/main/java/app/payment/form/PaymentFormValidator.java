/*
 * Fills the card expiry pickers and checks a payment or registration form, marking errors on each
 * field. validateForm walks the given view ids that exist and applies the RegistrationField rule
 * of each id that has one. It combines required-field, e-mail, password-confirmation, expiry-date
 * and card-number checks into one result. Fields may be plain Spinners and EditTexts or the custom
 * EditTextSpinner and LabeledEditTextLayout, so each step checks the view class before reading it.
 * showFieldError sends each message to the widget that can show it.
 */
package app.payment.form;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.registration.RegistrationField;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.regex.Pattern;

public class PaymentFormValidator {
    /**
     * yearId is compared with calendar years and monthId is a 1-based month; for example, with
     * current year Y and yearId Y+2, index 2 is selected, and monthId 3 selects "03" at index 2.
     */
    public void setupExpiryDateSpinners(Activity activity, View view, int yearId, int monthId) {
        ArrayList<Object> years = new ArrayList<>();
        int i = 0;
        int selectedYearIndex = 0;
        // Calendar field 1 is YEAR.
        int currentYear = Calendar.getInstance().get(1);
        for (int y = currentYear; y < currentYear + 30; y++) {
            years.add(Integer.valueOf(y));
            // A yearId outside the 30-year window leaves the first year selected.
            if (y == yearId) {
                selectedYearIndex = i;
            }
            i++;
        }

        ArrayList<Object> months = new ArrayList<>();
        for (int i2 = 1; i2 < 13; i2++) {
            // Zero-padded strings "01" to "12".
            months.add(String.format("%02d", i2));
        }

        View expiryInput = view.findViewById(R.id.payment_credit_card_expire_year);
        // The layout may use either a Spinner or an EditTextSpinner; any other view fails the
        // cast.
        if (expiryInput instanceof Spinner) {
            Spinner spinner = (Spinner) expiryInput;
            ArrayAdapter<Object> yearsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, years);
            yearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(yearsAdapter);
            spinner.setSelection(selectedYearIndex);
        } else {
            EditTextSpinner spinner2 = (EditTextSpinner) expiryInput;
            spinner2.setItems(years);
            spinner2.setSelection(selectedYearIndex);
        }

        View expiryInput2 = view.findViewById(R.id.payment_credit_card_expire_month);
        if (expiryInput2 instanceof Spinner) {
            Spinner spinner3 = (Spinner) expiryInput2;
            ArrayAdapter<Object> monthsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, months);
            monthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner3.setAdapter(monthsAdapter);
            // Expects monthId from 1 to 12, mapping to positions 0 to 11.
            spinner3.setSelection(monthId - 1);
            return;
        }
        EditTextSpinner spinner4 = (EditTextSpinner) expiryInput2;
        spinner4.setItems(months);
        spinner4.setSelection(monthId - 1);
    }

    /**
     * A null error clears it. The message goes to a TextInputLayout parent, otherwise to a
     * LabeledEditTextLayout grandparent, otherwise to the EditText itself.
     */
    public void showFieldError(EditText control, String error) {
        ViewParent parent = control.getParent();
        if (parent instanceof TextInputLayout) {
            ((TextInputLayout) control.getParent()).setErrorEnabled(true);
            ((TextInputLayout) control.getParent()).setError(error);
        } else if (parent.getParent() == null || !(parent.getParent() instanceof LabeledEditTextLayout)) {
            control.setError(error);
        } else {
            ((LabeledEditTextLayout) parent.getParent()).setError(error);
        }
    }

    public boolean validateForm(Activity activity, View view, int[] paymentFormViewIds, SparseArray<? extends RegistrationField> fieledRules) {
        boolean isValid = true;
        ArrayList<View> viewControls = new ArrayList<>();
        // Ids with no view in this layout are skipped.
        for (int id : paymentFormViewIds) {
            View v = view.findViewById(id);
            if (v != null) {
                viewControls.add(v);
            }
        }
        EditText email = null;
        EditText password = null;
        EditText confirmPassword = null;
        Iterator<View> it = viewControls.iterator();
        String cardType = null;
        while (it.hasNext()) {
            View v2 = it.next();
            int id2 = v2.getId();
            RegistrationField rule = fieledRules.get(id2);
            // Views with no rule are ignored entirely, including the password, e-mail and
            // card-type captures below.
            if (rule != null) {
                // The captured fields keep their values, so the e-mail and password checks below
                // run again on every later ruled field, and the last run sets the error shown.
                if (id2 == R.id.user_pwd) {
                    password = (EditText) view.findViewById(R.id.user_pwd);
                } else if (id2 == R.id.user_confrim_pwd) {
                    confirmPassword = (EditText) view.findViewById(R.id.user_confrim_pwd);
                } else if (id2 == R.id.user_email) {
                    email = (EditText) view.findViewById(R.id.user_email);
                } else if (id2 == R.id.payment_credit_card_type) {
                    // The card type must come before the card number in the id array, because the
                    // number check needs it.
                    cardType = (String) ((Spinner) view.findViewById(R.id.payment_credit_card_type)).getSelectedItem();
                } else if (id2 == R.id.payment_credit_card_expire_month) {
                    View vExpYear = view.findViewById(R.id.payment_credit_card_expire_year);
                    // The expiry is checked when the month field is visited, and the year field is
                    // read at the same time.
                    int year = vExpYear instanceof Spinner ? Integer.parseInt(((Spinner) vExpYear).getSelectedItem().toString()) : Integer.parseInt(((EditTextSpinner) vExpYear).getSelectedItem().toString());
                    View vExpMonth = view.findViewById(R.id.payment_credit_card_expire_month);
                    // Both give 0-based positions, since ArrayAdapter item ids equal positions;
                    // this matches Calendar's 0-based MONTH, field 2.
                    int month = vExpMonth instanceof Spinner ? (int) ((Spinner) vExpMonth).getSelectedItemId() : ((EditTextSpinner) vExpMonth).getSelectedItemPosition();
                    Calendar now = Calendar.getInstance();
                    int currentYear = now.get(1);
                    int currentMonth = now.get(2);
                    TextView errorLabel = (TextView) view.findViewById(R.id.invalid_expiration_date_error_label);
                    // Expired means an earlier year, or the same year with an earlier month, so
                    // the current month still passes; for example, in month index 5, choosing
                    // index 4 of this year fails and index 5 passes.
                    if (currentYear > year || (currentYear == year && currentMonth > month)) {
                        if (errorLabel != null) {
                            errorLabel.setText(R.string.error_expiration_date);
                        } else {
                            ServiceLocator.getInstance().getLanguageProvider().createAlert(activity, ServiceLocator.getInstance().applicationContext.getString(R.string.error_dialog_title), ServiceLocator.getInstance().applicationContext.getString(R.string.error_expiration_date)).show();
                        }
                        isValid = false;
                    } else if (errorLabel != null) {
                        errorLabel.setText((CharSequence) null);
                    }
                }
                int errorMessageRes = rule.errorMessageRes;
                if (rule.required) {
                    View v3 = view.findViewById(id2);
                    // A required view that is not an EditText must be a LabeledEditTextLayout.
                    EditText text = v3 instanceof EditText ? (EditText) v3 : ((LabeledEditTextLayout) v3).getTextView();
                    String content = text.getText().toString();
                    boolean filled;
                    // Hidden fields count as filled and have any error cleared.
                    if (text.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(content)) {
                        showFieldError(text, null);
                        filled = true;
                    } else {
                        text.requestFocus();
                        // Rules without their own message fall back to the generic required-field
                        // text.
                        if (errorMessageRes == 0) {
                            errorMessageRes = R.string.error_empty_required;
                        }
                        showFieldError(text, activity.getString(errorMessageRes));
                        filled = false;
                    }
                    if (!filled) {
                        isValid = false;
                    }
                }
                if (email != null) {
                    // The whole text must match: 1 to 256 allowed characters, then '@', then a
                    // domain label followed by at least one dot-separated label.
                    if (!Pattern.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", email.getText().toString())) {
                        email.requestFocus();
                        showFieldError(email, activity.getString(R.string.error_invalid_email));
                        isValid = false;
                    } else {
                        showFieldError(email, null);
                    }
                }
                if (password != null && confirmPassword != null) {
                    boolean passwordsMatch;
                    // An exact text comparison, so two empty fields count as matching.
                    if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
                        confirmPassword.requestFocus();
                        showFieldError(confirmPassword, activity.getString(R.string.error_passwords_not_match));
                        passwordsMatch = false;
                    } else {
                        showFieldError(confirmPassword, null);
                        passwordsMatch = true;
                    }
                    if (!passwordsMatch) {
                        isValid = false;
                    }
                }
                // Runs only when visiting the card number with a card type already read.
                if (id2 == R.id.payment_credit_card_number && cardType != null) {
                    EditText ccNumberInput = (EditText) view.findViewById(R.id.payment_credit_card_number);
                    String ccNumber = ccNumberInput.getText().toString();
                    // Unknown card types are not checked
                    boolean numberMismatch;
                    if ("Visa".equals(cardType)) {
                        // Characters after the prefix may be '#' or '*'; Visa takes '4' plus 12
                        // such characters and optionally 3 more digits, for 13 or 16 in total.
                        numberMismatch = !Pattern.matches("^4[0-9#*]{12}(?:[0-9]{3})?$", ccNumber);
                    } else if ("MasterCard".equals(cardType)) {
                        numberMismatch = !Pattern.matches("^5[1-5][0-9#*]{14}$", ccNumber);
                    } else if ("Amex".equals(cardType)) {
                        numberMismatch = !Pattern.matches("^3[47][0-9#*]{13}$", ccNumber);
                    } else if ("Diners Club".equals(cardType)) {
                        numberMismatch = !Pattern.matches("^3(?:0[0-5]|[68][0-9#*])[0-9#*]{11}$", ccNumber);
                    } else if ("Discover".equals(cardType)) {
                        numberMismatch = !Pattern.matches("^6(?:011|5[0-9]{2})[0-9#*]{12}$", ccNumber);
                    } else if ("JCB".equals(cardType)) {
                        numberMismatch = !Pattern.matches("^(?:2131|1800|35\\d{3})[0-9#*]{11}$", ccNumber);
                    } else {
                        numberMismatch = false;
                    }
                    if (numberMismatch) {
                        view.findViewById(R.id.payment_credit_card_number).requestFocus();
                        showFieldError(ccNumberInput, activity.getString(R.string.error_credit_card_number_not_match));
                        isValid = false;
                    } else {
                        showFieldError(ccNumberInput, null);
                    }
                }
            }
        }
        // True only if no check failed; every failing field shows its error, not just the first.
        return isValid;
    }
}
