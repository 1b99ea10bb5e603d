/*
 * Turns an integer view type into a newly built ParallaxCardViewHolder for the home feed list.
 * createViewHolder switches on the code, produces the item view, mostly from an XML layout with
 * parent as root but not attached, and wraps it in the holder subclass for that block. Type 14
 * instead assembles the recommended card in code with BannerBuilder, and type 25 also wires a
 * horizontal inner list with its own adapter. Nothing is kept between calls, so each call returns
 * a new holder, and an unlisted code throws, so every code a caller passes must appear in this
 * switch.
 */
package app.homefeed2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.thanthi.dtnext.dtnextapplication.R;

import publications.home.BannerBuilder;
import banner.ButtonAction;
import compat.ContextCompatHelper;
import theme.ThemeHelper;
import util.Dimens;

public class FeedViewHolderFactory {

    /**
     * The cases that call parent.getContext() directly need a non-null parent; viewType alone
     * chooses both the layout resource and the holder class, and several codes reuse a layout with
     * a different holder.
     */
    public ParallaxCardViewHolder createViewHolder(ViewGroup parent, final int viewType) {

        // Every case assigns this and the default branch throws, so the method never returns null.
        ParallaxCardViewHolder viewHolder = null;

        // Codes are grouped: negatives are loading rows, small positives are single blocks, 101 to
        // 106 are article styles, the 2xx, 3xx and 4xx composites have a hundreds digit equal to
        // the column count in their layout names, and the top two int values are debug rows.
        switch (viewType) {

            // ProgressBar Manual
            case -4: {
                // The three loading types share ListLoadingViewHolder and differ only in layout:
                // manual here, full for -3 and the plain loading layout for -2.
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.listview_loading_manual, parent, false);
                viewHolder = new ListLoadingViewHolder(view);
                break;
            }

            case -3: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.listview_loading_full, parent, false);
                viewHolder = new ListLoadingViewHolder(view);
                break;
            }

            // ProgressBar
            case -2: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.listview_loading, parent, false);
                viewHolder = new ListLoadingViewHolder(view);
                break;
            }

            // Types 1, 10 and 12 fall through to one layout and one holder class, so nothing here
            // tells them apart; any difference between them has to come from the data bound later.
            case 1:
            case 10:
            case 12: {
                // With attachToRoot false the view gets layout params sized for parent but is not
                // added to it, leaving the adding of the item view to the list that owns parent.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_homefeed_section, parent, false);
                viewHolder = new SectionViewHolder(view);
                break;
            }

            case 2: {
                // Uses the same article_flow_article layout as type 106 but wraps it in
                // ArticleBaseViewHolder, whose static bindArticle is the call FeedBindAction
                // defers.
                View view = ViewInflater.inflate(parent, R.layout.article_flow_article, parent, false);
                viewHolder = new ArticleBaseViewHolder(view);
                break;
            }

            case 3: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.channel_header, parent, false);
                viewHolder = new ChannelHeaderViewHolder(view);
                break;
            }

            case 4: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.opinion_header, parent, false);
                viewHolder = new OpinionViewHolder(view);
                break;
            }

            case 5: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.search_nothing, parent, false);
                viewHolder = new EmptySearchViewHolder(view);
                break;
            }

            case 6: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.flow_end_stream, parent, false);
                viewHolder = new EndOfStreamViewHolder(view);
                break;
            }

            case 7: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.campaign_issue_gift, parent, false);
                viewHolder = new GiftViewHolder(view);
                break;
            }

            case 8: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.article_flow_page_set, parent, false);
                viewHolder = new PageSetViewHolder(view);
                break;
            }

            case 9: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.pr_adblock, parent, false);
                viewHolder = new AdblockViewHolder(view);
                break;
            }

            case 11: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_homefeed_section_continue, parent, false);
                // Uses the continue-reading variant of the section layout, with null as the
                // holder's second argument.
                viewHolder = new ContinueReadingViewHolder(view, null);
                break;
            }

            // Recommended card with the empty-interests prompt
            case 14: {
                // Type 14 is the only card built without an XML layout: each BannerBuilder call
                // adds one view, and the finished card is read back from builder.layout below.
                Context context = parent.getContext();
                BannerBuilder builder = new BannerBuilder(context, 0, 0, false, 6);
                // The last argument of each builder call is the default-argument mask
                BannerBuilder.addTitle(builder, R.string.recommended, Dimens.toPx(0), Dimens.toPx(0), Dimens.toPxFloat(28),
                        Typeface.create("sans-serif-black", 0), ThemeHelper.resolveColor(context, R.attr.feedCardTitleTextColor),
                        3, 0, 0, 0, 896);
                // The subtitle colour comes from the fixed grey_15 resource, whereas both titles
                // resolve feedCardTitleTextColor from the theme, so only the titles change with
                // the theme attribute.
                BannerBuilder.addText(builder, R.string.newsfeed_recommended_card_subtitle, 0, Dimens.toPx(30),
                        ContextCompatHelper.getColor(context, R.color.grey_15), 3, 0, 0, 0, 0, 0, 0.0F, 0, 3968);
                // Adds the recommended card image, spaced with Dimens.toPx(20) like the button
                // further down.
                BannerBuilder.addImage(builder, R.drawable.newsfeed_recommended_card_image, 0, Dimens.toPx(20), 0, 0, 24);
                // This second title, the description and the button are the only parts given view
                // ids (second_title, second_text, button), so those three can be found by id after
                // the card is built; the first title, subtitle and image get none.
                BannerBuilder.addTitle(builder, R.string.newsfeed_recommended_card_empty, Dimens.toPx(0), Dimens.toPx(10), 0.0F, null,
                        ThemeHelper.resolveColor(builder.context, R.attr.feedCardTitleTextColor), 0, 0, 0,
                        R.id.newsfeed_recommended_card_second_title, 472);
                // The description values are taken into locals first and passed in the same
                // positions as in the subtitle call, differing in colour (grey_30 instead of
                // grey_15), the 300 width value and the view id.
                Integer descriptionRes = R.string.newsfeed_recommended_card_empty_description;
                int descriptionTop = Dimens.toPx(10);
                int descriptionWidth = Dimens.toPx(300);
                BannerBuilder.addText(builder, descriptionRes, 0, descriptionTop, ContextCompatHelper.getColor(builder.context, R.color.grey_30),
                        0, 0, 0, descriptionWidth, 0, 0, 0.0F, R.id.newsfeed_recommended_card_second_text, 1904);
                // The click action is the shared ButtonAction.INSTANCE object, so no new listener
                // object is created per card.
                BannerBuilder.addButton(builder, R.string.onboarding_choose_interests, 0, Dimens.toPx(20), ButtonAction.INSTANCE,
                        0, 0, R.id.newsfeed_recommended_card_button, 48);
                // Padding, background and elevation are applied to the builder's root
                // LinearLayout, which becomes the item view itself.
                LinearLayout layout = builder.layout;
                // One value of Dimens.toPx(16) is used for all four sides.
                int padding = Dimens.toPx(16);
                layout.setPadding(padding, padding, padding, padding);
                // Only one attribute is requested, so index 0 in the returned array refers to
                // feedCardBackground.
                TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.feedCardBackground});
                // -1 is the fallback when the theme does not define feedCardBackground; as an ARGB
                // int it is 0xFFFFFFFF, opaque white.
                int color = array.getColor(0, -1);
                // The colour is read before recycle because a TypedArray may not be used after it
                // is recycled.
                array.recycle();
                layout.setBackgroundColor(color);
                // Elevation is given in pixels via Dimens.toPxFloat(2), matching the other sizes
                // on this card.
                layout.setElevation(Dimens.toPxFloat(2));
                // The holder wraps the built LinearLayout directly; no inflation step runs for
                // this type.
                viewHolder = new RecommendedCardViewHolder(layout);
                break;
            }

            case 24: {
                // Only this case checks parent for null before taking the Context; inflate still
                // receives parent as the root.
                View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                        .inflate(R.layout.section_header, parent, false);
                viewHolder = new SectionTitleViewHolder(view);
                break;
            }

            case 25: {
                // The Companion is fetched once and passed both to the adapter here and nowhere
                // else.
                InterestsCarouselViewHolder.Companion companion = InterestsCarouselViewHolder.Companion;
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_homefeed_section_interests, parent, false);
                InterestsCarouselViewHolder holder = new InterestsCarouselViewHolder(view);
                // Horizontal orientation with reverseLayout false makes the inner list scroll
                // sideways with its first item at the start edge.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // Each carousel row gets its own adapter holding a reference to this holder, the
                // shared diffCallback, the Companion and parent, so adapters are not shared
                // between rows.
                holder.recyclerView.setAdapter(new SectionInterestAdapter(holder, InterestsCarouselViewHolder.diffCallback, companion, parent));
                viewHolder = holder;
                break;
            }

            case 101: {
                // Codes 101 to 106 are single-article styles, each with its own layout and holder
                // class.
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.article_homefeed_anchor, parent, false);
                viewHolder = new AnchorViewHolder(view);
                break;
            }

            case 102: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.article_homefeed_small, parent, false);
                viewHolder = new SmallArticleViewHolder(view);
                break;
            }

            case 103: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.article_homefeed_compact, parent, false);
                viewHolder = new CompactViewHolder(view);
                break;
            }

            case 104: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.article_homefeed_compact_image, parent, false);
                viewHolder = new CompactImageViewHolder(view);
                break;
            }

            case 105: {
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.article_homefeed_invert, parent, false);
                viewHolder = new InvertViewHolder(view);
                break;
            }

            case 106: {
                // Same article_flow_article layout as type 2 but wrapped in FlowArticleViewHolder,
                // so the two codes differ only in holder behaviour.
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.article_flow_article, parent, false);
                viewHolder = new FlowArticleViewHolder(view);
                break;
            }

            // Two-column composites
            case 201: {
                // All composites use ViewInflater.inflate with the same parent, root and false
                // arguments; holder classes with equal simple names live in the twocolumn,
                // threecolumn and fourcolumn packages, so the package prefix decides which one is
                // built.
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_2articles, parent, false);
                viewHolder = new twocolumn.TwoArticlesViewHolder(view);
                break;
            }

            case 202: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_1article, parent, false);
                viewHolder = new twocolumn.OneArticleViewHolder(view);
                break;
            }

            case 203: {
                // Types 203 and 211 inflate the same no-images layout but wrap it in different
                // holder classes.
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_2articles_no_images, parent, false);
                viewHolder = new twocolumn.TwoArticlesNoImagesViewHolder(view);
                break;
            }

            case 204: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_3articles, parent, false);
                viewHolder = new twocolumn.ThreeArticlesViewHolder(view);
                break;
            }

            case 205: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_4articles_1large_2small_images, parent, false);
                viewHolder = new twocolumn.FourArticlesLargeSmallImagesViewHolder(view);
                break;
            }

            case 206: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_3articles_2small_images, parent, false);
                viewHolder = new twocolumn.ThreeArticlesSmallImagesViewHolder(view);
                break;
            }

            case 207: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_4articles, parent, false);
                viewHolder = new twocolumn.FourArticlesViewHolder(view);
                break;
            }

            case 208: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_1article_right_image, parent, false);
                viewHolder = new twocolumn.OneArticleRightImageViewHolder(view);
                break;
            }

            case 209: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_2articles_1image, parent, false);
                viewHolder = new twocolumn.TwoArticlesOneImageViewHolder(view);
                break;
            }

            case 210: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_3articles_no_image, parent, false);
                viewHolder = new twocolumn.ThreeArticlesNoImageViewHolder(view);
                break;
            }

            case 211: {
                // Shares its layout with type 203, differing only in the text-only holder.
                View view = ViewInflater.inflate(parent, R.layout.article_composite_2column_2articles_no_images, parent, false);
                viewHolder = new twocolumn.TwoArticlesTextOnlyViewHolder(view);
                break;
            }

            // Three-column composites
            case 301: {
                // Types 301 and 314 share the 3-column three-article no-image layout, each with
                // its own holder.
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_3articles_no_image, parent, false);
                viewHolder = new threecolumn.ThreeArticlesNoImageViewHolder(view);
                break;
            }

            case 302: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false);
                viewHolder = new threecolumn.ThreeArticlesNoImageFirstNoDescViewHolder(view);
                break;
            }

            case 303: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_3articles, parent, false);
                viewHolder = new threecolumn.ThreeArticlesViewHolder(view);
                break;
            }

            case 304: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_3articles_center_image, parent, false);
                viewHolder = new threecolumn.ThreeArticlesCenterImageViewHolder(view);
                break;
            }

            case 305: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_3articles_2images, parent, false);
                viewHolder = new threecolumn.ThreeArticlesTwoImagesViewHolder(view);
                break;
            }

            case 306: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_1article, parent, false);
                viewHolder = new threecolumn.OneArticleViewHolder(view);
                break;
            }

            case 307: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_2articles_no_image, parent, false);
                viewHolder = new threecolumn.TwoArticlesNoImageViewHolder(view);
                break;
            }

            case 308: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_2articles_right_image, parent, false);
                viewHolder = new threecolumn.TwoArticlesRightImageViewHolder(view);
                break;
            }

            case 309: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_2articles_left_image, parent, false);
                viewHolder = new threecolumn.TwoArticlesLeftImageViewHolder(view);
                break;
            }

            case 310: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_2articles_center_image, parent, false);
                viewHolder = new threecolumn.TwoArticlesCenterImageViewHolder(view);
                break;
            }

            case 311: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_4articles_2images, parent, false);
                viewHolder = new threecolumn.FourArticlesTwoImagesViewHolder(view);
                break;
            }

            case 312: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_5articles, parent, false);
                viewHolder = new threecolumn.FiveArticlesViewHolder(view);
                break;
            }

            case 313: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_6articles, parent, false);
                viewHolder = new threecolumn.SixArticlesViewHolder(view);
                break;
            }

            case 314: {
                // Same layout as type 301, wrapped in the text-only holder.
                View view = ViewInflater.inflate(parent, R.layout.article_composite_3column_3articles_no_image, parent, false);
                viewHolder = new threecolumn.ThreeArticlesTextOnlyViewHolder(view);
                break;
            }

            // Four-column composites
            case 401: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesViewHolder(view);
                break;
            }

            case 402: {
                // Types 402 and 416 share the 4-column four-article no-images layout.
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_4articles_noimages, parent, false);
                viewHolder = new fourcolumn.FourArticlesNoImagesViewHolder(view);
                break;
            }

            case 403: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_4articles_4images, parent, false);
                viewHolder = new fourcolumn.FourArticlesFourImagesViewHolder(view);
                break;
            }

            case 404: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles_one_image_2_side, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesOneImageTwoSideViewHolder(view);
                break;
            }

            case 405: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_5articles_3images, parent, false);
                viewHolder = new fourcolumn.FiveArticlesThreeImagesViewHolder(view);
                break;
            }

            case 406: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_4articles_2images, parent, false);
                viewHolder = new fourcolumn.FourArticlesTwoImagesViewHolder(view);
                break;
            }

            case 407: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_4articles_2images_long, parent, false);
                viewHolder = new fourcolumn.FourArticlesTwoImagesLongViewHolder(view);
                break;
            }

            case 408: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_8articles_8images, parent, false);
                viewHolder = new fourcolumn.EightArticlesViewHolder(view);
                break;
            }

            case 409: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_6articles_no_images, parent, false);
                viewHolder = new fourcolumn.SixArticlesNoImagesViewHolder(view);
                break;
            }

            case 410: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles_center_2_side, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesCenterTwoSideViewHolder(view);
                break;
            }

            case 411: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles_center_2_side_one_row, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesCenterTwoSideOneRowViewHolder(view);
                break;
            }

            case 412: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles_no_image, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesNoImageViewHolder(view);
                break;
            }

            case 413: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles_no_image_2_side_image, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesNoImageTwoSideImageViewHolder(view);
                break;
            }

            case 414: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesNoImageOneSideImageViewHolder(view);
                break;
            }

            case 415: {
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_3articles_no_image_2_column, parent, false);
                viewHolder = new fourcolumn.ThreeArticlesNoImageTwoColumnViewHolder(view);
                break;
            }

            case 416: {
                // Same layout as type 402, wrapped in the text-only holder.
                View view = ViewInflater.inflate(parent, R.layout.article_composite_4column_4articles_noimages, parent, false);
                viewHolder = new fourcolumn.FourArticlesTextOnlyViewHolder(view);
                break;
            }

            // Debugging
            case 2147483646: {
                // 2147483646 is Integer.MAX_VALUE minus one, far from every feed code above, so
                // debug rows cannot clash with them.
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.debug_string_block, parent, false);
                viewHolder = new DebugStringViewHolder(view);
                break;
            }

            case 2147483647: {
                // Integer.MAX_VALUE selects the unknown-block row, which has its own layout and
                // holder.
                View view = androidx.mediarouter.app.j_2.a(parent, R.layout.unknown_block, parent, false);
                viewHolder = new UnknownBlockViewHolder(view);
                break;
            }

            default:
                // Codes with no case throw rather than return a holder; for example viewType 13,
                // which lies in the gap between 12 and 14, fails with the message "13 not
                // implemented".
                throw new IllegalArgumentException(viewType + " not implemented");
        }
        // Reached only from a case that assigned a holder, since the default branch leaves by
        // throwing.
        return viewHolder;
    }
}
