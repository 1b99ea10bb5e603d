/*
 * Shows a list of Book items in a RecyclerView, each row being a BookCell with a title and a cover
 * image. ListAdapter diffs submitted lists with DIFF_CALLBACK. onCreateViewHolder builds a fresh
 * BookCell for each holder, and onBindViewHolder fills it from the item at that position, loading
 * the cover through the shared imageLoader or falling back to a blank cover.
 */
package bookadapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.book.model.Book
import com.evsanor.pressreader.android.publications.books.view.BookCell
import com.thanthi.dtnext.dtnextapplication.R
import imageloading.ConfigHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BookListAdapter(subscription: CompositeDisposable) :
    ListAdapter<Book,RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * One loader instance serves every row this adapter binds.
     */
    val imageLoader = ConfigHolder(6)

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Book>() {
            override fun areItemsTheSame(oldItem: Book, newItem: Book) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: Book, newItem: Book) =
                oldItem.code == newItem.code
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as BookCell).apply {
            val book = getItem(position)
            if (book != null) {
                bookCellTitleView.text = book.title
                val previewUrl = book.previewUrl
                if (previewUrl != null) {
                    imageLoader.load(bookCellCoverView, previewUrl)
                } else {
                    bookCellCoverView.setImageResource(R.drawable.blank_cover)
                }
            } else {
                // Rows are recycled, so both views are reset here; otherwise a previous book's
                // title and cover would stay visible.
                bookCellTitleView.text = ""
                bookCellCoverView.setImageResource(R.drawable.blank_cover)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookViewHolder(parent,BookCell(parent.context))
    }

    class BookViewHolder(val parent:ViewGroup, root: View): RecyclerView.ViewHolder(root)
}
