/*
 * On click, pops the owner's child router to its root. Only outside master-detail layout does it
 * then show the page controller's default screen there, with a null argument.
 */
package app.home;

import android.view.View;

public final class ReadClickListener implements View.OnClickListener
{
    public final MoreController owner;
    
    public ReadClickListener(final MoreController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        MoreController.requireChildRouter(this.owner).popToRoot();
        if (!this.owner.masterDetail) {
            this.owner.getPageController().showDefault(MoreController.requireChildRouter(this.owner), null);
        }
    }
}
