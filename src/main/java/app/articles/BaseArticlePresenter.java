/*
 * The base for article presenters: it holds Rx subjects for bitmaps, actions and listeners, a
 * CompositeDisposable for pending loads, and the userSettings layout manager taken from the
 * ServiceLocator. loadArticle runs an ArticleImageLoader on the io scheduler and delivers its
 * result on the main thread, to Concat on success or ArticleErrorHandler on error. It then
 * publishes the action, and observeActions lets views receive those actions on the main thread.
 */
package app.articles;

import android.graphics.Bitmap;

import app.actions.ArticleAction;
import app.cells.ArticleGridCell;
import feed.ArticleItem;
import app.cells.ArticleListener;
import app.di2.ServiceLocator;
import articlepreview.ArticlePreviewLayoutManager;

import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public abstract class BaseArticlePresenter {

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so late observers still
     * see the last bitmap, action or listener.
     */
    public BehaviorSubject<Bitmap> bitmapSubject = BehaviorSubject.create();
    /**
     * Fetched once from mapperProvider at construction; ArticleImageLoader reads its width and
     * uses it for image lookup.
     */
    public ArticlePreviewLayoutManager userSettings;
    public CompositeDisposable disposables = new CompositeDisposable();
    public BehaviorSubject<ArticleAction> actionSubject = BehaviorSubject.create();
    public BehaviorSubject<ArticleListener> listeners = BehaviorSubject.create();

    public BaseArticlePresenter() {
        userSettings = ServiceLocator.getInstance().mapperProvider.get();
    }

    public abstract int getPageCount();

    public abstract int getSectionCount();

    public abstract String getLanguage();

    public abstract List<ArticleGridCell> getPageItems(int pageIndex);

    public abstract List<ArticleItem> getItems();

    public abstract void select(int pageIndex);

    public abstract boolean isSubscribed();

    public abstract void refresh();

    public abstract void subscribe();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();


    public void loadArticle(ArticleAction action) {
        final ArticleGridCell pageItem = action.cell;

        // A new loader is built for every call; its call() runs only once the Single is
        // subscribed.
        SingleFromCallable<Object> flow = new SingleFromCallable<>(
                new ArticleImageLoader(this, pageItem));

        Single transform = flow
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Concat onSuccess = new Concat(this);
        ArticleErrorHandler errorHandler = new ArticleErrorHandler(this);


        // Concat receives the loader's ImageResult, and ArticleErrorHandler receives any Throwable
        // from call().
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, errorHandler);

        // Subscribing starts the load; keeping the observer in disposables lets it be disposed
        // together with the others.
        transform.subscribe(observer);

        disposables.add(observer);
        // The action is emitted right after subscribing, before the asynchronous image result
        // arrives.
        actionSubject.onNext(action);
    }

    public Disposable observeActions(Consumer<ArticleAction> consumer) {
        // ON_ERROR_MISSING makes any error on actionSubject go to RxJavaPlugins as
        // OnErrorNotImplementedException, not to the consumer.
        return actionSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

}
