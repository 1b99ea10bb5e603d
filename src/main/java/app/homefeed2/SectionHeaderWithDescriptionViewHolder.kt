/*
 * Applies the base type styling, then, for a description model, turns the header into a large
 * title from the model with a sized description under it and no label.
 */
package app.homefeed2

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feed.callbacks.ReadingFlowListener
import app.feed.model.HubSource
import ep.odyssey.PdfDocumentProvider
import articlepreview.ArticlePreviewLayoutManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R
import unnamed.DescriptionSectionModel

class SectionHeaderWithDescriptionViewHolder(val containerView: View) : SectionHeaderViewHolder(containerView) {

    override fun bind(
        service: Service,
        model: HubSource,
        listener: ReadingFlowListener,
        pdfProvider: PdfDocumentProvider?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: PreviewMode
    ) {
        bindSectionType(model.type, listener)

        // Other models keep the base styling unchanged.
        if (model is DescriptionSectionModel) {

            (titleContainer.parent as View).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Looked up on each bind; the layout may lack it, hence the safe calls below.
            val descriptionView = itemView.findViewById<TextView>(R.id.description)
            // Overrides the size the base chose from the type.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.section_header_font_large))
            titleView.text = model.title

            descriptionView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.section_header_font_subtitle))
            // A null description clears the text, and the view is still made visible.
            descriptionView?.text = model.description?.let { it }
            descriptionView?.let { ui.view.ViewUtils.setVisible(it, true) }

            // Hidden even if the base showed it for this type.
            labelView.visibility = View.GONE
        }

    }

}
