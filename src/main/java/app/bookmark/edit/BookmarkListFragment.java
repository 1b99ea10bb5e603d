/*
 * Builds a pick-one list dialog from the public collections field and, when a row is tapped, posts
 * a CollectionEvent with action 4 and the tapped collection on the shared EventBus rather than
 * calling listener directly. The bus subscription made in onCreate hands CollectionEvents to a
 * DispatchConsumer over this fragment on the main thread, and onDestroy drops it. The caller fills
 * collections before the dialog is created.
 */
package app.bookmark.edit;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.List;

import app.collections.events.CollectionEvent;
import app.handlers.DispatchConsumer;
import bus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Lists the reader's collections to pick one from. A pick is posted as a CollectionEvent with
 * action 4; the fragment hears it through DispatchConsumer, closes and passes the collection to
 * its listener.
 */
public class BookmarkListFragment extends DialogFragment {

    public interface OnCollectionSelectedListener {
        void onCollectionSelected(Collection collection);
    }

    public OnCollectionSelectedListener listener;
    /**
     * Row labels follow this list's order, and a tap indexes it by position again, so changing it
     * while the dialog shows can pick the wrong entry.
     */
    public List<Collection> collections = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables.add(EventBus.instance.listen(CollectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchConsumer(this)));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] names = new CharSequence[collections.size()];
        for (int i = 0; i < names.length; i++) {
            Collection collection = collections.get(i);
            // A null name falls back to label, so name null and label "Saved" show "Saved".
            names[i] = collection.name != null ? collection.name : collection.label;
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> EventBus.instance.post(new CollectionEvent(4, collections.get(which))))
                .create();
    }

    @Override
    public void onDestroy() {
        // clear stops the bus listener before the fragment goes, so no event reaches a destroyed
        // fragment.
        disposables.clear();
        super.onDestroy();
    }
}
