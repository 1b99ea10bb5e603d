package slider;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.util.ArrayList;
import java.util.List;

import app.reading2.Page;

/**
 * The spreads of an issue for the page slider. The first page stands alone; after it the pages
 * pair up two by two, the even page on the left in left-to-right issues and on the right in
 * right-to-left ones. With 6 pages the spreads are {1}, {2,3}, {4,5}, {6}.
 */
public class PageSliderAdapter extends RecyclerView.Adapter<PageSliderViewHolder> {

    public final PageSliderController controller;
    public final List<PageSliderViewHolder.Spread> spreads = new ArrayList<>();

    public PageSliderAdapter(PageSliderController controller, LibraryItem item) {
        this.controller = controller;
        List<Page> pages = item != null && item.articleSet != null ? item.articleSet.getPages() : new ArrayList<Page>();
        boolean rightToLeft = item != null && item.articleSet != null && item.articleSet.isRightToLeft();
        for (int i = 0; i < pages.size(); ) {
            PageSliderViewHolder.Spread spread = new PageSliderViewHolder.Spread();
            Page first = pages.get(i);
            Page second = i > 0 && i + 1 < pages.size() ? pages.get(i + 1) : null;
            if (second == null) {
                // A page alone sits on the side it is printed on.
                if (first.isRightPage()) {
                    spread.rightPage = first;
                } else {
                    spread.leftPage = first;
                }
                i++;
            } else {
                spread.leftPage = rightToLeft ? second : first;
                spread.rightPage = rightToLeft ? first : second;
                i += 2;
            }
            spreads.add(spread);
        }
    }

    /** The position of the spread showing the page, or -1 when no spread holds it. */
    public int positionOf(Page page) {
        for (int i = 0; i < spreads.size(); i++) {
            PageSliderViewHolder.Spread spread = spreads.get(i);
            if (page.equals(spread.leftPage) || page.equals(spread.rightPage)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public PageSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageSliderViewHolder(parent.getContext(), controller);
    }

    @Override
    public void onBindViewHolder(PageSliderViewHolder holder, int position) {
        holder.bind(spreads.get(position));
    }

    @Override
    public void onViewRecycled(PageSliderViewHolder holder) {
        holder.leftPageView.setPage(null);
        holder.rightPageView.setPage(null);
    }

    @Override
    public int getItemCount() {
        return spreads.size();
    }
}
