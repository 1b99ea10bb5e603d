/*
 * Shows a horizontal strip of downloaded library items for a CatalogItem. Construction inflates
 * the layout and configures the recycler through initView. showDownloads then loads the model's
 * downloads, receives them on the main thread, feeds them to DownloadsAdapter and switches between
 * the list and a placeholder. The recycler's height is pinned to a publications height stored in
 * user preferences plus the padding and thumbnail height computed in initView. It is applied at
 * setup and again after each non-empty load. Every load subscription lives in one
 * CompositeDisposable, which subclasses reach through subscription.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import library.CatalogItem
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.thanthi.dtnext.dtnextapplication.R
import decoration.SpacingDecoration
import app.di2.ServiceLocator
import util.Dimens

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.subscribe
open class DownloadedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Holds every load subscription of this view and of its adapter.
     */
    private val disposables = CompositeDisposable()
    /**
     * Top padding plus thumbnail height. It is set in initView and added to the stored height
     * whenever the recycler is sized.
     */
    var recyclerHeight = 0

    /**
     * The parent argument is ignored and never reaches initView.
     */
    constructor(context: Context, parent: ViewGroup) : this(context, null)

    init {
        // This runs during base-class construction, so an overriding initView executes before the
        // subclass's own property initializers.
        initView(context, null)
    }

    val subscription: CompositeDisposable
        get() = disposables

    open fun showDownloads(model: CatalogItem) {
        val metrics = Dimens.getScreenSize(context)

        val ratioValue = TypedValue()
        resources.getValue(R.integer.bookmark_thumbnail_width_coefficient, ratioValue, true)
        // The coefficient is read as a float. For example, a 1080px-wide screen with a coefficient
        // of 0.3 gives a width of 324px.
        val thumbnailWidth = (metrics.x * ratioValue.float).toInt()

        val recycler: RecyclerView = findViewById(R.id.downloads_recycler_view)
        val adapter = DownloadsAdapter(model, disposables).apply {
            setHasStableIds(true)
        }
        recycler.adapter = adapter

        disposables.add(model.loadDownloads(thumbnailWidth, metrics.x, metrics.y)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ items ->
                (items.isNotEmpty()).let { displayItems ->
                    findViewById<View>(R.id.downloads_placeholder).visibility = if (displayItems) View.GONE else View.VISIBLE
                    recycler.visibility = if (displayItems) View.VISIBLE else View.GONE
                    if (displayItems) {
                        adapter.items = items
                        adapter.notifyDataSetChanged()

                        // Reuse the last measured publications height so the list keeps its size
                        val preferences = ServiceLocator.getInstance().userSettings.preferences
                        // A stored value of 0 means no height has been saved yet. In that case the
                        // recycler keeps its current layout params.
                        val nativeHeight = preferences.getInt("publications_last_calculated_height", 0)
                        if (nativeHeight != 0) {
                            recycler.layoutParams = recycler.layoutParams.apply {
                                // For example, a stored 500px plus a recyclerHeight of 300px gives
                                // the list a height of 800px.
                                height = nativeHeight + recyclerHeight
                            }
                        }
                        // The runnable is queued with post, so it runs on a later main-thread pass
                        // rather than inside this callback.
                        recycler.post(PostLayoutRunnable(this))
                    }
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }

    /**
     * Adapter of thumbnails sized from the model's width and height. While items is null the count
     * is four, and those positions only cancel thumbnail loads.
     */
    class DownloadsAdapter(private val model: CatalogItem?, private val subscription: CompositeDisposable)
        : RecyclerView.Adapter<DownloadsAdapter.DownloadViewHolder>() {

        var items: List<LibraryItem>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
            val context = parent.context
            val thumbnailView = MyLibraryThumbnailView(context, null)
            return DownloadViewHolder(thumbnailView).apply {
                // A null model gives a null size, which setThumbnailSize ignores.
                setThumbnailSize(model?.run { Point(width, height) })
            }
        }

        override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
            holder.setThumbnailSize(model?.run { Point(width, height) })
            // If either the model or items is null, the thumbnail's load is cancelled instead of
            // binding.
            model?.let { model -> items?.let { DownloadBinder(this, holder, position).bindItems(model, it) } }
                ?: holder.thumbnail.cancelLoad()
        }

        override fun getItemCount(): Int = items?.size ?: 4

        /**
         * The id is the hash of the item's unique key, so two keys with the same hash get the same
         * id. When there are no items or no key, the id is 0.
         */
        override fun getItemId(position: Int) = items?.get(position)?.uniqueKey?.hashCode()?.toLong() ?: 0L

        override fun onViewRecycled(holder: DownloadViewHolder) {
            super.onViewRecycled(holder)
            // Calls the thumbnail's own recycle before the holder is reused.
            holder.thumbnail.recycle()
        }

        class DownloadViewHolder(val thumbnail: ThumbnailView) : RecyclerView.ViewHolder(thumbnail) {
            /**
             * This is null when the thumbnail has no child with that id, and then every resize is
             * skipped.
             */
            val thumbnailContainer: View? = thumbnail.findViewById(R.id.thumbnail)

            fun setThumbnailSize(point: Point?) {
                // Resizes only for a non-null size with non-zero sides that differs from the
                // current params, so rebinding at the same size requests no layout. For example, a
                // (200, 300) size on a 200x280 container updates both fields and requests layout.
                if (point?.x != 0 && point?.y != 0 && point != null &&
                    thumbnailContainer?.layoutParams != null &&
                    (thumbnailContainer.layoutParams.width != point.x ||
                            thumbnailContainer.layoutParams.height != point.y)
                ) {
                    thumbnailContainer.layoutParams.width = point.x
                    thumbnailContainer.layoutParams.height = point.y
                    itemView.requestLayout()
                }
            }
        }
    }

    open fun initView(context: Context?, parent: ViewGroup?) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view, this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The manager is created vertical and then switched, so the list ends up scrolling
        // horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)

        val tablet = Dimens.isTablet()
        val spacing = Dimens.dpToPx(if (tablet) 20 else 16)
        val topPadding = Dimens.dpToPx(if (tablet) 8 else 0)
        val horizontalPadding = resources.getDimension(R.dimen.main_side_padding).toInt()
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            this.layoutManager = layoutManager
            setPadding(horizontalPadding, topPadding, horizontalPadding, 0)
            clipToPadding = false
            addItemDecoration(SpacingDecoration(spacing))
        }

        // Top padding is included because the recycler's padding sits inside its height, together
        // with the thumbnail.
        recyclerHeight = topPadding + ThumbnailView.thumbnailHeight(this.context, false)
        val preferences = ServiceLocator.getInstance().userSettings.preferences
        val actualHeight = preferences.getInt("publications_last_calculated_height", 0)
        // When a height is stored, the recycler's params are replaced outright with match-parent
        // width and the stored height plus recyclerHeight.
        if (actualHeight != 0) {
            findViewById<RecyclerView>(R.id.downloads_recycler_view).layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, actualHeight + recyclerHeight)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing disposes every pending load, so no callback updates these views after detach.
        // Unlike dispose, clear leaves the container able to accept loads from later showDownloads
        // calls.
        disposables.clear()
    }

    companion object {
        const val defaultValue = 0
    }
}
