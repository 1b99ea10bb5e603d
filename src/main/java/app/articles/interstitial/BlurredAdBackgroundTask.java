/*
 * Blurs the article snapshot with RenderScript and fades the ad background from the snapshot
 * drawable to the blurred bitmap over 500 ms. ShowAdAction posts it on the background view after
 * it has already set the snapshot drawable as the background.
 */
package app.articles.interstitial;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class BlurredAdBackgroundTask implements Runnable {
    public final ArticlesView articlesView;
    public final BitmapDrawable background;
    public final Bitmap blurSource;
    public final ImageView adBackground;

    public BlurredAdBackgroundTask(ArticlesView articlesView, BitmapDrawable bitmapDrawable, Bitmap bitmap, ImageView imageView) {
        this.articlesView = articlesView;
        this.background = bitmapDrawable;
        this.blurSource = bitmap;
        this.adBackground = imageView;
    }

    @Override
    public final void run() {
        // Layer 0 is the drawable already set as the background, so the fade starts from what is
        // on screen.
        BitmapDrawable[] drawables = new BitmapDrawable[2];
        drawables[0] = this.background;
        Resources resources = this.articlesView.getResources();
        Bitmap source = this.blurSource;
        Bitmap blurred;
        // Without a snapshot no blur runs, and the second layer becomes a BitmapDrawable with no
        // bitmap.
        if (source != null) {
            Context context = this.articlesView.getContext();
            blurred = Bitmap.createBitmap(source);
            RenderScript renderScript = RenderScript.create(context);
            // U8_4 means four 8-bit channels, which is the layout of the ARGB_8888 snapshot that
            // ShowAdAction makes.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation input = Allocation.createFromBitmap(renderScript, source);
            Allocation output = Allocation.createFromBitmap(renderScript, blurred);
            // Keeps the first input allocation so it can still be destroyed after input is pointed
            // elsewhere.
            Allocation sourceInput = input;
            // Scratch allocation of the output's type, reused to feed each pass the result of the
            // pass before it.
            Allocation previous = Allocation.createTyped(renderScript, output.getType());
            // Blur eleven times, each pass working on the previous pass's result
            int pass = 0;
            while (pass <= 10) {
                // 25 is the largest radius ScriptIntrinsicBlur accepts, so a stronger blur comes
                // from repeating passes.
                blur.setRadius(25.0F);
                blur.setInput(input);
                blur.forEach(output);
                output.copyTo(blurred);
                pass++;
                // From the second pass on, input holds a copy of the previous result, so each pass
                // blurs the previous result.
                previous.copyFrom(blurred);
                input = previous;
            }
            // Releases the native RenderScript resources; the bitmap read back from the output is
            // still used below.
            sourceInput.destroy();
            previous.destroy();
            output.destroy();
            blur.destroy();
            renderScript.destroy();
        } else {
            blurred = null;
        }
        drawables[1] = new BitmapDrawable(resources, blurred);
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        // A 500 ms cross-fade from layer 0 to layer 1.
        transitionDrawable.startTransition(500);
        ImageView imageView = this.adBackground;
        imageView.setBackground(transitionDrawable);
    }
}
