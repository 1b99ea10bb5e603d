package com.evsanor.pressreader.android.publications.books.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;

import app.publications.hub.GenreAdapter;
import books.GenresCellConfig;
import library.GenresScreen;

/**
 * Grid of book genres. Bound to a genres view model, it shows its genres as they load, each cell
 * sized by the cell configuration; a picked genre goes to the selection listener.
 */
public class BooksView extends RecyclerView {

    public GenresCellConfig config;
    public GenresScreen viewModel;
    public GenreAdapter.GenreSelectionListener listener;
    /** The filter the genre adapter hands back with a picked genre. */
    public final NewspaperFilter filter = new NewspaperFilter();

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

    /** Shows the view model's genres while the owner is alive. */
    public void bind(GenresCellConfig config, LifecycleOwner owner, GenresScreen viewModel) {
        this.config = config;
        this.viewModel = viewModel;
        if (viewModel == null || viewModel.getGenres() == null) {
            return;
        }
        viewModel.getGenres().observe(owner, genres -> {
            GenreAdapter adapter = new GenreAdapter(genres != null ? genres : new ArrayList<>(), filter);
            adapter.listener = listener;
            setAdapter(adapter);
        });
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Cells take the configured size.
        if (config != null && config.cellSize != null) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null) {
                params.width = config.cellSize.x;
                params.height = config.cellSize.y;
            }
        }
    }
}
