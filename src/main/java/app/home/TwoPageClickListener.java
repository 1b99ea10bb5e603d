/*
 * On click, switches the view model to page mode 2, passing false as the second setPageMode
 * argument.
 */
package app.home;

import android.view.View;

import order.OrderViewModel;

public final class TwoPageClickListener implements View.OnClickListener
{
    public final OrderViewModel controller;
    
    public TwoPageClickListener(final OrderViewModel controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(final View view) {
        this.controller.setPageMode(2, false);
    }
}
