package sg;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.zip.ZipFile;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Opens the archive of the slider's issue pages (the item's pages file), which the controller
 * then swaps in for the one it holds.
 */
public final class PageLoadCallable implements SingleOnSubscribe<ZipFile> {
    public final PageSliderController controller;

    public PageLoadCallable(PageSliderController controller) {
        this.controller = controller;
    }

    @Override
    public void subscribe(SingleEmitter<ZipFile> emitter) throws Exception {
        LibraryItem issue = controller.issue;
        File file = issue != null ? issue.getPagesFile() : null;
        if (file == null || !file.isFile()) {
            emitter.onError(new FileNotFoundException(file != null ? file.getPath() : "no issue"));
            return;
        }
        ZipFile zipFile = new ZipFile(file);
        if (emitter.isDisposed()) {
            zipFile.close();
            return;
        }
        emitter.onSuccess(zipFile);
    }
}
