/*
 * Decides, for an integer variant, whether the leading article items of a flow fit a given
 * arrangement, and reports a priority and a minimum item count for that variant. The constructor
 * stores the variant and fills two final int fields. getPriority and getMinBlocks each return one
 * of those fields, and for every variant they return opposite ones. isSatisfied drops every block
 * that is not an ArticleItem and compares the remaining count with getMinBlocks() (two branches
 * compare with 1 instead). It then tests main images, heading and description lengths, level or
 * content space of articles at fixed positions.
 */
package flowrules;

import android.content.Context;

import mapping.SparseArrayMapper;

import java.util.ArrayList;
import java.util.List;

import feed.ArticleItem;

import app.reading2.ArticleBlock;

import kotlin.collections.CollectionsKt;

import flow.FlowRule;

/**
 * Flow rules whose behaviour is selected by {@code variant}; each variant checks
 * the article items of a flow against its own image and text length conditions.
 */
public final class BlockCountRules implements FlowRule {

    /**
     * Holds the priority for most variants, but getMinBlocks returns it for variants 0, 2, 6 and
     * 7, so its meaning depends on the variant.
     */
    public final int limit;
    /**
     * Despite the name, getPriority returns this field for variants 0, 2, 6 and 7, which is why it
     * holds values such as 402 or 409 there; for the other variants getMinBlocks returns it.
     */
    public final int minBlocks;
    /**
     * Selects the branch in every switch of this class; values 1 to 29 have their own constructor
     * case, and every other value, including 0, takes the constructor default.
     */
    public final int variant;

    /**
     * Each case assigns both final fields and returns, so every path must keep assigning both or
     * the class will not compile. For example, i = 6 stores minBlocks 409 and limit 6, and the
     * getters then report priority 409 and a minimum of 6 articles.
     */
    public BlockCountRules(Context context, int i) {
        this.variant = i;
        switch (i) {
            case 1:
                this.minBlocks = 5;
                this.limit = 405;
                return;
            case 2:
                this.minBlocks = 402;
                this.limit = 4;
                return;
            case 3:
                this.minBlocks = 4;
                this.limit = 406;
                return;
            case 4:
                this.minBlocks = 4;
                this.limit = 407;
                return;
            case 5:
                this.minBlocks = 4;
                this.limit = 403;
                return;
            case 6:
                this.minBlocks = 409;
                this.limit = 6;
                return;
            case 7:
                this.minBlocks = 415;
                this.limit = 3;
                return;
            case 8:
                this.minBlocks = 4;
                this.limit = 416;
                return;
            case 9:
                this.minBlocks = 5;
                this.limit = 312;
                return;
            case 10:
                this.minBlocks = 4;
                this.limit = 311;
                return;
            case 11:
                this.minBlocks = 1;
                this.limit = 306;
                return;
            case 12:
                this.minBlocks = 6;
                this.limit = 313;
                return;
            case 13:
                this.minBlocks = 3;
                this.limit = 301;
                return;
            case 14:
                this.minBlocks = 3;
                this.limit = 302;
                return;
            case 15:
                this.minBlocks = 3;
                this.limit = 304;
                return;
            case 16:
                this.minBlocks = 3;
                this.limit = 305;
                return;
            case 17:
                this.minBlocks = 3;
                this.limit = 303;
                return;
            case 18:
                this.minBlocks = 2;
                this.limit = 310;
                return;
            case 19:
                this.minBlocks = 2;
                this.limit = 309;
                return;
            case 20:
                this.minBlocks = 2;
                this.limit = 307;
                return;
            case 21:
                this.minBlocks = 2;
                this.limit = 308;
                return;
            case 22:
                this.minBlocks = 3;
                this.limit = 314;
                return;
            case 23:
                this.minBlocks = 4;
                this.limit = 205;
                return;
            case 24:
                this.minBlocks = 4;
                this.limit = 207;
                return;
            case 25:
                this.minBlocks = 1;
                this.limit = 202;
                return;
            case 26:
                this.minBlocks = 1;
                this.limit = 208;
                return;
            case 27:
                this.minBlocks = 3;
                this.limit = 210;
                return;
            case 28:
                this.minBlocks = 3;
                this.limit = 204;
                return;
            case 29:
                this.minBlocks = 3;
                this.limit = 206;
                return;
            // Reached by variant 0 and by any value outside 1 to 29. Variant 0 later reads these
            // fields the other way round (priority 408, minimum 8), while a value such as 30 gets
            // priority 8 and a minimum of 408.
            default:
                this.minBlocks = 408;
                this.limit = 8;
                return;
        }
    }

    /**
     * Returns limit for every variant except 0, 2, 6 and 7, which return minBlocks; the results
     * lie in the 200s, 300s and 400s, except for the constructor default's 8 for values outside 0
     * to 29.
     */
    @Override
    public int getPriority() {
        switch (this.variant) {
            case 0:
                return this.minBlocks;
            case 1:
                return this.limit;
            case 2:
                return this.minBlocks;
            case 3:
                return this.limit;
            case 4:
                return this.limit;
            case 5:
                return this.limit;
            case 6:
                return this.minBlocks;
            case 7:
                return this.minBlocks;
            case 8:
                return this.limit;
            case 9:
                return this.limit;
            case 10:
                return this.limit;
            case 11:
                return this.limit;
            case 12:
                return this.limit;
            case 13:
                return this.limit;
            case 14:
                return this.limit;
            case 15:
                return this.limit;
            case 16:
                return this.limit;
            case 17:
                return this.limit;
            case 18:
                return this.limit;
            case 19:
                return this.limit;
            case 20:
                return this.limit;
            case 21:
                return this.limit;
            case 22:
                return this.limit;
            case 23:
                return this.limit;
            case 24:
                return this.limit;
            case 25:
                return this.limit;
            case 26:
                return this.limit;
            case 27:
                return this.limit;
            case 28:
                return this.limit;
            default:
                return this.limit;
        }
    }

    /**
     * Each case returns the field that getPriority does not, so together the two getters always
     * cover both fields. isSatisfied uses this for its size guard; variant 12, for example,
     * returns 6 and reads indexes 0 to 5.
     */
    @Override
    public int getMinBlocks() {
        switch (this.variant) {
            case 0:
                return this.limit;
            case 1:
                return this.minBlocks;
            case 2:
                return this.limit;
            case 3:
                return this.minBlocks;
            case 4:
                return this.minBlocks;
            case 5:
                return this.minBlocks;
            case 6:
                return this.limit;
            case 7:
                return this.limit;
            case 8:
                return this.minBlocks;
            case 9:
                return this.minBlocks;
            case 10:
                return this.minBlocks;
            case 11:
                return this.minBlocks;
            case 12:
                return this.minBlocks;
            case 13:
                return this.minBlocks;
            case 14:
                return this.minBlocks;
            case 15:
                return this.minBlocks;
            case 16:
                return this.minBlocks;
            case 17:
                return this.minBlocks;
            case 18:
                return this.minBlocks;
            case 19:
                return this.minBlocks;
            case 20:
                return this.minBlocks;
            case 21:
                return this.minBlocks;
            case 22:
                return this.minBlocks;
            case 23:
                return this.minBlocks;
            case 24:
                return this.minBlocks;
            case 25:
                return this.minBlocks;
            case 26:
                return this.minBlocks;
            case 27:
                return this.minBlocks;
            case 28:
                return this.minBlocks;
            default:
                return this.minBlocks;
        }
    }

    /**
     * Each branch that reads items by index first checks that the list size is at least
     * getMinBlocks(), using && or an enclosing if. No index read is ever above getMinBlocks() - 1,
     * so lowering a minimum below the highest index a branch reads makes get throw
     * IndexOutOfBoundsException. Every element of the list from CollectionsKt.filterIsInstance is cast to ArticleItem.
     * Variant 29 and unknown variants run the default branch.
     */
    @Override
    public boolean isSatisfied(List blocks) {
        // An empty list passes this check but makes every branch return false, since each one
        // needs at least one article.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blocks, "flowBlocks");
        // Each branch reduces blocks to its ArticleItem elements in their original order, so index
        // 0 is the first article in the flow even when other block types come before it.
        switch (this.variant) {
            case 0:
                // This is true only when withImage ends with exactly getMinBlocks() entries, which
                // is 8 here. That means CollectionsKt.take must yield eight elements and every one must have
                // an image.
                List articleItems = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                if (articleItems.size() >= getMinBlocks()) {
                    Iterable leadingBlocks = CollectionsKt.take(articleItems, getMinBlocks());
                    ArrayList withImage = new ArrayList();
                    for (Object item : leadingBlocks) {
                        if (((ArticleItem) item).article.mainImage != null) {
                            withImage.add(item);
                        }
                    }
                    // The loop drops articles without an image, so one such article among the
                    // first eight leaves seven here and the result is false.
                    if (withImage.size() == getMinBlocks()) {
                        return true;
                    }
                }
                return false;
            case 1:
                List articleItems2 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Needs at least 5 articles but checks images only on the first three; articles 3
                // and 4 may lack images.
                return articleItems2.size() >= getMinBlocks() && ((ArticleItem) articleItems2.get(0)).article.mainImage != null && ((ArticleItem) articleItems2.get(1)).article.mainImage != null && ((ArticleItem) articleItems2.get(2)).article.mainImage != null;
            case 2:
                // The minimum here is limit, 4, so any flow with four or more articles passes,
                // whatever their images or text.
                return CollectionsKt.filterIsInstance(blocks, ArticleItem.class).size() >= getMinBlocks();
            case 3:
                List articleItems4 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Articles 0 and 1 need images; articles 2 and 3 must then each reach 250 on the
                // weighted length computed below.
                if (articleItems4.size() >= getMinBlocks() && ((ArticleItem) articleItems4.get(0)).article.mainImage != null && ((ArticleItem) articleItems4.get(1)).article.mainImage != null) {
                    // heading characters weigh 1.5 times description characters
                    ArticleBlock heading2 = ((ArticleItem) articleItems4.get(2)).article.getHeading();
                    // A missing heading, or one with null text, counts as 0. A 120-character
                    // heading with a 60-character description gives 180 + 60 = 240, short of 250.
                    double length = (heading2 != null && heading2.text != null ? heading2.text.length() : 0) * 1.5d;
                    String description2 = ((ArticleItem) articleItems4.get(2)).article.getDescription();
                    if (length + ((double) (description2 != null ? description2.length() : 0)) >= 250.0d) {
                        // Article 3 is scored only after article 2 has passed.
                        ArticleBlock heading3 = ((ArticleItem) articleItems4.get(3)).article.getHeading();
                        double length2 = (heading3 != null && heading3.text != null ? heading3.text.length() : 0) * 1.5d;
                        String description3 = ((ArticleItem) articleItems4.get(3)).article.getDescription();
                        if (length2 + ((double) (description3 != null ? description3.length() : 0)) >= 250.0d) {
                            return true;
                        }
                    }
                }
                return false;
            case 4:
                List articleItems5 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Same image rule as variant 3, but articles 2 and 3 are tested on heading length
                // alone, which must exceed 30 characters, so a heading of exactly 30 fails.
                if (articleItems5.size() >= getMinBlocks() && ((ArticleItem) articleItems5.get(0)).article.mainImage != null && ((ArticleItem) articleItems5.get(1)).article.mainImage != null) {
                    ArticleBlock heading4 = ((ArticleItem) articleItems5.get(2)).article.getHeading();
                    if ((heading4 != null && heading4.text != null ? heading4.text.length() : 0) > 30) {
                        ArticleBlock heading5 = ((ArticleItem) articleItems5.get(3)).article.getHeading();
                        if ((heading5 != null && heading5.text != null ? heading5.text.length() : 0) > 30) {
                            return true;
                        }
                    }
                }
                return false;
            case 5:
                List articleItems6 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // True only when the first four articles all carry a main image.
                return articleItems6.size() >= getMinBlocks() && ((ArticleItem) articleItems6.get(0)).article.mainImage != null && ((ArticleItem) articleItems6.get(1)).article.mainImage != null && ((ArticleItem) articleItems6.get(2)).article.mainImage != null && ((ArticleItem) articleItems6.get(3)).article.mainImage != null;
            case 6:
                List articleItems7 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                if (articleItems7.size() >= getMinBlocks()) {
                    // getMinBlocks() is limit, 6, for this variant; this counts the first six
                    // articles that have no main image.
                    Iterable firstBlocks = CollectionsKt.take(articleItems7, getMinBlocks());
                    ArrayList withoutImage = new ArrayList();
                    for (Object item : firstBlocks) {
                        if (((ArticleItem) item).article.mainImage == null) {
                            withoutImage.add(item);
                        }
                    }
                    // True only when none of the first six articles has an image; one image among
                    // them returns false.
                    if (withoutImage.size() == getMinBlocks()) {
                        return true;
                    }
                }
                return false;
            case 7:
                List articleItems8 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Only article 0 is examined, though three articles must be present. It passes
                // with a heading of 30 or more characters and a description of 350 or more, or
                // with a heading of 60 or more and a description of 150 or more. A 45-character
                // heading with a 200-character description meets neither.
                if (articleItems8.size() >= getMinBlocks()) {
                    ArticleBlock heading6 = ((ArticleItem) articleItems8.get(0)).article.getHeading();
                    if ((heading6 != null && heading6.text != null ? heading6.text.length() : 0) >= 30) {
                        String description4 = ((ArticleItem) articleItems8.get(0)).article.getDescription();
                        if ((description4 != null ? description4.length() : 0) >= 350) {
                            return true;
                        }
                    }
                    // Reached whenever the first pair of tests fails; heading and description are
                    // read again rather than reused.
                    ArticleBlock heading7 = ((ArticleItem) articleItems8.get(0)).article.getHeading();
                    if ((heading7 != null && heading7.text != null ? heading7.text.length() : 0) >= 60) {
                        String description5 = ((ArticleItem) articleItems8.get(0)).article.getDescription();
                        if ((description5 != null ? description5.length() : 0) >= 150) {
                            return true;
                        }
                    }
                }
                return false;
            case 8:
                // Compares with 1 rather than getMinBlocks(), which is 4 here, so any single
                // article satisfies this variant.
                return CollectionsKt.filterIsInstance(blocks, ArticleItem.class).size() >= 1;
            case 9:
                List articleItems9 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                if (articleItems9.size() >= getMinBlocks()) {
                    ArticleBlock heading8 = ((ArticleItem) articleItems9.get(0)).article.getHeading();
                    // Weighted score for article 0 against 300: a 100-character heading gives 150,
                    // so the description needs 150 more characters.
                    double length3 = (heading8 != null && heading8.text != null ? heading8.text.length() : 0) * 1.5d;
                    String description6 = ((ArticleItem) articleItems9.get(0)).article.getDescription();
                    if (length3 + ((double) (description6 != null ? description6.length() : 0)) >= 300.0d) {
                        return true;
                    }
                }
                return false;
            case 10:
                List articleItems10 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Requires four articles, while only the first two must have images.
                return articleItems10.size() >= getMinBlocks() && ((ArticleItem) articleItems10.get(0)).article.mainImage != null && ((ArticleItem) articleItems10.get(1)).article.mainImage != null;
            case 11:
                List articleItems11 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // The minimum for variant 11 is 1, so a single article with an image is enough.
                return articleItems11.size() >= getMinBlocks() && ((ArticleItem) articleItems11.get(0)).article.mainImage != null;
            case 12:
                List articleItems12 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Needs six articles, every one with an image; evaluation stops at the first one
                // without.
                return articleItems12.size() >= getMinBlocks() && ((ArticleItem) articleItems12.get(0)).article.mainImage != null && ((ArticleItem) articleItems12.get(1)).article.mainImage != null && ((ArticleItem) articleItems12.get(2)).article.mainImage != null && ((ArticleItem) articleItems12.get(3)).article.mainImage != null && ((ArticleItem) articleItems12.get(4)).article.mainImage != null && ((ArticleItem) articleItems12.get(5)).article.mainImage != null;
            case 13:
                // Variants 13 and 14 differ only in priority (301 and 302); both accept any three
                // articles.
                return CollectionsKt.filterIsInstance(blocks, ArticleItem.class).size() >= getMinBlocks();
            case 14:
                return CollectionsKt.filterIsInstance(blocks, ArticleItem.class).size() >= getMinBlocks();
            case 15:
                List articleItems13 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Article 0 must have an image and also reach 300 on the same heading-times-1.5
                // score as variant 9.
                if (articleItems13.size() >= getMinBlocks() && ((ArticleItem) articleItems13.get(0)).article.mainImage != null) {
                    ArticleBlock heading9 = ((ArticleItem) articleItems13.get(0)).article.getHeading();
                    double length4 = (heading9 != null && heading9.text != null ? heading9.text.length() : 0) * 1.5d;
                    String description7 = ((ArticleItem) articleItems13.get(0)).article.getDescription();
                    if (length4 + ((double) (description7 != null ? description7.length() : 0)) >= 300.0d) {
                        return true;
                    }
                }
                return false;
            case 16:
                List articleItems14 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Articles 0 and 1 need images; article 2 alone must then score 350 or more, for
                // example a 140-character heading (210) plus a 140-character description.
                if (articleItems14.size() >= getMinBlocks() && ((ArticleItem) articleItems14.get(0)).article.mainImage != null && ((ArticleItem) articleItems14.get(1)).article.mainImage != null) {
                    ArticleBlock heading10 = ((ArticleItem) articleItems14.get(2)).article.getHeading();
                    double length5 = (heading10 != null && heading10.text != null ? heading10.text.length() : 0) * 1.5d;
                    String description8 = ((ArticleItem) articleItems14.get(2)).article.getDescription();
                    if (length5 + ((double) (description8 != null ? description8.length() : 0)) >= 350.0d) {
                        return true;
                    }
                }
                return false;
            case 17:
                List articleItems15 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // The first three articles all need images.
                return articleItems15.size() >= getMinBlocks() && ((ArticleItem) articleItems15.get(0)).article.mainImage != null && ((ArticleItem) articleItems15.get(1)).article.mainImage != null && ((ArticleItem) articleItems15.get(2)).article.mainImage != null;
            case 18:
                List articleItems16 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Variants 18 and 19 apply the same test with a minimum of two; only their
                // priorities, 310 and 309, differ.
                return articleItems16.size() >= getMinBlocks() && ((ArticleItem) articleItems16.get(0)).article.mainImage != null;
            case 19:
                List articleItems17 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                return articleItems17.size() >= getMinBlocks() && ((ArticleItem) articleItems17.get(0)).article.mainImage != null;
            case 20:
                // Any two articles satisfy variant 20.
                return CollectionsKt.filterIsInstance(blocks, ArticleItem.class).size() >= getMinBlocks();
            case 21:
                List articleItems18 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Article 1 supplies the image and article 0 the text, which must score 450 or
                // more; article 0 itself may lack an image.
                if (articleItems18.size() >= getMinBlocks() && ((ArticleItem) articleItems18.get(1)).article.mainImage != null) {
                    ArticleBlock heading11 = ((ArticleItem) articleItems18.get(0)).article.getHeading();
                    double length6 = (heading11 != null && heading11.text != null ? heading11.text.length() : 0) * 1.5d;
                    String description9 = ((ArticleItem) articleItems18.get(0)).article.getDescription();
                    if (length6 + ((double) (description9 != null ? description9.length() : 0)) >= 450.0d) {
                        return true;
                    }
                }
                return false;
            case 22:
                // Like variant 8, this tests for one article rather than getMinBlocks(), which is
                // 3 here.
                return CollectionsKt.filterIsInstance(blocks, ArticleItem.class).size() >= 1;
            case 23:
                List articleItems19 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Index 2 is skipped: articles 0, 1 and 3 need images, while article 2 may have
                // none.
                return articleItems19.size() >= getMinBlocks() && ((ArticleItem) articleItems19.get(0)).article.mainImage != null && ((ArticleItem) articleItems19.get(1)).article.mainImage != null && ((ArticleItem) articleItems19.get(3)).article.mainImage != null;
            case 24:
                List articleItems20 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Four articles are required, with images checked on the first three.
                return articleItems20.size() >= getMinBlocks() && ((ArticleItem) articleItems20.get(0)).article.mainImage != null && ((ArticleItem) articleItems20.get(1)).article.mainImage != null && ((ArticleItem) articleItems20.get(2)).article.mainImage != null;
            case 25:
                List articleItems21 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Variants 25 and 26 need one article whose image is set and whose level is 3 or
                // more; level 2 fails.
                return articleItems21.size() >= getMinBlocks() && ((ArticleItem) articleItems21.get(0)).article.mainImage != null && ((ArticleItem) articleItems21.get(0)).article.level >= 3;
            case 26:
                List articleItems22 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                return articleItems22.size() >= getMinBlocks() && ((ArticleItem) articleItems22.get(0)).article.mainImage != null && ((ArticleItem) articleItems22.get(0)).article.level >= 3;
            case 27:
                List articleItems23 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Only the length of article 0's description counts, and it must be 150 characters
                // or more; images and heading are ignored.
                if (articleItems23.size() >= getMinBlocks()) {
                    String description10 = ((ArticleItem) articleItems23.get(0)).article.getDescription();
                    if ((description10 != null ? description10.length() : 0) >= 150) {
                        return true;
                    }
                }
                return false;
            case 28:
                List articleItems24 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                // Three articles are required, and only the first must have an image.
                return articleItems24.size() >= getMinBlocks() && ((ArticleItem) articleItems24.get(0)).article.mainImage != null;
            // Runs for variant 29, whose minimum is 3. It also runs for any value outside 0 to 29,
            // whose minimum of 408 means it can pass only with at least 408 articles.
            default:
                List articleItems25 = CollectionsKt.filterIsInstance(blocks, ArticleItem.class);
                if (articleItems25.size() >= getMinBlocks() && ((ArticleItem) articleItems25.get(1)).article.mainImage != null && ((ArticleItem) articleItems25.get(2)).article.mainImage != null) {
                    // Twice the combined content space of articles 1 and 2 is compared with
                    // article 0's content space plus its description length. If contentSpace gives
                    // 100 and 50 for articles 1 and 2, pairSpace is 300. An article 0 at 200 with
                    // a 120-character description totals 320, so the branch returns false.
                    double secondSpace = SparseArrayMapper.contentSpace((ArticleItem) articleItems25.get(1));
                    double pairSpace = (SparseArrayMapper.contentSpace((ArticleItem) articleItems25.get(2)) + secondSpace) * 2;
                    double firstSpace = SparseArrayMapper.contentSpace((ArticleItem) articleItems25.get(0));
                    ArticleItem articleItem = (ArticleItem) articleItems25.get(0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleItem, "$this$descriptionSpace");
                    String description11 = articleItem.article.getDescription();
                    if (pairSpace >= firstSpace + ((double) (description11 != null ? description11.length() : 0))) {
                        return true;
                    }
                }
                return false;
        }
    }
}
