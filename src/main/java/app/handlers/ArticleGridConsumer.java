/*
 * Rx consumer with two roles chosen by kind. Kind 0 logs a received Throwable against the view,
 * and any other kind treats the value as an ArticleGrid. For a grid, it gathers the four corner
 * values of each non-null cell into a set. It then walks the chain of each article in the view's
 * library article set, marks any chain member whose headline is in that set as primary, and
 * enables that whole chain. No flag is ever set back to false, so marks from earlier grids remain.
 */
package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.reading2.Article;
import app.reading2.ArticleSet;
import grid.ArticleGrid;
import grid.ArticleGridCell;
import logging.Logger2;
import io.reactivex.rxjava3.functions.Consumer;

public final class ArticleGridConsumer implements Consumer
{
    /**
     * 0 selects error logging; any other value selects grid handling.
     */
    public final   int          kind;
    public final   NewspaperView view;



    @Override
    public final void accept(Object value)
    {
        switch (kind)
        {
            case 0:
                Throwable error = (Throwable) value;
                Logger2.logError(view, error);
                break;
            default:
                ArticleGrid grid = (ArticleGrid) value;
                ArticleSet articleSet = view.libraryItem.articleSet;
                HashSet set = new HashSet<>();

                // The row and column indexes are last indexes, so the bounds add 1; for example,
                // lastRowIndex 1 visits rows 0 and 1. Each row uses its own last column index, so
                // rows may differ in length.
                for (int row = 0; row < grid.lastRowIndex() + 1; ++row)
                {
                    for (int column = 0; column < grid.lastColumnIndex(row) + 1; ++column)
                    {
                        ArticleGridCell cell = grid.getCell(row, column);
                        // Null cells are empty grid slots and add nothing to the set.
                        if (cell != null)
                        {
                            // The corners are later compared with headlines through the set's
                            // equals and hashCode, and duplicate corners collapse into one entry.
                            set.add(cell.bottomRight);
                            set.add(cell.bottomLeft);
                            set.add(cell.topRight);
                            set.add(cell.topLeft);
                        }
                    }
                }

                Iterator articles = articleSet.getArticles().iterator();

                while (articles.hasNext())
                {
                    Article article = (Article) articles.next();
                    // The chain is collected once per article and reused both for matching and for
                    // the enabling loop.
                    ArrayList chain = (ArrayList) article.collectChain(true, true);
                    Iterator chainIterator = chain.iterator();

                    while (chainIterator.hasNext())
                    {
                        Article linked = (Article) chainIterator.next();
                        // A chain with several matching members is enabled again on each match,
                        // which leaves the same result.
                        if (set.contains(linked.headline))
                        {
                            linked.isPrimary = true;

                            // a match marks the whole chain as enabled
                            for (Iterator chainArticles = chain.iterator(); chainArticles.hasNext(); )
                            {
                                ((Article) chainArticles.next()).enabled = true;
                            }
                        }
                    }
                }
        }
    }

    public ArticleGridConsumer(NewspaperView view, int kind)
    {
        this.kind = kind;
        this.view = view;
    }
}
