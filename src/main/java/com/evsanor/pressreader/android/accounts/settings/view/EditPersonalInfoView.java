/*
 * Builds the personal info form in code and saves it through the service. The constructor lays out
 * a toolbar above a content column of four labelled text fields and a save button. Each field is
 * prefilled from a new UserInfo made from the given one. The host must call setService before save
 * can do anything, because save looks the service up by that id. The presenter, set through
 * setListener, hears the close click and a successful save. Saving sends the trimmed field values
 * to the service, then stores the user info as JSON in the service table, and enables the button
 * again on either outcome.
 */
package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import app.account.UserProfileRepository;
import app.catalog.UserAccountRequests;
import app.di2.ServiceLocator;
import app.db.ServiceTable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The personal info form: the reader's first and last name, nickname and e-mail under a toolbar.
 * Saving writes the edited profile to the stored user info of the service and tells the
 * presenter; the toolbar's navigation closes the form.
 */
public class EditPersonalInfoView extends BaseUserInfoView {
    public final UserInfo userInfo;
    public final Toolbar toolbar;
    public final LinearLayout contentView;
    public final TextInputLayout firstName;
    public final TextInputLayout lastName;
    public final TextInputLayout nickname;
    public final TextInputLayout email;
    public final Button saveButton;
    /** Row id of the service whose user info is edited; -1 when none was given. */
    public long serviceId = -1L;
    public UserProfileRepository repository;

    public EditPersonalInfoView(Context context, UserInfo userInfo) {
        super(context);
        // A null user info leaves every field empty and makes save return at once.
        this.userInfo = userInfo != null ? new UserInfo(userInfo) : null;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toolbar = new Toolbar(context);
        toolbar.setTitle(R.string.edit_personal_info);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        // With no presenter set, the close click does nothing.
        toolbar.setNavigationOnClickListener(v -> {
            if (presenter != null) {
                presenter.close();
            }
        });
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new LinearLayout(context);
        contentView.setId(R.id.content_view);
        contentView.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // addField appends to contentView, so these calls must follow its creation; the fields
        // appear in this order, above the save button.
        firstName = addField(R.string.first_name, this.userInfo != null ? this.userInfo.firstName : null, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        lastName = addField(R.string.last_name, this.userInfo != null ? this.userInfo.lastName : null, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nickname = addField(R.string.nickname, this.userInfo != null ? this.userInfo.nickname : null, InputType.TYPE_CLASS_TEXT);
        email = addField(R.string.email_address, this.userInfo != null ? this.userInfo.email : null, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        saveButton = new Button(context);
        saveButton.setText(R.string.btn_save);
        saveButton.setOnClickListener(v -> save());
        contentView.addView(saveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextInputLayout addField(int hint, String value, int variation) {
        TextInputLayout layout = new TextInputLayout(getContext());
        layout.setHint(getResources().getString(hint));
        EditText editText = new TextInputEditText(layout.getContext());
        // The variation is ORed onto the text class; for the nickname it is TYPE_CLASS_TEXT
        // itself, so the field stays plain text.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        editText.setText(value);
        // Adding the TextInputEditText to its layout is what lets textOf reach it later through
        // getEditText.
        layout.addView(editText);
        contentView.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public ViewGroup getToolbar() {
        return toolbar;
    }

    public void setService(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setRepository(UserProfileRepository repository) {
        this.repository = repository;
    }

    private static String textOf(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        // A missing field or text reads as an empty string, so save never writes null; surrounding
        // spaces are dropped, so " Ann " becomes "Ann".
        return editText != null && editText.getText() != null ? editText.getText().toString().trim() : "";
    }

    /**
     * Copies the fields into the user info, sends it to the service (user/account) and, once the
     * service keeps it, stores it for the service. Without user info or a service, or when the
     * service refuses it (its message is shown) or the store fails, the form stays open.
     */
    public void save() {
        // The -1 default stands for no service, so the lookup is skipped until setService is
        // called.
        Service service = serviceId == -1L ? null : ServiceLocator.getInstance().getServiceManager().findById(serviceId);
        if (userInfo == null || service == null) {
            return;
        }
        // The fields are written into userInfo before the request, so a refused save still leaves
        // the edited values in it.
        userInfo.firstName = textOf(firstName);
        userInfo.lastName = textOf(lastName);
        userInfo.nickname = textOf(nickname);
        userInfo.email = textOf(email);
        // The button is disabled while the request runs so a second tap cannot send it again; both
        // handlers enable it again.
        saveButton.setEnabled(false);
        // Results are observed on the main thread because both handlers touch views.
        UserAccountRequests.update(service, userInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    saveButton.setEnabled(true);
                    // The presenter is told only when the local store succeeds; a failed write
                    // leaves the form open with no message.
                    if (ServiceTable.updateUserInfo(serviceId, userInfo.toJson()) && presenter != null) {
                        presenter.onProfileUpdated();
                    }
                }, error -> {
                    saveButton.setEnabled(true);
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                });
    }
}
