/*
 * On click, switches the view model to page mode 0, passing true as the second setPageMode
 * argument.
 */
package app.home;

import android.view.View;

import order.OrderViewModel;

public final class SinglePageClickListener implements View.OnClickListener
{
    public final OrderViewModel controller;
    
    public SinglePageClickListener(final OrderViewModel controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(final View view) {
        this.controller.setPageMode(0, true);
    }
}
