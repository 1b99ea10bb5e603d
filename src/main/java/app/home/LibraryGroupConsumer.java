/*
 * Passes each emitted LibraryGroup to the download progress view through setMylibraryGroup; a
 * value of any other type fails the cast.
 */
package app.home;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import library.LibraryGroup;

import io.reactivex.rxjava3.functions.Consumer;

public final class LibraryGroupConsumer<T> implements Consumer
{
    public final NewspaperDownloadProgress progress;
    
    public LibraryGroupConsumer(final NewspaperDownloadProgress progress) {
        this.progress = progress;
    }
    
    @Override
    public void accept(final Object o) {
        this.progress.setMylibraryGroup((LibraryGroup)o);
    }
}
