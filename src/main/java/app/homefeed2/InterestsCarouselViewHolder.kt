/*
 * Shows a feed item's interests in a nested RecyclerView, whose adapter must already be a
 * ListAdapter of Interest when bind runs. bind casts the model to InterestsItem, keeps the
 * listener and submits the interests list. unbind drops only the listener. DIFF_CALLBACK lets the
 * adapter diff successive lists.
 */
package app.homefeed2

import android.view.View
import androidx.annotation.NonNull
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import feed.FeedItem
import app.article.InterestsItem
import app.feed.callbacks.ReadingFlowListener
import articlepreview.ArticlePreviewLayoutManager
import ep.odyssey.PdfDocumentProvider
import app.publication.Interest
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

class InterestsCarouselViewHolder(@NonNull view: View) : ParallaxCardViewHolder<FeedItem>(view) {

    /**
     * The !! makes construction fail if the inflated layout has no carousel view.
     */
    @JvmField
    val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.interests_carousel)!!

    @JvmField
    var listener: ReadingFlowListener? = null

    override fun unbind() {
        this.listener = null
    }

    override fun bind(
        service: Service,
        @NonNull model: FeedItem,
        listener: ReadingFlowListener,
        pdfDocumentProvider: PdfDocumentProvider?,
        @NonNull articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        @NonNull mode: PreviewMode
    ) {
        // Any other FeedItem subtype throws ClassCastException here; the cast also lets
        // model.interests be read below.
        model as InterestsItem
        this.listener = listener
        (recyclerView.adapter as ListAdapter<Interest, RecyclerView.ViewHolder>).submitList(model.interests)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Interest> = object :
            DiffUtil.ItemCallback<Interest>() {
            override fun areItemsTheSame(@NonNull oldItem: Interest, @NonNull newItem: Interest): Boolean {
                // Identity is the id alone, so a renamed interest is matched and rebound rather
                // than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(@NonNull oldItem: Interest, @NonNull newItem: Interest): Boolean {
                // Only the name decides whether a matched interest is redrawn.
                return oldItem.name == newItem.name
            }
        }

        /** The same callback, under the name the feed's view holder factory reads. */
        @JvmField
        val diffCallback: DiffUtil.ItemCallback<Interest> = DIFF_CALLBACK
    }
}
