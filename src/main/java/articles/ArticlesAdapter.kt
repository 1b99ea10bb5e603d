package articles

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import actions.ActionEvents
import app.articles.interstitial.ArticleDetailsProvider
import app.reading2.Article
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode

/**
 * The pages of the articles pager: one full-size article details view per article. While the
 * scroll is locked (the opened article is not in the list yet) only that article is shown.
 * Views come from builder, which also learns about every bound position.
 */
class ArticlesAdapter(
    var scrollLocked: Boolean,
    var service: Service?,
    val article: Article,
    val mode: PreviewMode,
    val builder: ArticleDetailsProvider,
    val postTranslation: ActionEvents.ActionEvent?
) : RecyclerView.Adapter<ArticlesAdapter.ArticleHolder>() {

    val items: MutableList<Article> = ArrayList()

    /** The article view sits in a frame of the page's size, whose size the view sets as it binds. */
    class ArticleHolder(val articleView: ArticleDetailsView, frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    override fun getItemCount(): Int = if (scrollLocked) 1 else items.size

    fun getArticle(position: Int): Article = if (scrollLocked) article else items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
        val view = builder.getArticleDetails()
        val frame = FrameLayout(parent.context)
        frame.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        frame.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        return ArticleHolder(view, frame)
    }

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        val shown = getArticle(position)
        // The translation asked for applies to the opened article only.
        val translation = if (shown === article) postTranslation else null
        holder.articleView.bind(shown, service, null, null, mode, translation)
        builder.bindItem(holder.articleView as View, position)
    }
}
