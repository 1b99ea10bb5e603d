package com.evsanor.pressreader.android.publications.books.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;

import app.articleview.ControllerLifecycleOwner;
import app.book.model.Book;
import app.publications.hub.GenreAdapter;
import bookadapter.BookListAdapter;
import books.GenresCellConfig;
import library.GenresScreen;
import library.LicenseDetailViewModel;

/**
 * Book genres above the books that the bound genres view model finds. It shows the view model's
 * genres and books as they load, each genre cell sized by the cell configuration; a picked genre
 * goes to the selection listener, and a tapped book opens (LicenseDetailViewModel) on the router of
 * the screen that shows it.
 */
public class BooksView extends RecyclerView {

    public GenresCellConfig config;
    public GenresScreen viewModel;
    public GenreAdapter.GenreSelectionListener listener;
    /** The filter the genre adapter hands back with a picked genre. */
    public final NewspaperFilter filter = new NewspaperFilter();
    public GenreAdapter genresAdapter;
    public BookListAdapter booksAdapter;
    public Router router;

    public BooksView(Context context) {
        this(context, null);
    }

    public BooksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filter.setId("books");
    }

    public void setListener(GenreAdapter.GenreSelectionListener listener) {
        this.listener = listener;
    }

    /** Shows the view model's genres and books while the owner is alive. */
    public void bind(GenresCellConfig config, LifecycleOwner owner, GenresScreen viewModel) {
        this.config = config;
        this.viewModel = viewModel;
        if (owner instanceof ControllerLifecycleOwner) {
            Controller controller = (Controller) ((ControllerLifecycleOwner<?>) owner).controllerRef.get();
            router = controller != null ? controller.getRouter() : null;
        }
        if (viewModel == null || viewModel.getGenres() == null) {
            return;
        }
        ConcatAdapter adapter = new ConcatAdapter();
        genresAdapter = new GenreAdapter(new ArrayList<>(), filter);
        booksAdapter = new BookListAdapter(viewModel.getDisposables());
        adapter.addAdapter(genresAdapter);
        adapter.addAdapter(booksAdapter);
        setAdapter(adapter);
        viewModel.getGenres().observe(owner, genres -> {
            adapter.removeAdapter(genresAdapter);
            genresAdapter = new GenreAdapter(genres != null ? genres : new ArrayList<>(), filter);
            genresAdapter.listener = listener;
            adapter.addAdapter(0, genresAdapter);
        });
        viewModel.getPagedLicenses().observe(owner, booksAdapter::submitList);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (child instanceof BookCell) {
            child.setOnClickListener(view -> openBook(holder.getBindingAdapterPosition()));
        }
        // Genre cells take the configured size.
        if (config != null && config.cellSize != null && holder instanceof GenreAdapter.GenreViewHolder) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null) {
                params.width = config.cellSize.x;
                params.height = config.cellSize.y;
            }
        }
    }

    /** Opens the book at position in the list of books. */
    public void openBook(int position) {
        if (position < 0 || position >= booksAdapter.getCurrentList().size()) {
            return;
        }
        Book book = booksAdapter.getCurrentList().get(position);
        if (book != null && viewModel instanceof AndroidViewModel) {
            new LicenseDetailViewModel(((AndroidViewModel) viewModel).getApplication(), book).openBook(router);
        }
    }
}
