package app.library.actions

import android.graphics.Bitmap
import app.core.ServiceDetails
import app.library.item.LibraryItemBase
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A library item the user acts on in the library lists (open, select, download). In the list
 * view mode its cover is cut to the row's square.
 */
abstract class ActionableLibraryItem(
    item: ServiceDetails,
    disposables: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    filterMode: NewspaperFilter.Mode
) : LibraryItemBase(item, disposables, baseUrl, width, height, filterMode) {

    /**
     * The top square of a cover already scaled to the row width, e.g. 200x300 gives its top
     * 200x200; a cover shorter than wide is kept whole.
     */
    protected fun createListThumbnail(bitmap: Bitmap): Bitmap {
        val side = bitmap.width
        return if (bitmap.height > side) Bitmap.createBitmap(bitmap, 0, 0, side, side) else bitmap
    }
}
