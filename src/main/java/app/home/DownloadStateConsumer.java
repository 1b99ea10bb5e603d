/*
 * Forwards each emitted NewspaperDownloadProgress.State to the progress view, always with -1 as
 * the second setState argument; a value of any other type fails the cast.
 */
package app.home;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import io.reactivex.rxjava3.functions.Consumer;

public final class DownloadStateConsumer<T> implements Consumer
{
    public final NewspaperDownloadProgress progress;
    
    public DownloadStateConsumer(final NewspaperDownloadProgress progress) {
        this.progress = progress;
    }
    
    @Override
    public void accept(final Object o) {
        this.progress.setState((NewspaperDownloadProgress.State)o, -1);
    }
}
