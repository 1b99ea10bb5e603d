package app.anim;

import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

/** Posted after a switcher was given a picture without animation: moves it to the background. */
public final class SwitcherRunnable implements Runnable {

    public final AnimatedImageSwitcher switcher;

    public SwitcherRunnable(AnimatedImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        switcher.settle();
    }
}
