package com.evsanor.pressreader.android.reading.pelridor;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.search.SearchView;

import java.util.ArrayList;
import java.util.List;

import app.ads.adapter.DispatchHolder;
import app.di2.ServiceLocator;
import app.reading2.Article;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The results of a search of the downloaded issues, as a list of headlines under the search field
 * (or under anchor, when one is given). search() looks the query up in the background and shows
 * what it finds; picking a headline closes the popup and hands the article to listener. service
 * is the service the search is made for.
 */
public class SearchResultsPopup extends ListPopupWindow {

    /** Hears the article picked from the results. */
    public interface Listener {
        void onArticlePicked(Article article);
    }

    public final Activity activity;
    public final View anchor;
    public final Service service;
    public SearchView searchView;
    public Listener listener;
    public final List<Article> results = new ArrayList<>();
    public Disposable searchSubscription;

    public SearchResultsPopup(Activity activity, View anchor, Service service) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        this.service = service;
        setModal(true);
        setOnItemClickListener((parent, view, position, id) -> {
            Article article = results.get(position);
            dismiss();
            if (listener != null) {
                listener.onArticlePicked(article);
            }
        });
    }

    /** Looks query up; a search still running is dropped. An empty query finds nothing. */
    public void search(String query) {
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
        searchSubscription = Single.fromCallable(() -> ServiceLocator.getInstance().getSubscriptionProvider().fetchArticles(new DispatchHolder(query, 19)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, error -> dismiss());
    }

    /** Shows the headlines of found; with nothing found the popup closes. */
    public void showResults(List<Article> found) {
        results.clear();
        results.addAll(found);
        if (results.isEmpty() || activity.isFinishing()) {
            dismiss();
            return;
        }
        List<String> headlines = new ArrayList<>(results.size());
        for (Article article : results) {
            String headline = article.getPrimaryHeadline();
            headlines.add(headline != null ? headline : "");
        }
        setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, headlines));
        setAnchorView(anchor != null ? anchor : searchView);
        show();
    }
}
