/*
 * Click listener that passes a tap to the owner SettingsFragment's router as a back action.
 */
package app.articleview;

import android.view.View;

public final class RouterBackClickListener implements View.OnClickListener {

    public final SettingsFragment owner;

    public RouterBackClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.getRouter().handleBack();
    }
}
