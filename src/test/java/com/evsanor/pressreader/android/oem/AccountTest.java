/*
 * Exercises ChangePasswordController directly. Each round pushes a fresh controller onto Main's
 * dialog router, fills and submits its form, and waits until the controller leaves that router's
 * back stack, which marks a successful change. The rounds build on each other's server state in
 * order: the first change sets a password from an empty current one, a wrong current password then
 * keeps the form open with an error, and retyping the right one on the same form succeeds.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import accounts.ChangePasswordController;

import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account's password, changed through the app's change-password form. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void theWrongCurrentPasswordIsRefusedAndTheRightOneAccepted() {
        Main main = TestApp.start();
        // A new account has no password yet: the first change gives an empty current one.
        ChangePasswordController first = open(main);
        send(first.changePasswordView, "", "first-secret");
        TestApp.settleUntil(() -> !isOpen(main, first));
        assertNull(first.changePasswordView.currentPassword.getError());
        assertFalse(isOpen(main, first));

        ChangePasswordController wrong = open(main);
        send(wrong.changePasswordView, "not-the-secret", "second-secret");
        // A refused change leaves the form open with an error on the current field and the confirm
        // button enabled again, so the same controller can be submitted a second time without
        // reopening.
        TestApp.settleUntil(() -> wrong.changePasswordView.currentPassword.getError() != null);
        assertTrue(wrong.changePasswordView.currentPassword.getError().toString().contains("The current password is wrong"));
        assertTrue(wrong.changePasswordView.confirmButton.isEnabled());
        assertTrue(isOpen(main, wrong));

        // Only the current field is corrected, while the new and confirm fields still hold
        // second-secret from the refused attempt.
        wrong.changePasswordView.currentPassword.getEditText().setText("first-secret");
        wrong.changePasswordView.confirmButton.performClick();
        TestApp.settleUntil(() -> !isOpen(main, wrong));
        assertFalse(isOpen(main, wrong));
        // A successful submit leaves no error on the current field, even on the form that showed
        // one before.
        assertNull(wrong.changePasswordView.currentPassword.getError());
    }

    private static ChangePasswordController open(Main main) {
        // A controller built with an empty Bundle is pushed straight onto the dialog router, and
        // the wait covers its view being created after the push.
        ChangePasswordController controller = new ChangePasswordController(new Bundle());
        main.getDialogRouter().pushController(RouterTransaction.with(controller));
        TestApp.settleUntil(() -> controller.changePasswordView != null);
        return controller;
    }

    private static void send(ChangePasswordView form, String current, String next) {
        form.currentPassword.getEditText().setText(current);
        form.newPassword.getEditText().setText(next);
        form.confirmPassword.getEditText().setText(next);
        form.confirmButton.performClick();
    }

    private static boolean isOpen(Main main, ChangePasswordController controller) {
        // The comparison is by identity, so another controller of the same class on the stack does
        // not count as this one being open.
        return main.getDialogRouter().getBackstack().stream().anyMatch(t -> t.controller() == controller);
    }
}
