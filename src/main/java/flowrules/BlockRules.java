/*
 * Decides, for an integer variant, whether the first three article items of a flow fit a given
 * arrangement, and reports a priority and a minimum item count. The constructor stores the variant
 * and picks a priority between 401 and 414; the minimum is 3 for every variant. isSatisfied keeps
 * only the ArticleItem elements of the given blocks in order and returns false when fewer than
 * three remain. It then tests the main images and heading and description lengths of articles 0 to
 * 2.
 */
package flowrules;

import android.content.Context;

import java.util.List;

import feed.ArticleItem;

import app.reading2.ArticleBlock;

import kotlin.collections.CollectionsKt;

import flow.FlowRule;

/**
 * Variants 0, 1 and 5 and the default share one test: three articles, the first with an image.
 * They differ only in the priority returned.
 */
public final class BlockRules implements FlowRule {

    /**
     * Priority returned by getPriority for every variant; it is 410 for variant 0 and for any
     * value outside 1 to 6.
     */
    public final int limit;
    /**
     * isSatisfied reads indexes up to 2 after checking this count, so it must stay at least 3.
     */
    public final int minBlocks = 3;
    public final int variant;

    /**
     * Only the limit depends on i; minBlocks comes from its initializer.
     */
    public BlockRules(Context context, int i) {
        this.variant = i;
        switch (i) {
            case 1:
                this.limit = 411;
                return;
            case 2:
                this.limit = 413;
                return;
            case 3:
                this.limit = 412;
                return;
            case 4:
                this.limit = 414;
                return;
            case 5:
                this.limit = 404;
                return;
            case 6:
                this.limit = 401;
                return;
            default:
                this.limit = 410;
                return;
        }
    }

    /**
     * Every case returns limit, so the result depends only on the constructor's choice.
     */
    @Override
    public int getPriority() {
        switch (this.variant) {
            case 0:
                return this.limit;
            case 1:
                return this.limit;
            case 2:
                return this.limit;
            case 3:
                return this.limit;
            case 4:
                return this.limit;
            case 5:
                return this.limit;
            default:
                return this.limit;
        }
    }

    /**
     * Returns 3 for every variant.
     */
    @Override
    public int getMinBlocks() {
        switch (this.variant) {
            case 0:
                return this.minBlocks;
            case 1:
                return this.minBlocks;
            case 2:
                return this.minBlocks;
            case 3:
                return this.minBlocks;
            case 4:
                return this.minBlocks;
            case 5:
                return this.minBlocks;
            default:
                return this.minBlocks;
        }
    }

    @Override
    public boolean isSatisfied(List blocks) {
        // An empty list makes every branch return false, because none of them finds three
        // articles.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blocks, "flowBlocks");
        switch (this.variant) {
            case 0:
                List articleItems = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                return articleItems.size() >= getMinBlocks() && ((ArticleItem) articleItems.get(0)).article.mainImage != null;
            case 1:
                List articleItems2 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                return articleItems2.size() >= getMinBlocks() && ((ArticleItem) articleItems2.get(0)).article.mainImage != null;
            case 2:
                List articleItems3 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                if (articleItems3.size() < getMinBlocks()) {
                    return false;
                }
                // Article 0 must lack an image while articles 1 and 2 have one. Article 0 then
                // needs a heading of 90 or more characters and a description of 250 or more.
                if (((ArticleItem) articleItems3.get(0)).article.mainImage == null && ((ArticleItem) articleItems3.get(1)).article.mainImage != null && ((ArticleItem) articleItems3.get(2)).article.mainImage != null) {
                    ArticleBlock heading = ((ArticleItem) articleItems3.get(0)).article.getHeading();
                    if ((heading != null && heading.text != null ? heading.text.length() : 0) >= 90) {
                        String description = ((ArticleItem) articleItems3.get(0)).article.getDescription();
                        if ((description != null ? description.length() : 0) >= 250) {
                            return true;
                        }
                    }
                }
                return false;
            case 3:
                // Variant 3 accepts any three articles.
                return CollectionsKt.filterIsInstance(blocks, ArticleItem.class).size() >= getMinBlocks();
            case 4:
                List articleItems4 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Returns early when article 0 has an image. Otherwise article 0 needs a heading
                // of 60 or more characters, articles 0 and 1 both need no image and descriptions
                // of 350 or more, and article 2 needs an image.
                if (articleItems4.size() < getMinBlocks() || ((ArticleItem) articleItems4.get(0)).article.mainImage != null) {
                    return false;
                }
                ArticleBlock heading2 = ((ArticleItem) articleItems4.get(0)).article.getHeading();
                if ((heading2 != null && heading2.text != null ? heading2.text.length() : 0) >= 60) {
                    String description2 = ((ArticleItem) articleItems4.get(0)).article.getDescription();
                    if ((description2 != null ? description2.length() : 0) >= 350 && ((ArticleItem) articleItems4.get(1)).article.mainImage == null) {
                        String description3 = ((ArticleItem) articleItems4.get(1)).article.getDescription();
                        if ((description3 != null ? description3.length() : 0) >= 350 && ((ArticleItem) articleItems4.get(2)).article.mainImage != null) {
                            return true;
                        }
                    }
                }
                return false;
            case 5:
                List articleItems5 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                return articleItems5.size() >= getMinBlocks() && ((ArticleItem) articleItems5.get(0)).article.mainImage != null;
            // Variant 6, whose priority is 401, has no case of its own and runs this default test.
            default:
                List articleItems6 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                return articleItems6.size() >= getMinBlocks() && ((ArticleItem) articleItems6.get(0)).article.mainImage != null;
        }
    }
}
