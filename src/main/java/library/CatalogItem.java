package library;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.localstore.ViewMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.catalog.ImageUrlApi;
import app.di2.ServiceLocator;
import app.selection.SelectItemEvent;
import bus.EventBus;
import events.LongClickEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * View model of the downloaded issues in the library: the list of issues (newest first), how many
 * fit on one screen, the cover size, and edit mode with its selection. A long press enters edit
 * mode; SelectItemEvents select and deselect issues while it is on.
 */
public final class CatalogItem extends ViewModel {

    /** Cover width and height in pixels, set by loadDownloads. */
    public int width;
    public int height;
    /** Where the covers are loaded from; empty until the service's image address is known. */
    public String baseUrl = "";
    public ViewMode viewMode = ViewMode.Grid;

    public boolean editMode;
    public final ValueSubject<Boolean> editModeSubject = ValueSubject.createDefault(false);
    public final Set<LibraryItem> selectedItems = new LinkedHashSet<>();
    public final ValueSubject<Set<LibraryItem>> selectedItemsSubject = ValueSubject.createDefault((Set<LibraryItem>) new LinkedHashSet<LibraryItem>());
    public final ValueSubject<List<LibraryItem>> items = ValueSubject.create();
    public final ValueSubject<Integer> visibleItems = ValueSubject.create();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CatalogItem() {
        disposables.add(EventBus.instance.listen(LongClickEvent.class).subscribe(event -> setEditMode(true)));
        disposables.add(EventBus.instance.listen(SelectItemEvent.class).subscribe(event -> select(event.item, event.selected)));
        disposables.add(EventBus.instance.listen(LibraryManager.ItemsChangedEvent.class).subscribe(event -> reload()));
    }

    /**
     * The downloaded issues, now and after each library change. thumbnailWidth sets the cover
     * size; the screen width sets how many covers fit in a row.
     */
    public Observable<List<LibraryItem>> loadDownloads(int thumbnailWidth, int screenWidth, int screenHeight) {
        width = thumbnailWidth;
        height = thumbnailWidth * 4 / 3;
        visibleItems.onNext(thumbnailWidth > 0 ? Math.max(1, screenWidth / thumbnailWidth) : 0);
        Service service = ServiceLocator.getInstance().getServiceManager().getCurrent();
        if (service != null) {
            disposables.add(ImageUrlApi.getThumbnailUrl(service).subscribeOn(Schedulers.io())
                    .subscribe(url -> baseUrl = url, error -> { }));
        }
        reload();
        return items;
    }

    /** Reads the downloaded and downloading issues from the library, newest first. */
    public void reload() {
        List<LibraryItem> downloads = new ArrayList<>();
        for (LibraryItem item : ServiceLocator.getInstance().getLibraryProvider().getItems()) {
            if (!item.isDeleted() && (item.isDownloaded() || item.isDownloading() || item.isDownloadScheduled())) {
                downloads.add(item);
            }
        }
        Collections.sort(downloads, new Comparator<LibraryItem>() {
            @Override
            public int compare(LibraryItem a, LibraryItem b) {
                Date first = a.getIssueDate();
                Date second = b.getIssueDate();
                if (first == null || second == null) {
                    return first == null ? (second == null ? 0 : 1) : -1;
                }
                return second.compareTo(first);
            }
        });
        if (downloads.size() > 0 && downloads.get(0).getThumbnailWidth() > 0 && width > 0) {
            LibraryItem first = downloads.get(0);
            height = width * first.getThumbnailHeight() / first.getThumbnailWidth();
        }
        selectedItems.retainAll(downloads);
        items.onNext(downloads);
    }

    /** Turns edit mode on or off; leaving it clears the selection. */
    public void setEditMode(boolean on) {
        editMode = on;
        if (!on) {
            selectedItems.clear();
            selectedItemsSubject.onNext(new LinkedHashSet<>(selectedItems));
        }
        editModeSubject.onNext(on);
    }

    public void select(LibraryItem item, boolean selected) {
        if (!editMode || item == null) {
            return;
        }
        if (selected) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        selectedItemsSubject.onNext(new LinkedHashSet<>(selectedItems));
    }

    /** Deletes the selected issues from the library and leaves edit mode. */
    public void deleteSelected() {
        for (LibraryItem item : new ArrayList<>(selectedItems)) {
            item.delete();
        }
        setEditMode(false);
        reload();
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
