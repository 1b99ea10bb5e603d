package flow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.VoteApi;
import com.thanthi.dtnext.dtnextapplication.R;

import app.analytics.ResponseMapper;
import app.reading2.Article;
import app.tasks2.ServiceHelper;
import bus.EventBus;
import collections.VotePanel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import popuphandlers.SocialInfoConsumer;
import app.catalog.VoteMapper;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

/**
 * The like and dislike control of an article, built into the given root view: two buttons with
 * the counts, the reader's own vote marked. The counts come as SocialInfoConsumer.Event; when the
 * host doesn't load them itself (hostLoadsInfo false) the control asks the service (refresh).
 * A tap casts the vote (the same button again takes it back) and shows the counts the service
 * answers. Its work ends when disposables is cleared.
 */
public class VotesController {
    public final Article article;
    public final ViewGroup root;
    public final CompositeDisposable disposables;
    public final VotePanel panel = new VotePanel(0, 0);
    public final TextView likeButton;
    public final TextView hateButton;
    /** The reader's vote: 1 like, -1 dislike, 0 none. */
    public int vote;

    public VotesController(Article article, View root, CompositeDisposable disposables, boolean hostLoadsInfo) {
        this.article = article;
        this.root = (ViewGroup) root;
        this.disposables = disposables;
        Context context = root.getContext();
        likeButton = new TextView(context);
        hateButton = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        likeButton.setPadding(padding, padding, padding, padding);
        hateButton.setPadding(padding, padding, padding, padding);
        likeButton.setOnClickListener(v -> cast(vote == 1 ? 0 : 1));
        hateButton.setOnClickListener(v -> cast(vote == -1 ? 0 : -1));
        this.root.removeAllViews();
        this.root.addView(likeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.root.addView(hateButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(0, 0, 0);
        root.setVisibility(View.VISIBLE);

        String articleId = article.getId();
        disposables.add(EventBus.instance.listen(SocialInfoConsumer.Event.class)
                .filter(event -> articleId != null && articleId.equals(event.articleId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> show(event.vote, event.likes, event.hates), Throwable::printStackTrace));
        if (!hostLoadsInfo) {
            refresh();
        }
    }

    /** Asks the service for the article's votes again (social/get); they come back as the Event. */
    public void refresh() {
        String articleId = article.getId();
        if (articleId == null) {
            return;
        }
        ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), "social/get");
        request.uriBuilder.appendQueryParameter("id", articleId);
        disposables.add(request.execute().map(VoteMapper.VOTES)
                .subscribe(votes -> new SocialInfoConsumer(articleId).accept((int[]) votes), error -> ((Throwable) error).printStackTrace()));
    }

    /** Shows the reader's vote and the counts; the counts are also what a vote answer falls back to. */
    public void show(int vote, int likes, int hates) {
        this.vote = vote;
        panel.defaultLike = likes;
        panel.defaultHate = hates;
        Context context = root.getContext();
        likeButton.setText(context.getString(R.string.vote_like, likes));
        hateButton.setText(context.getString(R.string.vote_dislike, hates));
        likeButton.setSelected(vote == 1);
        hateButton.setSelected(vote == -1);
    }

    /** Casts the reader's vote on the article and shows the counts the service answers. */
    public void cast(int newVote) {
        Service service = ServiceHelper.getService();
        VotePanel.VoteAction action = new VotePanel.VoteAction(panel, newVote);
        disposables.add(VoteApi.vote(service, article.getId(), null, newVote)
                .map(new ResponseMapper(action))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int[] counts = (int[]) result;
                    show(counts[2], counts[0], counts[1]);
                }, error -> Toast.makeText(root.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show()));
    }
}
