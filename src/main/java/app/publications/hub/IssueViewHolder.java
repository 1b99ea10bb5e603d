/*
 * Holds the two views of one issues row: the header, which takes a title and a "see all" listener,
 * and the section view, which takes the row's publication list.
 */
package app.publications.hub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.thanthi.dtnext.dtnextapplication.R;

public final class IssueViewHolder extends RecyclerView.ViewHolder {

    public final PublicationsHeaderView header;

    public final PublicationsSectionView section;
    public IssueViewHolder(View view) {
                super(view);
        // Both views are looked up once here, so every later bind reuses them.
        this.header = (PublicationsHeaderView)view.findViewById(R.id.publications_issues_item_header);
        this.section = (PublicationsSectionView)view.findViewById(R.id.publications_issues_item_section);
    }
}
