/*
 * Runnable that performs one NewspaperView refresh, chosen by its action code, when run;
 * ViewActionRunnable, for example, posts it to a handler.
 */
package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class PageSliderRunnable
    implements Runnable
{
    public final int action;
    public final NewspaperView view;

    /**
     * action selects the branch: 0 refreshes state, 1 refreshes the page slider, any other value
     * refreshes pages.
     */
    public PageSliderRunnable(NewspaperView newspaperview, int i)
    {
        action = i;
        view = newspaperview;
    }

    @Override
    public final void run()
    {
        NewspaperView newspaperview;
        switch (action)
        {
        case 0:
            newspaperview = view;
	        String s = NewspaperView.pendingArticleTitle;
	        newspaperview.refreshState();
            return;
        case 1:
        	newspaperview = view;
	        s = NewspaperView.pendingArticleTitle;
	        // The slider refresh is skipped once the view is finishing or has no article set, and
	        // when there is no page slider.
	        if (newspaperview.isFinishing() || newspaperview.articleSet == null)
	            return;
	        PageSliderView pageSlider = newspaperview.pageSlider;
	        if (pageSlider != null) {
	        	pageSlider.refresh();
	        }
	        return;
        // ViewActionRunnable posts this branch with action 2.
        default:
        	newspaperview = view;
	        s = NewspaperView.pendingArticleTitle;
	        newspaperview.refreshPages();
            return;
        }
    }
}
