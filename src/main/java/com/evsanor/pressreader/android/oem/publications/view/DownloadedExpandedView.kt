/*
 * Grid variant of the downloads view. initView inflates the expanded layout, reads the column
 * count from an integer resource and installs a grid with header spacing. showDownloads then sizes
 * thumbnails to fit one column and fills the grid with the model's downloads. A placeholder
 * replaces the grid when the list comes back empty. Loads are added to the inherited subscription,
 * which the base clears on detach.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import library.CatalogItem
import com.thanthi.dtnext.dtnextapplication.R
import decoration.HeaderDecoration
import util.Dimens

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import app.rx.subscribe
class DownloadedExpandedView(context: Context, attrs: AttributeSet?) : DownloadedView(context, attrs) {

    /**
     * Set in initView and used as the divisor for the thumbnail width in showDownloads.
     */
    var columns = 0

    override fun showDownloads(model: CatalogItem) {
        val metrics = Dimens.getScreenSize(context)
        val tablet = Dimens.isTablet()
        val sidePadding = Dimens.dpToPx(if (tablet) 40 else 20)
        val topPadding = Dimens.dpToPx(if (tablet) 12 else 20)
        // Stable ids have to be enabled before the adapter is attached to the recycler, because
        // RecyclerView rejects the change once observers are registered.
        val adapter = DownloadsAdapter(model, subscription).apply {
            setHasStableIds(true)
        }
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            setPadding(sidePadding, topPadding, 0, 0)
            clipToPadding = false
            this.adapter = adapter
        }

        // Width of one grid cell without the item spacing and the side padding
        val thumbnailWidth = ((metrics.x - resources.getDimension(R.dimen.nav_bar_side_fixed_size)) / columns).toInt() -
                resources.getDimension(R.dimen.keyline_1).toInt() - sidePadding

        // The width computed above is passed along with the full screen size. For example, a
        // 1200px screen, a 100px nav bar, 3 columns, a 16px keyline and 40px side padding give
        // 1100/3 = 366, then 366 - 16 - 40 = 310px.
        subscription.add(model.loadDownloads(thumbnailWidth, metrics.x, metrics.y)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ items ->
                items.isEmpty().let {
                    findViewById<View>(R.id.downloads_placeholder).visibility = if (it) View.VISIBLE else View.GONE
                    findViewById<RecyclerView>(R.id.downloads_recycler_view).visibility = if (it) View.GONE else View.VISIBLE
                }
                // A non-empty list replaces the adapter's items. An empty list leaves the old
                // items in place, but they stay hidden along with the recycler.
                if (items.isNotEmpty()) {
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }

    override fun initView(context: Context?, parent: ViewGroup?) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        val tv = TypedValue()
        // Passing true resolves resource references, and the integer ends up in TypedValue.data.
        resources.getValue(R.integer.download_expanded_view_cols, tv, true)
        columns = tv.data

        val layoutManager = GridLayoutManager(context, columns)
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            this.layoutManager = layoutManager
            // The spacing uses the same keyline dimension that showDownloads subtracts from each
            // cell width.
            addItemDecoration(HeaderDecoration(resources.getDimension(R.dimen.keyline_1).toInt()))
        }
    }
}
