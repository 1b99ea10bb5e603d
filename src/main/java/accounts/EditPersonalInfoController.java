/*
 * Dialog controller for editing personal details. It takes the user profile repository from the
 * accounts Dagger component, builds an EditPersonalInfoView from the user info in its arguments,
 * and gives the view its service id and the repository. The view's listener finishes with result
 * -1 and an EXTRA_PROFILE_UPDATED flag after a profile update, finishes with no result on close,
 * and hands navigation to Navigator. Building the view also clears the profile-update-needed flag
 * in user settings.
 */
package accounts;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BackHandler;
import app.articleview.BaseController;
import app.di.AccountsComponent;
import app.di.DaggerAccountsComponent;
import app.di2.ServiceLocator;
import app.navigation.Navigator;
import deviceid.UserSettings;
import app.account.UserProfileRepository;

public final class EditPersonalInfoController extends BaseController implements BackHandler {

    /**
     * Fetched from the Dagger provider each time a view is created, then passed to the view.
     */
    public UserProfileRepository userProfileRepository;
    public EditPersonalInfoView editPersonalInfoView;

    public EditPersonalInfoController(Bundle args) {
        super(args);
    }

    @Override
    public void getDialogSize(int lifecycle, Point outSize) {
        // Height is the toolbar height plus the content_view height, both read from the stored
        // view. This needs onCreateView to have run and the view to have been laid out.
        int contentViewHeight = editPersonalInfoView.findViewById(R.id.content_view).getHeight();
        ViewGroup toolbar = editPersonalInfoView.getToolbar();
        outSize.y = toolbar.getHeight() + contentViewHeight;
        Resources resources = getResources();
        outSize.x = resources != null ? resources.getDimensionPixelOffset(R.dimen.dialog_width) : 0;
    }

    public final void hideKeyboard() {
        View view = getView();
        if (view != null) {
            Activity owner = getActivity();
            Object systemService = owner != null ? owner.getSystemService("input_method") : null;
            InputMethodManager inputManager = null;
            if (systemService instanceof InputMethodManager) {
                inputManager = (InputMethodManager) systemService;
            }
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        AccountsComponent component = AccountsComponent.Holder.component;
        // Casts the shared component to its generated Dagger class to reach the provider directly,
        // so Holder.component must already be set.
        userProfileRepository = ((DaggerAccountsComponent) component).userProfileRepositoryProvider.get();
        UserInfo userInfo = getArgs().getParcelable("user_info");
        editPersonalInfoView = new EditPersonalInfoView(getActivity(), userInfo);
        editPersonalInfoView.setId(R.id.root_view);
        editPersonalInfoView.setListener(new BaseUserInfoView.Listener() {
            @Override
            public void onProfileUpdated() {
                EditPersonalInfoController.this.hideKeyboard();
                Intent result = new Intent();
                result.putExtra("EXTRA_PROFILE_UPDATED", true);
                // -1 is Activity.RESULT_OK, matching what ChangePasswordController returns after a
                // successful change.
                EditPersonalInfoController.this.finish(-1, result);
            }

            @Override
            public void onNavigate() {
                Navigator.showFrom(EditPersonalInfoController.this);
            }

            @Override
            public void close() {
                EditPersonalInfoController.this.hideKeyboard();
                EditPersonalInfoController.this.finish();
            }
        });
        // A bundle without preferred_service gives the view -1.
        editPersonalInfoView.setService(getArgs().getLong("preferred_service", -1L));
        editPersonalInfoView.setRepository(userProfileRepository);
        UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();
        // The flag is cleared as soon as the view is built, before the user saves anything.
        userSettings.setProfileUpdateNeeded(false);
        return editPersonalInfoView;
    }
}
