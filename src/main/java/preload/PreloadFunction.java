/*
 * Receives the publications a preload produced and stores them on the manager.
 */
package preload;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Keeps the preloaded publications on the manager.
 */
public final class PreloadFunction implements Consumer<List<Publication>> {
    public final PreloadManager manager;

    public PreloadFunction(PreloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(List<Publication> publications) {
        // The list replaces the earlier one rather than merging; the field is volatile, so other
        // threads see it.
        manager.preloaded = publications;
    }
}
