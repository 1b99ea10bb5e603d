package sg;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import logging.Logger2;

/**
 * Opens the archive of the slider's issue pages (the item's pages file), which the controller
 * then swaps in for the one it holds.
 */
public final class PageLoadCallable implements SingleOnSubscribe<ZipFile> {
    public final PageSliderController controller;

    public PageLoadCallable(PageSliderController controller) {
        this.controller = controller;
    }

    /**
     * Without the pages file (not downloaded yet) or with an unreadable one there is nothing to
     * swap in, so nothing is emitted and the controller keeps the archive it has.
     */
    @Override
    public void subscribe(SingleEmitter<ZipFile> emitter) {
        LibraryItem issue = controller.issue;
        File file = issue != null ? issue.getPagesFile() : null;
        if (file == null || !file.isFile()) {
            return;
        }
        ZipFile zipFile;
        try {
            zipFile = new ZipFile(file);
        } catch (IOException e) {
            Logger2.warning("PageLoadCallable", e);
            return;
        }
        if (emitter.isDisposed()) {
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
            return;
        }
        emitter.onSuccess(zipFile);
    }
}
