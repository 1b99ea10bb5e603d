/*
 * Turns each hub list item into one section of rows. onCreateViewHolder makes an empty vertical
 * LinearLayout for every position, and onBindViewHolder clears it and adds a bundles_payment_item
 * row for each bundle, product, single issue or footer. Each row's click listener is given the
 * adapter along with its bundle or product.
 */
package telvoria;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import hub.HubListItem;
import kotlin.Pair;
import publications.home.BaseAdapter;

/**
 * The bundles dialog's list (catalog.ui.HubViewModel's items): each section shows its bundles, a
 * store product or single issue its own row, each row with its name and the store's price, and the
 * footer the restore of purchases. A tapped bundle, product or footer goes to the listener.
 */
public final class StoreAdapter extends BaseAdapter<HubListItem<?>> {

    /** Takes the rows' taps. */
    public interface Listener {
        void onBundleClicked(Bundle bundle);

        void onProductClicked(IapProduct product);

        /** The list's own action (ActionClickListener), the footer's restore of the store's purchases. */
        void onActionClicked();
    }

    public final BundleAdapterConfig config;
    /**
     * Set once, at construction, from config.events first and then config.clickListener; it is
     * null when neither is set.
     */
    public Listener listener;

    public StoreAdapter(BundleAdapterConfig config) {
        this.config = config;
        this.listener = config.events.clickListener != null ? config.events.clickListener : config.clickListener;
    }

    /**
     * viewType is ignored: every position gets the same holder, an empty section whose rows are
     * built at bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout section = new LinearLayout(parent.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        section.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(section) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout section = (LinearLayout) holder.itemView;
        // Holders are reused across positions, so rows from an earlier binding are removed first;
        // without this, rows would pile up.
        section.removeAllViews();
        HubListItem<?> item = getItem(position);
        // Items that carry bundles fill this list, and their rows are added after the branches;
        // the single issue, product and footer branches add their row directly.
        List<Bundle> bundles = new ArrayList<>();
        if (item instanceof HubListItem.LatestIssues) {
            bundles.addAll(((HubListItem.LatestIssues) item).item);
        } else if (item instanceof HubListItem.BundleGroup) {
            bundles.addAll(((HubListItem.BundleGroup) item).item);
        } else if (item instanceof HubListItem.CidBundles) {
            // Only each pair's bundle is used, so a CidBundles of two pairs gives two bundle rows.
            for (Pair<Bundle, NewspaperBundleInfo> pair : ((HubListItem.CidBundles) item).item) {
                bundles.add(pair.getFirst());
            }
        } else if (item instanceof HubListItem.SingleIssue) {
            HubListItem.SingleIssue single = (HubListItem.SingleIssue) item;
            // The row shows the issue's title with the price of its bundle, and a tap reports that
            // bundle.
            View row = addRow(section, single.item.title, single.bundle.price);
            row.setOnClickListener(new BundleClickListener(this, single.bundle));
        } else if (item instanceof HubListItem.IapProductItem) {
            IapProduct product = ((HubListItem.IapProductItem) item).item;
            View row = addRow(section, product.name, product.price);
            row.setOnClickListener(new ProductClickListener(this, product));
        } else if (item instanceof HubListItem.Footer) {
            // The footer row has no price; an item of an unmatched type leaves the section empty.
            addRow(section, section.getContext().getString(R.string.restore_purchases), "").setOnClickListener(new ActionClickListener(this));
        }
        for (Bundle bundle : bundles) {
            View row = addRow(section, bundle.name, bundle.price);
            row.setOnClickListener(new BundleClickListener(this, bundle));
        }
    }

    /**
     * Inflated with the section for its layout params but not attached; addView then puts it after
     * the rows already added.
     */
    private View addRow(LinearLayout section, String name, String price) {
        View row = LayoutInflater.from(section.getContext()).inflate(R.layout.bundles_payment_item, section, false);
        ((TextView) row.findViewById(R.id.bundles_payment_item_name)).setText(name);
        ((TextView) row.findViewById(R.id.bundles_payment_item_price)).setText(price);
        section.addView(row);
        return row;
    }
}
