/*
 * Picks a layout code from an integer type given at construction and decides whether a list of
 * flow blocks fits that layout. matches keeps only the ArticleItem entries of the list, then
 * checks how many there are and, for some types, whether the first two articles have a main image.
 */
package app.flow;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import feed.ArticleItem;
import app.flowrules.LayoutRule;

import java.util.List;

public final class FlowRule implements LayoutRule {

    public final int type;
    public final int minCount;
    public final int code;

    /**
     * The context is not used. Every branch sets a minimum of two blocks, so only the layout code
     * varies: index 3 gives 211, and any index outside 1 to 3, including 0, gives 203.
     */
    public FlowRule(Context context, int index) {
        type = index;
        switch (index) {
            case 1:
                minCount = 2;
                code = 209;
                break;
            case 2:
                minCount = 2;
                code = 201;
                break;
            case 3:
                minCount = 2;
                code = 211;
                break;
            default:
                minCount = 2;
                code = 203;
                break;
        }
    }

    @Override
    public int getLayoutCode() {
        return code;
    }

    @Override
    public int getMinBlockCount() {
        return minCount;
    }

    @Override
    public boolean matches(List flowBlocks) {
        List<ArticleItem> articleItems = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
        // Each rule type differs in which leading articles must have an image.
        switch (type) {
            // The size check runs before any get call, and && stops early, so get(1) is only
            // reached when at least two articles exist.
            case 0:
                return articleItems.size() >= getMinBlockCount();
            case 1:
                return articleItems.size() >= getMinBlockCount() && articleItems.get(1).article.mainImage != null;
            case 2:
                return articleItems.size() >= getMinBlockCount() && articleItems.get(0).article.mainImage != null
                        && articleItems.get(1).article.mainImage != null;
            // Type 3, and any other type not listed, accepts a single article, while
            // getMinBlockCount still reports two.
            default:
                return articleItems.size() >= 1;
        }
    }
}
