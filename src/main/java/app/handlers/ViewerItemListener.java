/*
 * Selection listener that hands a chosen item to a DeferredUpdateRunnable posted on DateParser's
 * handler, and reports whether it accepted the item.
 */
package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;

import app.ads.adapter.DispatchHolder;
import selection.ItemSelection;
import util.DateParser;

public class ViewerItemListener implements ItemSelection.ItemSelectionListener
{
    public final   NewspaperView view;



    @Override
    public boolean handleItem(DispatchHolder item)
    {
        // Without an item presenter the item is declined with false. Otherwise the work is
        // deferred, and true is returned before it runs.
        if (view.itemPresenter != null)
        {
            DateParser.getHandler().post(new DeferredUpdateRunnable(this, item));
            return true;
        }
        return false;
    }

    public ViewerItemListener(NewspaperView view)
    {
        this.view = view;
    }
}
