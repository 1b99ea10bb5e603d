/*
 * On click, asks the page controller to open the session's online view URL as a page in the
 * owner's activity.
 */
package app.home;

import android.view.View;

public final class PageOpenClickListener implements View.OnClickListener
{
    public final MoreController owner;
    
    public PageOpenClickListener(final MoreController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.getPageController().openPage(this.owner.getActivity(), this.owner.appState.session.onlineView.url);
    }
}
