/*
 * RecyclerView adapter that builds one promo banner card per hub item and chooses the card by the
 * item's type when the holder is created. Because getItemViewType returns the position,
 * onCreateViewHolder gets the position as viewType and looks the item up directly. All content is
 * therefore set at creation, and onBindViewHolder has nothing to fill. Gift banners get a card
 * with fixed texts and image, sized to the screen, whose click goes to
 * LocationPermissionClickListener; that listener logs through this adapter's analytics tracker.
 */
package app.publications.hub;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.thanthi.dtnext.dtnextapplication.R;

import analytics.AnalyticsTracker;
import analytics.CompositeAnalyticsTracker;

import app.di2.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import util.Dimens;

import java.util.List;

public final class HubItemAdapter extends RecyclerView.Adapter<HubItemAdapter.HubViewHolder> {

    /**
     * The constructor stores the caller's list through a cast without copying it, so later changes
     * to that list show up in this adapter.
     */
    public final List<HubItem> items;
    /**
     * Looked up once from the service locator at construction and read by
     * LocationPermissionClickListener to log banner events.
     */
    public final CompositeAnalyticsTracker analytics;

    public HubItemAdapter(List<? extends HubItem> items) {
        this.items = (List<HubItem>) items;

        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        analytics = serviceLocator.analyticsTracker;
    }

    // Trial and onboarding banners are not built here: this always throws
    public final View createBannerView(ViewGroup parent, int source) {
        if (source != 1) {
            if (source != 2) {
                Intrinsics.checkNotNullExpressionValue(ServiceLocator.getInstance(), "ServiceLocator.getInstance()");
            } else {
                Intrinsics.checkNotNullExpressionValue(ServiceLocator.getInstance(), "ServiceLocator.getInstance()");
                Intrinsics.checkNotNull(null);
            }
        } else {
            Intrinsics.checkNotNullExpressionValue(ServiceLocator.getInstance(), "ServiceLocator.getInstance()");
            Intrinsics.checkNotNull(null);
        }
        AnalyticsTracker.BannerSection section = AnalyticsTracker.BannerSection.Publications;
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. This keeps RecyclerView from reusing a holder for
        // another position and lets onCreateViewHolder use viewType as an index into items.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull HubViewHolder holder, int position) {
        // Nothing is bound here: every position has its own view type, so its holder's content was
        // already set in onCreateViewHolder.
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @NonNull
    @Override
    public HubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType equals the adapter position, as returned by getItemViewType.
        HubItem item = this.items.get(viewType);
        if (item instanceof HubItem.TrialBanner) {
            createBannerView(parent, 1);
            throw null;
        }
        if (item instanceof HubItem.OpenOnboardingBanner) {
            createBannerView(parent, 2);
            throw null;
        }
        // Only gift banners reach the layout code below. Any other kind throws
        // IllegalArgumentException naming the item's class.
        if (!(item instanceof HubItem.GiftBanner)) {
            throw new IllegalArgumentException("Unknown banner: " + item.getClass());
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promo_banner_card, parent, false);
        Context context = parent.getContext();
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        TextView descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        ImageView backgroundImage = itemView.findViewById(R.id.backgroundImage);
        RelativeLayout rootRelativeLayout = itemView.findViewById(R.id.cardRootRelativeLayout);
        // The gift card always shows the location-services title, description and image, whatever
        // the item holds.
        titleTextView.setText(R.string.hotspot_enable_gifts);
        descriptionTextView.setText(R.string.hotspot_enable_location);
        backgroundImage.setImageResource(R.drawable.location_services_img);
        FrameLayout.LayoutParams rootView;
        // Inside a ListView the card fills the width and wraps its height. Anywhere else it gets a
        // computed width and the fixed promo banner height.
        if (parent instanceof ListView) {
            rootView = new FrameLayout.LayoutParams(-1, -2);
        } else {
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Point displaySize = Dimens.getScreenSize(context);
            // Takes the shorter screen side, so the phone width cap is the same in portrait and
            // landscape.
            int she = Math.min(displaySize.x, displaySize.y);

            int adjustedPadding;
            Resources resources = context.getResources();
            int dayWidth = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width);
            resources = context.getResources();
            int dayPadding = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing);
            int width;
            // On tablets the width is two cell widths plus one spacing: cell 150 and spacing 10
            // give 310 px. On phones it is two cell widths capped at the short screen side minus
            // four spacings, plus one spacing: cell 200, spacing 10 and a 360 px side give
            // min(400, 320) + 10 = 330 px.
            if (Dimens.isTablet()) {
                adjustedPadding = dayWidth;
                width = adjustedPadding * 2 + dayPadding;
            } else {
                adjustedPadding = dayWidth * 2;
                width = Math.min(adjustedPadding, she - dayPadding * 4) + dayPadding;
            }

            resources = context.getResources();
            rootView = new FrameLayout.LayoutParams(width, resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height));
        }

        Intrinsics.checkNotNullExpressionValue(rootRelativeLayout, "rootRelativeLayout");
        rootRelativeLayout.setLayoutParams(rootView);
        // The parent is passed so the listener can reach the hosting activity from its context
        // when the card is tapped.
        itemView.setOnClickListener(new LocationPermissionClickListener(this, parent));
        return new HubItemAdapter.HubViewHolder(itemView);
    }

    /**
     * Plain holder that only wraps a view the adapter has already filled.
     */
    public final class HubViewHolder extends RecyclerView.ViewHolder {

        public HubViewHolder(View itemView) {
            super(itemView);
        }

    }
}
