/*
 * Binds banner items to fixed-height filter buttons in a RecyclerView. Each bind first estimates
 * the usable text width: column width on tablets, a share of screen width on phones. It then lays
 * out the uppercase title with StaticLayout to choose between a centered multi-line title and a
 * left-aligned title sized to its widest line. An icon is picked by banner kind: chevron, type or
 * free icon, or a Glide-loaded country flag.
 */
package app.banner;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.FlagUrlProvider;
import app.brinolin.BrinoLinLoadModel;
import app.ui.clicks.RowClickListener;

import catalog.NewspaperFilters;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import imaging.ImageOptions;

import java.util.List;

import util.Dimens;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

public class FilterButtonAdapter extends RecyclerAdapter {
    /**
     * Two dp on each side, set in the static block and subtracted from the text width on every
     * bind.
     */
    public static final Rect padding;
    public FilterButtonAdapter.OnFilterClickListener itemClickListener;
    public List<BannerItem> filters;
    public final Context context;
    /**
     * Cleared when the adapter is detached from its RecyclerView.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final GridMetrics layoutConfig;

    public FilterButtonAdapter(Context context, List<BannerItem> filters, GridMetrics layoutConfig) {
        this.context = context;
        this.layoutConfig = layoutConfig;
        this.filters = filters;
        NewspaperFilters.createAllFilter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent; the holder then gives it 48 dp LinearLayout
        // params.
        View buttonView = LayoutInflater.from(context).inflate(R.layout.filter_button, (ViewGroup) null);
        return new FilterButtonAdapter.FilterViewHolder(buttonView);
    }



    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.disposables.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p, int position) {
        FilterButtonAdapter.FilterViewHolder h = (FilterButtonAdapter.FilterViewHolder) p;
        // Clears subscriptions left over from this holder's previous bind.
        h.disposables.clear();

        View view = h.itemView;
        // Resets to wrap content, because an earlier bind may have fixed the width further down.
        view.getLayoutParams().width = -2;
        final BannerItem item = this.filters.get(position);
        int itemCount;
        float screenWidth;
        float itemWidth;
        if (Dimens.isTablet()) {
            itemWidth = this.layoutConfig.columnWidth;
        } else {
            itemWidth = this.layoutConfig.screenWidth;
            // On phones, a button's nominal width is the screen width divided by 2.25. Example:
            // 1080 px gives 480 px per button.
            screenWidth = itemWidth / 2.25F;
            itemCount = this.getItemCount();
            float itemsWidth = (float) itemCount * screenWidth;
            float free;
            // When all buttons fit, the width left after side padding is shared among them.
            // Example: padding 48, density 3, two items: free = 1080 - 2*(48-24) = 1032, and each
            // gets 516.
            if (itemsWidth < itemWidth) {
                free = this.layoutConfig.padding - Dimens.density * 8.0F;
                free = (itemWidth - free * 2.0F) * 1.0F;
                itemCount = this.getItemCount();
                itemCount = Math.min(itemCount, (int) (free / screenWidth));
                screenWidth = free / (float) itemCount;
            }

            itemWidth = (int) screenWidth;
        }

        float ie = itemWidth;
        int sp = Dimens.isTablet() ? 20 : 10;
        // Continuing the 516 px example at density 3: 60 px margin, 6 px rect padding per side,
        // and 108 px for 36 dp. That leaves 516-60-12-108 = 336 px for text, clamped at 0.
        itemWidth = (float) (sp * 2);
        screenWidth = Dimens.density;
        itemWidth *= screenWidth;
        int maxWidth = (int) (ie - itemWidth - FilterButtonAdapter.padding.left - FilterButtonAdapter.padding.right);
        maxWidth = (int) (maxWidth - screenWidth * 36.0F);
        maxWidth = Math.max(0, maxWidth);
        TextView titleView = h.titleView;
        String[] words = item.title.split(" ");
        // The title is measured uppercase with the title view's own paint, so the line count
        // matches what the view draws.
        StaticLayout staticTextLayout = new StaticLayout(item.title.toUpperCase(), titleView.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false);
        int counterSize;
        boolean centered;
        // Centered when not a country item, or when wrapping splits words (more lines than words).
        if (item.type != 2 || staticTextLayout.getLineCount() > words.length) {
            titleView.setGravity(Gravity.CENTER);
            titleView.getLayoutParams().width = -1;
            titleView.setMaxLines(Integer.MAX_VALUE);
            centered = true;
        } else {
            titleView.setGravity(Gravity.NO_GRAVITY);
            float maxLineWidth = 0.0F;

            for(counterSize = 0; counterSize < staticTextLayout.getLineCount(); ++counterSize) {
                maxLineWidth = Math.max(maxLineWidth, staticTextLayout.getLineWidth(counterSize));
            }

            // The width is cast up by one pixel so it never falls below the widest measured line.
            titleView.getLayoutParams().width = (int)(maxLineWidth + 1.0F);
            if (!Dimens.isTablet() && words.length > 1) {
                // On phones, multi-word country titles are allowed at least two lines.
                titleView.setMaxLines(Math.max(2, staticTextLayout.getLineCount()));
            } else {
                titleView.setMaxLines(staticTextLayout.getLineCount());
            }

            view = h.itemView;
            if (!Dimens.isTablet() && this.filters.size() > 2) {
                // With more than two filters on phones, the button width is the title width plus a
                // fixed 37 dp and 32 dp.
                view.getLayoutParams().width = titleView.getLayoutParams().width + Dimens.dp(37) + Dimens.dp(32);
            }

            centered = false;
        }

        titleView.requestLayout();
        titleView.setText(item.title);
        // The counter is always hidden, and the image is reset because holders are reused.
        h.counterView.setVisibility(View.GONE);
        ImageView imageView = h.imageView;
        // The tag and visibility are reset because a reused holder may still show the previous
        // item's image.
        imageView.setTag((Object)null);
        imageView.setVisibility(View.GONE);
        if (item.type == 6 || item.type == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_chevron_left);
            // A color of -1 is opaque white in ARGB, tinting the icon over its own pixels.
            imageView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        } else if (item.type == 1) {
            imageView.setVisibility(View.VISIBLE);
            if (item.filter.mode == NewspaperFilter.Mode.Free) {
                imageView.setImageResource(R.drawable.ic_free);
            } else {
                imageView.setImageResource(item.filter.publicationType == Publication.Type.Magazine ? R.drawable.ic_magazine : R.drawable.ic_newspaper);
            }

            imageView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        } else if (item.type == 2 && !centered && !TextUtils.isEmpty(item.title) && item.filter.country != null) {
            imageView.setColorFilter(null);
            imageView.setVisibility(View.VISIBLE);
            itemCount = Dimens.dp(30);
            // The flag is requested at a 30 dp square and loaded into the same image view.
            Glide.with(imageView).load(new BrinoLinLoadModel((new FlagUrlProvider()).getFlagUrl(item.filter.country), item.filter.country.isoCode)).apply((ImageOptions)(new ImageOptions()).size(itemCount, itemCount)).into(imageView);
        }

        h.itemView.setOnClickListener(new RowClickListener(this, item));
    }

    static {
        padding = new Rect();
        padding.set(Dimens.dp(2), Dimens.dp(2), Dimens.dp(2), Dimens.dp(2));
    }

    public interface OnFilterClickListener {
        void onItemClick(BannerItem item, View view);
    }

    public class FilterViewHolder extends RecyclerViewHolder {
        public TextView counterView;
        public TextView titleView;
        public ImageView imageView;
        public CompositeDisposable disposables = new CompositeDisposable();

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.counterView = (TextView) itemView.findViewById(R.id.counter);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
            this.counterView.setTextSize(10.0F);
            int buttonHeight = Dimens.dp(48);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(-2, buttonHeight));
            // The counter gets a small right and bottom padding, with a taller bottom on tablets.
            this.counterView.setPadding(0, 0, Dimens.dp(5), Dimens.dp(Dimens.isTablet() ? 3 : 1));
        }

        @Override
        public void onRecycled() {
            this.imageView.setTag(null);
            this.disposables.clear();
        }
    }
}
