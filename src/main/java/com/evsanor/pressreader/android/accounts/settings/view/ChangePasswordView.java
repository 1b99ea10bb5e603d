package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import app.settings.ChangePasswordPresenter;

/**
 * The change-password form (layout change_password): the current password, the new one twice
 * and, for accounts without an e-mail, a new e-mail. ChangePasswordController fills in the views;
 * the presenter checks and sends the form; dialog is the screen hosting the form, told when the
 * password was changed and when the form is closed.
 */
public class ChangePasswordView extends FrameLayout {

    public interface Listener {
        void onPasswordChanged();

        void close();
    }

    public ChangePasswordPresenter presenter;
    public Listener dialog;
    public Toolbar toolbar;
    public ViewGroup form;
    public TextInputLayout newEmail;
    public TextInputLayout currentPassword;
    public TextInputLayout newPassword;
    public TextInputLayout confirmPassword;
    public Button confirmButton;
    /** The account has no e-mail yet, so the form asks for one. */
    public boolean emailRequired;

    public ChangePasswordView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.dialog = listener;
    }

    /** The height the form needs at the width it has now, for the dialog's size. */
    public int getContentHeight() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }
}
