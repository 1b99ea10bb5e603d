/*
 * Posted by ViewerItemListener, it presents the item through the view's item presenter and then
 * refreshes the view's views with true.
 */
package app.handlers;

import app.ads.adapter.DispatchHolder;

public class DeferredUpdateRunnable implements Runnable
{
    public final ViewerItemListener handler;
    public final DispatchHolder     item;



    @Override
    public void run()
    {
        handler.view.itemPresenter.present(item);
        handler.view.refreshViews(true);
    }

    public DeferredUpdateRunnable(ViewerItemListener handler, DispatchHolder item)
    {
        this.handler = handler;
        this.item = item;
    }
}
