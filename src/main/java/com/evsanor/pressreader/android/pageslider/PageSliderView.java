package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.reading2.Page;
import ep.odyssey.PdfDocumentProvider;
import slider.PageSliderAdapter;

/**
 * The strip of page images under the newspaper: one item per spread, scrolled sideways. Its
 * controller renders the slider images in the background and posts the pages whose image became
 * ready back to this view's handler, which redraws them.
 */
public class PageSliderView extends FrameLayout {

    /** Main-thread handler the controller posts loaded pages to. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RecyclerView recyclerView;
    public final SliderController controller = new SliderController();

    public PageSliderView(Context context) {
        this(context, null);
    }

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the pages of the item. The spreads are built from its article set, the strip scrolls to
     * the current page and the missing slider images start rendering from the item's PDF.
     */
    public void setLibraryItem(LibraryItem item) {
        if (controller.pdfRenderer == null || controller.pdfRenderer.issue != item) {
            // The slider images of pages not rendered yet are drawn from the issue's PDF.
            controller.pdfRenderer = item != null ? new PdfDocumentProvider(item, true) : null;
        }
        controller.issue = item;
        controller.currentPage = null;
        PageSliderAdapter adapter = new PageSliderAdapter(controller, item);
        recyclerView.setAdapter(adapter);
        Page current = controller.getCurrentPage();
        if (current != null) {
            int position = adapter.positionOf(current);
            if (position != -1) {
                recyclerView.scrollToPosition(position);
            }
        }
        controller.preloadPages();
    }

    /** Rebinds every spread and renders the images still missing. */
    public void refresh() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        controller.preloadPages();
    }

    /** True once an issue is shown and the view has not been destroyed. */
    public boolean isReady() {
        return !controller.destroyed && controller.issue != null && recyclerView.getAdapter() != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        controller.paused = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        controller.paused = true;
        controller.loadDisposables.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Receives the pages whose slider image is ready; owner is the slider that redraws them.
     */
    public static class PagesLoadedListener extends PageSliderController {
        public PageSliderView owner;
    }

    /** The controller of this slider; outer and owner are both the slider. */
    public class SliderController extends PagesLoadedListener {
        public final PageSliderView outer = PageSliderView.this;

        public SliderController() {
            owner = PageSliderView.this;
        }
    }
}
