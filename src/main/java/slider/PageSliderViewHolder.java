package slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;

import app.reading2.Page;
import util.Dimens;

/**
 * One spread of the page slider: the left and the right page side by side. A tap on a page opens
 * it in the reader.
 */
public class PageSliderViewHolder extends RecyclerView.ViewHolder {

    /** The two pages shown together; either side may be null. */
    public static class Spread {
        public Page leftPage;
        public Page rightPage;
    }

    public final PageSliderController controller;
    public final PageImageView leftPageView;
    public final PageImageView rightPageView;
    public Spread spread = new Spread();

    public PageSliderViewHolder(Context context, PageSliderController controller) {
        super(new LinearLayout(context));
        this.controller = controller;
        LinearLayout row = (LinearLayout) itemView;
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, controller.sliderItemHeight));
        leftPageView = new PageImageView(context, controller);
        rightPageView = new PageImageView(context, controller);
        row.addView(leftPageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(rightPageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bind(Spread spread) {
        this.spread = spread;
        leftPageView.setPage(spread.leftPage);
        rightPageView.setPage(spread.rightPage);
    }

    /**
     * One page of a spread, drawn from its slider image file once that has been rendered.
     */
    public static class PageImageView extends ImageView implements View.OnClickListener {
        public final PageSliderController controller;
        public Page page;
        /** True while a page is bound and the view is shown. */
        public boolean displayed;

        public PageImageView(Context context, PageSliderController controller) {
            super(context);
            this.controller = controller;
            setAdjustViewBounds(true);
            setScaleType(ScaleType.FIT_CENTER);
            setOnClickListener(this);
            // Until its slider image is rendered a page is a plain narrow sheet (40dp), so it shows
            // and takes a tap and a phone's slider shows several; its image, once drawn, takes the
            // width its shape gives it.
            setMinimumWidth(Dimens.dpToPx(40));
            int gap = Dimens.dpToPx(3);
            setBackground(new android.graphics.drawable.InsetDrawable(new android.graphics.drawable.ColorDrawable(0xFFDDDDDD), gap));
            setPadding(gap, gap, gap, gap);
        }

        public void setPage(Page page) {
            this.page = page;
            displayed = page != null;
            setVisibility(page != null ? VISIBLE : GONE);
            redraw(false, true);
        }

        /**
         * Draws the page's slider image. With reload the file is decoded again even if an image is
         * shown; with clearMissing an image whose file is not rendered yet is cleared.
         */
        public void redraw(boolean reload, boolean clearMissing) {
            if (page == null || page.layout == null || page.layout.getLibraryItem() == null) {
                setImageDrawable(null);
                return;
            }
            if (!reload && getDrawable() != null && !clearMissing) {
                return;
            }
            File file = page.layout.getLibraryItem().getPageImageFile(true, page.index, 0, controller.sliderItemHeight);
            Bitmap bitmap = file.length() > 0 ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
            if (bitmap != null) {
                setImageBitmap(bitmap);
            } else if (clearMissing) {
                setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View v) {
            if (page != null) {
                controller.setCurrentPage(page);
                page.openPage();
            }
        }
    }
}
