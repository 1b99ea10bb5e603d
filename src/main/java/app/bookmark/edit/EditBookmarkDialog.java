package app.bookmark.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.catalog.ArticleCollectionApi;
import app.collections.events.CollectionEvent;
import app.collections.ui.BookmarkCollectionsAdapter;
import app.core.UiCallback;
import bookmarkedit.EditBookmarkRepository;
import app.events.MainThreadAction;
import app.reading2.Article;
import app.ui.listeners.ClickDispatcher;
import bus.EventBus;
import events.EmptyJsonAction;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import util.Dimens;

/**
 * The dialog that puts a bookmark into the user's collections. It lists the collections (from the
 * list it was given, or loaded from the service), with those of selectedIds checked. Save puts the
 * article into the checked collections; Remove deletes the collections marked for removal.
 */
public class EditBookmarkDialog extends Dialog {

    public final Service service;
    public final Article article;
    public final Set<String> selectedIds;
    public JsonElement collectionsJson;
    public RecyclerView collectionsList;
    public ProgressBar progressBar;
    public BookmarkCollectionsAdapter adapter;
    public List<Collection> collections = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** For pages: saves them into the checked collections. */
    public EditBookmarkRepository repository;

    /** For an article: collectionsJson, when not null, is the collection list already loaded. */
    public EditBookmarkDialog(Context context, Service service, JsonElement collectionsJson, Set<String> selectedIds, Article article) {
        super(context);
        this.service = service;
        this.collectionsJson = collectionsJson;
        this.selectedIds = selectedIds == null ? new HashSet<>() : selectedIds;
        this.article = article;
    }

    /** For pages: the collection list is loaded from the service. */
    public EditBookmarkDialog(Context context, Service service, Set<String> selectedIds) {
        this(context, service, null, selectedIds, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_to_collection);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The window of this dialog has no title bar, so the title heads the content.
        TextView title = new TextView(getContext());
        title.setText(R.string.add_to_collection);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setPadding(Dimens.dpToPx(20), Dimens.dpToPx(16), Dimens.dpToPx(20), Dimens.dpToPx(8));
        root.addView(title);
        progressBar = new ProgressBar(getContext());
        root.addView(progressBar);
        collectionsList = new RecyclerView(getContext());
        collectionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        root.addView(collectionsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button remove = new Button(getContext());
        remove.setText(R.string.btn_delete);
        remove.setOnClickListener(new ClickDispatcher(this));
        buttons.addView(remove);
        Button save = new Button(getContext());
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> save());
        buttons.addView(save);
        root.addView(buttons);
        setContentView(root);

        // "Create new collection" of the list asks for the new collection's name.
        disposables.add(EventBus.instance.listen(CollectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.action == 1) {
                        askCollectionName();
                    }
                }));
        showProgress();
        if (collectionsJson != null) {
            collectionsList.post(new MainThreadAction(this));
        } else {
            disposables.add(ArticleCollectionApi.getCollections(service)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        collectionsJson = json;
                        showBookmarkSelection();
                    }, this::onError));
        }
    }

    /** Lists the collections of collectionsJson, those of selectedIds checked. */
    public void showBookmarkSelection() {
        hideLoading();
        collections = new ArrayList<>();
        if (collectionsJson != null && collectionsJson.isJsonArray()) {
            for (JsonElement element : collectionsJson.getAsJsonArray()) {
                Collection collection = new Collection(element.getAsJsonObject());
                collection.selected = selectedIds.contains(collection.id);
                collections.add(collection);
            }
        }
        adapter = new BookmarkCollectionsAdapter(collections, null, new HashSet<>(), null, false);
        collectionsList.setAdapter(adapter);
    }

    /** Asks for a name; OK makes the reader a collection of that name. */
    public void askCollectionName() {
        final EditText name = new EditText(getContext());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.create_new_collection)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> createCollection(name.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Creates the collection on the service and lists it, checked, with the reader's others. */
    public void createCollection(String name) {
        if (name.isEmpty()) {
            return;
        }
        showProgress();
        disposables.add(ArticleCollectionApi.createCollection(service, name, false)
                .flatMap(created -> {
                    selectedIds.add(created.getAsJsonObject().get("id").getAsString());
                    return ArticleCollectionApi.getCollections(service);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    collectionsJson = json;
                    showBookmarkSelection();
                }, this::onError));
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Deletes each of these collections from the service; each one leaves the list when its delete
     * succeeds (UiCallback), and the marks for removal are cleared after the last.
     */
    public void removeCollections(Set<Collection> toRemove) {
        List<Collection> pending = new ArrayList<>(toRemove);
        if (pending.isEmpty()) {
            hideLoading();
            return;
        }
        for (int i = 0; i < pending.size(); i++) {
            Collection collection = pending.get(i);
            Runnable after = i == pending.size() - 1 ? () -> adapter.selectedCollections.clear() : null;
            disposables.add(ArticleCollectionApi.getCollection(service, collection.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UiCallback(this, collection, after), this::onError));
        }
    }

    /** Puts the article into the checked collections only, then tells the screens and closes. */
    public void save() {
        if (article == null && repository != null && adapter != null) {
            showProgress();
            disposables.add(repository.save(Collection.getIds(adapter.selectedCollections))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::dismiss, this::onError));
            return;
        }
        if (article == null || adapter == null) {
            dismiss();
            return;
        }
        Set<String> ids = Collection.getIds(adapter.selectedCollections);
        showProgress();
        disposables.add(ArticleCollectionApi.updateArticleCollections(service, article.getId(), ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    article.selectedIds.clear();
                    article.selectedIds.addAll(ids);
                    EventBus.instance.post(new EmptyJsonAction(article));
                    dismiss();
                }, this::onError));
    }

    private void onError(Throwable error) {
        error.printStackTrace();
        hideLoading();
        Toast.makeText(getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        disposables.clear();
        super.dismiss();
    }
}
