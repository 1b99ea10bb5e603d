/*
 * Builds the RecyclerView view holders for the publications home feed, choosing by view type.
 * Types 15, 16, 17 and 23 get holders built here; every other type goes to the base factory. The
 * type 16 holder wraps a view whose refresh action is forwarded to the ReadingFlowListener given
 * at construction. That one listener therefore serves every such holder this factory creates.
 */
package publications.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.feed.callbacks.ReadingFlowListener;

import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.publications.view.BannersView;
import com.evsanor.pressreader.android.publications.view.CategoriesView;
import com.thanthi.dtnext.dtnextapplication.R;

import sections.BannersViewHolder;
import app.publications.categories.CategoriesViewHolder;
import sections.PublicationsHomeViewHolder;

import util.Dimens;

import app.homefeed2.FeedViewHolderFactory;
import app.homefeed2.ParallaxCardViewHolder;
import app.homefeed2.SectionHeaderLabelViewHolder;

public final class BlockViewFactory extends FeedViewHolderFactory {

    /**
     * Receives the refresh requests of every type 16 view built by this factory, for the factory's
     * whole lifetime.
     */
    private final ReadingFlowListener listener;

    public BlockViewFactory(
            ReadingFlowListener listener
    ) {
        super();
        this.listener = listener;
    }

    @Override // FeedViewHolderFactory
    public ParallaxCardViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        ParallaxCardViewHolder holder;

        switch (type) {
            case 15:
                holder = SectionHeaderLabelViewHolder.create(parent);
                break;

            case 16:
                // The context is read only when parent is present; with a null parent the view is
                // built with a null context.
                Context context;
                if (parent != null) {
                    context = parent.getContext();
                } else {
                    context = null;
                }

                PublicationsHomeView view = new PublicationsHomeView(context, null);
                view.setEmptyViewEnabled(true);

                view.setListener(new PublicationsHomeView.Listener() {
                    @Override
                    public void onRefresh(View handler) {
                        // A refresh raised by the embedded view is passed up as the listener's
                        // refresh request, whatever view raised it.
                        listener.onRefreshRequested();
                    }

                    @Override
                    public void onDismiss(View handler) {
                    }
                });

                view.setElevation(Dimens.dp(2));
                PublicationsHomeViewHolder viewHolder = new PublicationsHomeViewHolder(view);
                holder = viewHolder;
                break;

            case 17: // Banners
                Context context1 = parent.getContext();
                BannersView bannerView = new BannersView(context1, null);
                BannersViewHolder bannerHolder = new BannersViewHolder(bannerView);
                holder = bannerHolder;
                break;

            case 23:
                // Inflated with attachToRoot false because the RecyclerView attaches item views
                // itself. The CategoriesView is looked up inside this layout by the
                // categories_view id; if that id is absent, findViewById returns null and the
                // holder gets null.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.publications_section, parent, false);
                View categoriesView = itemView.findViewById(R.id.categories_view);
                CategoriesView catsView = (CategoriesView) categoriesView;
                CategoriesViewHolder categoryHolder = new CategoriesViewHolder(itemView, catsView);
                holder = categoryHolder;
                break;

            default:
                // Types not handled above, such as those of feed cards, fall through to the base
                // factory unchanged.
                holder = super.createViewHolder(parent, type);
        }
        return holder;
    }
}
