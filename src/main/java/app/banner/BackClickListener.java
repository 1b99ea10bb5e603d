/*
 * Click handler for a local store toolbar's back control. Every mode value reaches the default
 * branch, which finds the activity hosting the toolbar's context and calls its onBackPressed.
 */
package app.banner;

import android.view.View;

import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.localstore.LocalStoreToolBar;

public final class BackClickListener implements View.OnClickListener {

    public final int mode;
    public final LocalStoreToolBar layout;

    public BackClickListener(LocalStoreToolBar layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            default: {
                ActivityRegistry.findActivity(layout.getContext()).onBackPressed();
                break;
            }
        }
    }
}
