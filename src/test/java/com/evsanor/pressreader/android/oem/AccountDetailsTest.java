package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import accounts.ChangePasswordController;
import app.di2.ServiceLocator;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's account screen: its details, the password row, the devices row. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    @After
    public void signOut() {
        new SignInTest().signOut();
    }

    /** Signs in, then opens the account screen from the More tab's account button. */
    private static Main openAccount(String userName, String password) {
        Main main = TestApp.start();
        SignInTest.signIn(main, userName, password);
        // Signing in starts the tabs afresh: home, then the More hub again.
        main.findViewById(R.id.tab_home).performClick();
        TestApp.settleUntil(() -> main.getRouter().hasRootController() && !(main.getRouter().getBackstack().get(0).controller() instanceof app.home.MoreController));
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> main.getRouter().hasRootController() && main.getRouter().getBackstack().get(0).controller() instanceof app.home.MoreController
                && main.findViewById(R.id.button_account) != null);
        main.findViewById(R.id.button_account).performClick();
        TestApp.settleUntil(() -> texts(main).contains(main.getString(R.string.email_address)));
        return main;
    }

    private static List<String> texts(Main main) {
        return TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void theAccountScreenShowsTheSignedInUser() {
        Main main = openAccount("asha.rao", "monsoon-42");
        List<String> texts = texts(main);
        System.out.println("Account shows: " + texts);
        assertTrue(texts.contains("asha.rao@example.org"));
        assertTrue(texts.contains(main.getString(R.string.change_password)));
    }

    @Test
    public void thePasswordRowChangesThePassword() {
        Main main = openAccount("vikram.iyer", "marina-beach-7");
        // A late service change after the sign-in may rebuild the account screen: tap the row the
        // screen shows now until the form opens.
        for (int i = 0; i < 3 && changePassword(main.getDialogRouter()) == null; i++) {
            main.findViewById(R.id.password_action_view).performClick();
            TestApp.settleUntil(() -> changePassword(main.getDialogRouter()) != null);
        }
        ChangePasswordController controller = changePassword(main.getDialogRouter());
        TestApp.settleUntil(() -> controller.changePasswordView != null);
        ChangePasswordView form = controller.changePasswordView;
        form.currentPassword.getEditText().setText("marina-beach-7");
        form.newPassword.getEditText().setText("harbour-lights-9");
        form.confirmPassword.getEditText().setText("harbour-lights-9");
        form.confirmButton.performClick();
        TestApp.settleUntil(() -> changePassword(main.getDialogRouter()) == null);
        assertNull(form.currentPassword.getError());
        assertNull(changePassword(main.getDialogRouter()));

        // The new password is the one that signs in now.
        signOut();
        Main again = TestApp.start();
        SignInTest.signIn(again, "vikram.iyer", "harbour-lights-9");
        assertEquals("vikram.iyer", ServiceLocator.getInstance().getActiveService().userName);
        assertFalse(ServiceLocator.getInstance().getActiveService().isDeviceAccount());
    }

    @Test
    public void theSignOutRowSignsOutAfterTheQuestion() {
        Main main = openAccount("asha.rao", "monsoon-42");
        main.findViewById(R.id.sign_out_block).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settleUntil(() -> ServiceLocator.getInstance().getActiveService() != null
                && ServiceLocator.getInstance().getActiveService().isDeviceAccount());
        assertTrue(ServiceLocator.getInstance().getActiveService().isDeviceAccount());
        assertFalse("asha.rao".equals(ServiceLocator.getInstance().getActiveService().userName));
    }

    @Test
    public void theDevicesRowListsTheAccountsDevices() {
        Main main = openAccount("asha.rao", "monsoon-42");
        main.findViewById(R.id.device_management_action_view).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.recycler_view) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        List<String> texts = texts(main);
        System.out.println("Devices show: " + texts);
        assertTrue(texts.contains("asha.rao"));
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("Last active ")));
    }

    /** The change-password form, inside the wrapper the password row pushes on the dialog stack. */
    private static ChangePasswordController changePassword(Router router) {
        for (com.bluelinelabs.conductor.RouterTransaction transaction : router.getBackstack()) {
            for (Router child : transaction.controller().getChildRouters()) {
                for (com.bluelinelabs.conductor.RouterTransaction inner : child.getBackstack()) {
                    Controller controller = inner.controller();
                    if (controller instanceof ChangePasswordController) {
                        return (ChangePasswordController) controller;
                    }
                }
            }
        }
        return null;
    }
}
