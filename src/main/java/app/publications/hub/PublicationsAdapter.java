package app.publications.hub;

import android.graphics.Point;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.hub.HomeViewContract;
import app.pelridor.PelriDorConfig;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The grid of the publications a search found: while attached to its list it shows the
 * newspapers of the model's publications result (at most maxResults of them when that is above
 * zero), each as a thumbnail of size, with titles unless compact.
 */
public class PublicationsAdapter extends BaseSearchSource {
    public final LifecycleOwner lifecycleOwner;
    public final HomeViewContract viewModel;
    public final int maxResults;
    public final Observer<Resource<PublicationsSearchResult>> resultObserver = this::showResult;

    public PublicationsAdapter(Point size, boolean compact, CompositeDisposable subscription, LifecycleOwner lifecycleOwner, HomeViewContract viewModel, int maxResults) {
        super(imageBaseUrl(), size, !compact, subscription, NewspaperFilter.Mode.All);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.maxResults = maxResults;
    }

    /**
     * The form Java callers use for default arguments: bit 5 of mask (32) set leaves maxResults
     * at its default, the model's getMaxResults().
     */
    public PublicationsAdapter(Point size, boolean compact, CompositeDisposable subscription, LifecycleOwner lifecycleOwner, HomeViewContract viewModel, int maxResults, int mask) {
        this(size, compact, subscription, lifecycleOwner, viewModel, (mask & 32) != 0 ? viewModel.getMaxResults() : maxResults);
    }

    /** The base of the cover URLs of the current configuration; empty before there is one. */
    static String imageBaseUrl() {
        PelriDorConfig config = PelriDorConfig.getInstance().getValue();
        return config != null && config.imageBaseUrl != null ? config.imageBaseUrl : "";
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        viewModel.getPublications().observe(lifecycleOwner, resultObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        viewModel.getPublications().removeObserver(resultObserver);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /** Shows the newspapers of result; a result without them leaves the grid as it is. */
    public void showResult(Resource<PublicationsSearchResult> result) {
        PublicationsSearchResult data = result != null ? result.getData() : null;
        List<Publication> newspapers = data != null && data.getNewspapers() != null ? data.getNewspapers().getData() : null;
        if (newspapers == null) {
            return;
        }
        List<HubItemView<?>> rows = new ArrayList<>();
        for (Publication publication : newspapers) {
            if (maxResults > 0 && rows.size() >= maxResults) {
                break;
            }
            rows.add(new HubItemView.Publication(new HubItem.Newspaper(publication, showTitle, false, false, false)));
        }
        update(rows);
    }

    /** A row of the grid. */
    public static class Holder extends BaseSearchSource.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
