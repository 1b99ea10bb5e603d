/*
 * Marks the given download progress as complete whenever its stream emits; the emitted value
 * itself is ignored.
 */
package app.home;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import io.reactivex.rxjava3.functions.Consumer;

public final class DownloadDoneConsumer<T> implements Consumer
{
    public final NewspaperDownloadProgress progress;
    
    public DownloadDoneConsumer(final NewspaperDownloadProgress progress) {
        this.progress = progress;
    }
    
    @Override
    public void accept(final Object o) {
        this.progress.complete();
    }
}
