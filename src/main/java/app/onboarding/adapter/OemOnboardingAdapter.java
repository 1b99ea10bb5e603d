/*
 * Builds and binds the views of the onboarding grid. getItemViewType picks the view type from the
 * item's class, and onCreateViewHolder builds a bare holder around a header view or a publication
 * cell, each full width and wrapping its content. onBindViewHolder then fills header titles and
 * descriptions. For publications, it hands the cell to the shared selector for its selection state
 * and cover loading, and attaches a click listener built on the same selector.
 */
package app.onboarding.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.thanthi.dtnext.dtnextapplication.R;

import app.onboarding5.CellBitmapSetter;
import app.onboarding5.PublicationClickListener;
import app.onboarding5.PublicationSelector;
import items.OemOnboardingItem;
import publications.home.BaseAdapter;

/**
 * The onboarding grid: header cards (view type 2, which spans all columns) and publication cells
 * (view type 1) whose selection and covers go through the selector.
 */
public final class OemOnboardingAdapter extends BaseAdapter<OemOnboardingItem<?>> {
    public static final int TYPE_PUBLICATION = 1;
    public static final int TYPE_HEADER = 2;

    public final PublicationSelector selector;

    public OemOnboardingAdapter(PublicationSelector selector) {
        this.selector = selector;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a Header, null included, is laid out as a publication.
        return getItem(position) instanceof OemOnboardingItem.Header ? TYPE_HEADER : TYPE_PUBLICATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = new PublicationsHeaderView(parent.getContext(), null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = new PublicationCell(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The holder is anonymous and carries no fields, so binding looks its views up on itemView
        // each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OemOnboardingItem<?> item = getItem(position);
        View itemView = holder.itemView;
        if (item instanceof OemOnboardingItem.Header) {
            OemOnboardingItem.Header header = (OemOnboardingItem.Header) item;
            TextView title = itemView.findViewById(R.id.oem_onboarding_header);
            TextView description = itemView.findViewById(R.id.oem_onboarding_header_description);
            // Either header view may be absent, and each lookup that returns null is skipped on
            // its own.
            if (title != null) {
                title.setText(header.getTitle());
            }
            if (description != null) {
                String text = header.getDescription();
                description.setText(text);
                // A null or empty description, such as "", sets the row to GONE, so a header with
                // only a title leaves no blank line.
                description.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else if (item instanceof OemOnboardingItem.PublicationItem && itemView instanceof PublicationCell) {
            Publication publication = ((OemOnboardingItem.PublicationItem) item).getValue();
            PublicationCell cell = (PublicationCell) itemView;
            cell.setTitle(publication.getTitle());
            selector.bindSelection(cell, publication);
            // A new listener is set on every bind because a recycled cell may now show a different
            // publication.
            cell.setOnClickListener(new PublicationClickListener(selector, publication, cell));
            // The cover is requested for the publication's latest issue date, and the setter is
            // tied to this cell.
            NewspaperInfo info = NewspaperInfo.create(publication.getCid(), publication.latestIssueDate);
            selector.loader.loadCover(cell, info, new CellBitmapSetter(cell));
        }
    }
}
