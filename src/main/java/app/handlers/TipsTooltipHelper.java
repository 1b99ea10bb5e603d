/*
 * Tooltip controller for the newspaper view that decides when tips may show and where the
 * highlight tip goes. updateHighlightTooltip finds the largest highlighted rectangle in the render
 * view's display box, keeps the "newspaper_view_highlight_invisibility" key in the list only if
 * such a rectangle exists and the tip became visible, and places the tip near that rectangle
 * inside the content area below the toolbar. The key list is changed in place, so callers see
 * which tips remain.
 */
package app.handlers;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.reading2.ArticleSet;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.tooltips.ToolTipView;
import com.thanthi.dtnext.dtnextapplication.R;
import tips.TooltipController;
import util.Dimens;

import java.util.ArrayList;
import java.util.List;

public class TipsTooltipHelper extends TooltipController {

    public final NewspaperView newspaperView;

    public TipsTooltipHelper(NewspaperView newspaperView, Activity activity, View anchor) {
        super(activity, anchor);
        this.newspaperView = newspaperView;
    }

    @Override
    public boolean canShowTooltip() {
        // No tips while PelriDor is visible or a text selection is active; otherwise the parent
        // controller decides.
        if (newspaperView.pelriDor != null && newspaperView.pelriDor.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (newspaperView.renderController.selection.active) {
            return false;
        }
        return super.canShowTooltip();
    }

    @Override
    public void updateTooltipVisibility(View anchor, List<String> showTooltips) {
        ToolTipView tooltip = tooltipRoot.findViewById(R.id.tipsHighlight);
        // Only the highlight tip is toggled here, by whether its key is in the list.
        tooltip.setVisibility(showTooltips.contains("newspaper_view_highlight_invisibility") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateHighlightTooltip(List<String> showTooltips) {
        // Reset so a rectangle from an earlier pass is never reused.
        newspaperView.highlightRect = null;

        newspaperView.tipsHelper.filterTips(showTooltips, new String[]{"newspaper_view_highlight_invisibility"});

        if (showTooltips.contains("newspaper_view_highlight_invisibility") && newspaperView.newspaper != null) {
            ArticleSet articleSet = newspaperView.newspaper.articleSet;
            if (articleSet != null && articleSet.isReady()) {
                BaseRenderView renderView = newspaperView.getRenderView();
                if (renderView != null) {
                    // Requests a redraw of the page before the display box is read.
                    renderView.invalidate();
                    // Point the tooltip at the largest highlighted area.
                    for (com.evsanor.pressreader.android.newspaperview.DisplayBoxItem box : renderView.getDisplayBox().getItems()) {
                        if (box != null) {
                            for (RectF rect : box.rects) {
                                // Compares areas: a 100x50 box (5000) replaces a 60x60 one (3600)
                                // but not the other way round, and ties keep the first found.
                                if (newspaperView.highlightRect == null ||
                                        newspaperView.highlightRect.width() * newspaperView.highlightRect.height() < rect.width() * rect.height()) {
                                    newspaperView.highlightRect = rect;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The key is dropped when no rectangle was found or the article set is missing or not
        // ready.
        if (newspaperView.highlightRect == null || newspaperView.newspaper == null || newspaperView.newspaper.articleSet == null || !newspaperView.newspaper.articleSet.isReady()) {
            showTooltips.remove("newspaper_view_highlight_invisibility");
        }
        if (showTooltips.contains("newspaper_view_highlight_invisibility")) {
            ToolTipView tooltip = tooltipRoot.findViewById(R.id.tipsHighlight);
            tooltip.getTextView().setMaxWidth(Dimens.dpToPx(300));
            tooltip.getTextView().setText(newspaperView.getString(R.string.tips_newspaperview_highlight) + "\n" + newspaperView.getString(R.string.tips_newspaperview_long_tap));

            // Top bound is the action bar height minus 5 dp, so the tip may slightly overlap the
            // bar's lower edge; for example 112 px at density 2 gives 102.
            int toolBarHeight = (int) (newspaperView.getResources().getDimensionPixelOffset(com.thanthi.dtnext.dtnextapplication.R.dimen.abc_action_bar_default_height_material) - Dimens.density * 5F);
            Rect bounds = new Rect(0, toolBarHeight, newspaperView.contentRoot.getWidth(), newspaperView.contentRoot.getHeight());
            if (newspaperView.hasBottomBar()) {
                // With a bottom bar, 25 dp is kept free at the bottom.
                bounds.bottom = (int) (bounds.bottom - Dimens.density * 25F);
            }

            // Nothing beyond the highlight itself needs avoiding, so the list stays empty.
            List<Rect> rectsToAvoid = new ArrayList<>();
            if (newspaperView.highlightRect != null) {
                RectF d = newspaperView.highlightRect;
                // The float rectangle is truncated to whole pixels for placement.
                Rect r = new Rect((int) d.left, (int) d.top, (int) d.right, (int) d.bottom);
                // Every position is allowed, so showNear may place the tip on any side of the
                // rectangle.
                tooltip.showNear(rectsToAvoid, r, bounds, ToolTipView.Position.values());
            }

            // If showNear could not make the tip visible, the key is removed so callers know it
            // was not shown.
            if (tooltip.getVisibility() != View.VISIBLE) {
                showTooltips.remove("newspaper_view_highlight_invisibility");
            }
        }
    }
}
