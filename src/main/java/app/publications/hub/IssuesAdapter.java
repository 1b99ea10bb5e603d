/*
 * Shows one row per section, with keys from the view model's getSelectedIds and titles from
 * getExcludedIds at the same index. Binding observes the section's LiveData with a
 * SectionDataObserver, fills the header and section view from the current value, and wires the
 * header and scroll listeners. Recycling saves the section view's recycler state into items,
 * clears its adapter and stops observing, so a later bind of that position can hand the state
 * back.
 */
package app.publications.hub;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdUtils;
import app.articleview.BaseController;
import app.articleview.ControllerLifecycleOwner;
import app.core.Resource;
import app.hub.NewspaperListContract;
import app.hub.SearchResultState;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

public final class IssuesAdapter extends RecyclerView.Adapter {

    public final NewspaperListContract viewModel;
    public final ControllerLifecycleOwner<BaseController> lifecycleOwner;
    /**
     * Receives "see all" taps from every header, and is called without a null check.
     */
    public final IssueClickListener listener;
    // Saved recycler state of each section, handed back to the section view on bind
    public final List<Parcelable> items;

    public IssuesAdapter(NewspaperListContract viewModel, ControllerLifecycleOwner<BaseController> viewLifecycleOwner, IssueClickListener listener) {
        super();
        this.viewModel = viewModel;
        this.lifecycleOwner = viewLifecycleOwner;
        this.listener = listener;
        // The saved-state list starts with one null per section, so items.get and items.set by
        // position work from the first bind; a section that was never recycled passes null.
        int size = viewModel.getSelectedIds().size();
        ArrayList<Parcelable> arrayList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) arrayList.add(null);
        this.items = arrayList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = AdUtils.layoutInflaterOf(viewGroup).inflate(R.layout.publications_issues_item, viewGroup, false);
        return new IssueViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IssueViewHolder issueViewHolder = (IssueViewHolder) viewHolder;
        PublicationsHeaderView publicationsHeaderView = issueViewHolder.header;
        PublicationsSectionView publicationsSectionView = issueViewHolder.section;
        String sectionKey = viewModel.getSelectedIds().get(i);
        // Titles come from getExcludedIds, which must hold at least as many entries as
        // getSelectedIds.
        String sectionTitle = viewModel.getExcludedIds().get(i);

        // A missing LiveData skips the whole bind; any other missing link down to the newspaper
        // list skips the rest of the bind after the observer registration.
        LiveData<Resource<SearchResultState>> liveData = viewModel.observeSections().get(i);
        if (liveData == null) return;
        // The observer is added before the current value is read, so later updates reach the
        // section view even when one of the early returns below fires.
        liveData.observe(lifecycleOwner, new SectionDataObserver<>(publicationsSectionView));
        Resource<SearchResultState> resource = liveData.getValue();
        if (resource == null) return;
        SearchResultState data = resource.getData();
        if (data == null) return;
        List list = data.newspapers;
        if (list == null) return;

        Context context = publicationsHeaderView.getContext();
        // The header offers "see all" only when the section holds more than one row plus one item
        publicationsHeaderView.setHeader(sectionTitle, list.size() > context.getResources().getInteger(R.integer.publications_column_count) + 1);
        publicationsHeaderView.setListener(new HeaderClickListener(this, sectionKey, sectionTitle));
        // items.get(i) passes the state saved when this position was last recycled, or null.
        publicationsSectionView.setData(list, viewModel.getQuery(), items.get(i), viewModel.getFilter());
        publicationsSectionView.setScrollListener(new SectionScrollListener(this, sectionKey));
    }

    @Override
    public int getItemCount() {
        return viewModel.getSelectedIds().size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        IssueViewHolder issueViewHolder = (IssueViewHolder) viewHolder;
        int absoluteAdapterPosition = issueViewHolder.getAdapterPosition();
        PublicationsSectionView publicationsSectionView = issueViewHolder.section;
        // The state is taken before clear() runs, while the section still holds its items.
        items.set(absoluteAdapterPosition, publicationsSectionView.getRecyclerState());
        publicationsSectionView.adapter.clear();
        publicationsSectionView.setScrollListener(null);
        // This pairs with the observe call in onBindViewHolder, so a recycled holder stops
        // receiving updates for a section it no longer shows.
        viewModel.observeSections().get(absoluteAdapterPosition).removeObservers(lifecycleOwner);
    }

    public interface IssueClickListener {
        void onIssueClicked(String itemKey, String itemName);
    }
}
