/*
 * On click, clears the owner's child router back to its root. It then asks the page controller to
 * open AboutController in that same child router, so the about screen opens on top of the root and
 * not above an earlier detail screen.
 */
package app.home;

import android.view.View;

import app.articleview.AboutController;

public final class OpenActivityClickListener implements View.OnClickListener
{
    public final MoreController owner;
    
    public OpenActivityClickListener(final MoreController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        MoreController.requireChildRouter(this.owner).popToRoot();
        this.owner.getPageController().openController(MoreController.requireChildRouter(this.owner), AboutController.class);
    }
}
