/*
 * Applies the base header's styling by type, then, for a label model, replaces the title with the
 * model's own and shows or hides the label by the model's flag. A label tap then sends the model's
 * id, title and date instead of the nulls the base sends.
 */
package app.homefeed2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.callbacks.DatedFlowListener as ExtendedFlowListener
import app.feed.callbacks.ReadingFlowListener
import app.feed.model.HubSource
import blocks.LabelSectionModel
import ep.odyssey.PdfDocumentProvider
import articlepreview.ArticlePreviewLayoutManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

class SectionHeaderLabelViewHolder(val containerView: View) : SectionHeaderViewHolder(containerView) {

    override fun bind(
        service: Service,
        model: HubSource,
        listener: ReadingFlowListener,
        pdfProvider: PdfDocumentProvider?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: PreviewMode
    ) {
        // Must run first, because every line after it overwrites what the base set.
        bindSectionType(model.type, listener)

        if (model is LabelSectionModel) {
            titleView.text = model.title
            // Replaces the base rule, which shows the label only when it has text, with the
            // model's hidden flag.
            labelView.visibility = if (!model.isHidden) View.VISIBLE else View.GONE
            // A type the base gives no label text (the newspapers) shows "see all" here.
            if (labelView.text.isEmpty()) labelView.setText(R.string.see_all)
            // Replaces the listener the base set, so the tap carries this model's id, title and
            // date.
            labelView.setOnClickListener {
                (listener as ExtendedFlowListener).onItemOpened(model.type, labelView, model.id, model.title, model.date)
            }
        }

    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup?): SectionHeaderLabelViewHolder {
            // Inflated without attaching; the parent takes the view later.
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false)
            return SectionHeaderLabelViewHolder(view)
        }
    }

}
