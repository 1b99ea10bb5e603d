/*
 * Lets the user search for an opinion or create one of up to maxLength characters. Each edit
 * updates the remaining-characters counter, reports empty or non-empty to the Handler, and pushes
 * the text into a PublishSubject. While the view is attached, a debounce forwards the latest text
 * to OpinionConsumer. loadSuggestedOpinions fetches suggestions for the current text, and
 * submitOpinion posts the text as a form body. Both deliver on the main thread and add their
 * observers to the CompositeDisposable, which onDetachedFromWindow clears along with the handler.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import commentui.OpinionCallback;
import commentui.OpinionConsumer;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.catalog.OpinionFollowApi;
import app.catalog.UrlOrResultMapper;
import app.payment.form.ResultConsumer;
import catalog.ResponseMapper;
import runnables.OpinionRunnable;
import io.reactivex.rxjava3.core.Single;
import app.tasks2.ServiceHelper;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class AddOpinionView extends FrameLayout {

    public TextView symbolsLeft;

    public EditText searchText;
    public RecyclerView relatedOpinions;
    public View progress;
    public OpinionFollowApi opinionApi;
    /**
     * The counter shows maxLength minus the text length, so 15 typed characters show 105.
     */
    public int maxLength = 120;

    /**
     * Cleared on detach, so it must be set again before submitOpinion or loadSuggestedOpinions run
     * after a reattach.
     */
    public Handler handler;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives the full text on every change. A PublishSubject drops values emitted while nothing
     * is subscribed, so edits made while the view is detached reach no one.
     */
    private PublishSubject<String> textSubject;

    /**
     * Always 0. The suggestion and submit callbacks here pass 0 or 1 as literals instead.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @SuppressLint("SetTextI18n")
    public AddOpinionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.opinion_add_view, this);
        searchText = findViewById(R.id.opinion_search_text);
        progress = findViewById(R.id.progress);

        relatedOpinions = (RecyclerView) findViewById(R.id.related_opinions);
        relatedOpinions.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        symbolsLeft = (TextView) findViewById(R.id.opinion_symbols_left);

        final PublishSubject<String> textSubject = PublishSubject.create();
        this.textSubject = textSubject;

        symbolsLeft.setText(Integer.toString(maxLength));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is emitted, not just the changed range.
                textSubject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                symbolsLeft.setText(Integer.toString(maxLength - s.length()));
                if (handler != null) {
                    handler.sendEmptyMessage(s.length() > 0 ? 200002 : 200003);
                }
            }
        });
    }

    /** Subscribes on each attach, as detach clears the subscriptions. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Suggestions are requested once typing pauses for 500 ms
        disposables.add(new ObservableHide<>(textSubject)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribe(new OpinionConsumer(this, 0)));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

        // clear() disposes the subscriptions but keeps the container usable, so onAttachedToWindow
        // can add new ones after a reattach.
        disposables.clear();
        handler = null;
    }

    /**
     * Calls the handler without a null check, so it must be set. Both values are URL-encoded; for
     * example, text "a b" becomes "text=a%20b&context[articleId]=…".
     */
    public void submitOpinion(String articleId) {
        handler.sendEmptyMessage(200004);

        String text = searchText.getText().toString();
        String body = String.format(Locale.US, "text=%s&context[articleId]=%s", Uri.encode(text), Uri.encode(articleId));
        ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), "Opinions/");
        request.body = body;
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        // The response is mapped by ResponseMapper.TWO_MAPPER. Success goes to ResultConsumer, and
        // failure goes to OpinionCallback with flag 1.
        Single observable = request.post().map(ResponseMapper.TWO_MAPPER).observeOn(AndroidSchedulers.mainThread());
        ResultConsumer success = new ResultConsumer(AddOpinionView.this);
        OpinionCallback error = new OpinionCallback(AddOpinionView.this, 1);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(success, error);
        observable.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Fills the list with the suggestions for the empty search when the view is shown; the handler
     * must be set first.
     */
    public void bind() {
        loadSuggestedOpinions();
    }

    /**
     * Requests the first 40 suggestions (skip 0) in order 0, including the user's own opinions.
     * Results arrive on AndroidSchedulers.mainThread().
     */
    public void loadSuggestedOpinions() {
        // OpinionRunnable is queued on the handler's thread, so it runs after this method returns
        // rather than before the request.
        handler.post(new OpinionRunnable(this));
        CompositeDisposable disposables = this.disposables;
        String text = searchText.getText().toString();
        ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), "Opinions/suggested");
        // Empty search text is sent as an empty "text" parameter.
        request.uriBuilder.appendQueryParameter("text", text == null ? "" : text);
        request.uriBuilder.appendQueryParameter("skip", "0");
        request.uriBuilder.appendQueryParameter("take", "40");
        request.uriBuilder.appendQueryParameter("excludeMyOpinions", "false");
        request.uriBuilder.appendQueryParameter("orderby", "0");
        // The roles are swapped compared with submitOpinion: OpinionCallback with flag 0 receives
        // the result, and OpinionConsumer with flag 1 receives errors.
        Single observable = request.get().map(UrlOrResultMapper.RESULT_OF).observeOn(AndroidSchedulers.mainThread());
        OpinionCallback success = new OpinionCallback(this, 0);
        OpinionConsumer error = new OpinionConsumer(this, 1);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(success, error);
        observable.subscribe(observer);
        disposables.add(observer);
    }
}
