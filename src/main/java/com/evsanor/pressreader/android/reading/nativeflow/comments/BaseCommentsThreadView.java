package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import account.payment.ActionConsumer;
import app.catalog.TaskCallable;
import app.collections.ui.CommentActions;
import app.collections.ui.VoteActions;
import app.core.OptionClickListener;
import app.navigation2.ActivityRegistry;
import app.reading2.Article;
import comments.CommentsAdapter;
import commentsui.CommentsLoadedConsumer;
import follow.FollowStatus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import li.VoteErrorHandler;
import mi.ArticleCommentsLoader;
import opinion.Opinion;
import qi.ArticleVotes;
import qi.CommentItem;
import qi.CommentThread;
import util.Dimens;

/**
 * The comments of one article: the thread's subject, its comments with their replies, and a reply
 * panel under them. The list, the reply panel and this view talk through one handler: the list
 * sends taps (votes, replies, authors, opinions, links), the reply panel its text and submit state.
 * Subclasses add the frame around it (a popup's title bar, or nothing when shown in an article).
 */
public abstract class BaseCommentsThreadView extends FrameLayout implements Handler.Callback {
    /** A comment voted down by this many more dislikes than likes is drawn faded. */
    public static int threshold = 5;

    /** Request code of the image or video picked for a comment's attachment. */
    public static final int REQUEST_ATTACHMENT = 30001;

    public Service service;
    public Article article;
    public String threadId;
    public CommentThread thread;
    public Listener listener;
    /** The comment the open vote dialog is about. */
    public CommentItem comment;

    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /** The thread load. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** Votes. */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public final LinearLayout content;
    public final TextView subjectView;
    public final RecyclerView list;
    public final CommentsAdapter commentsAdapter = new CommentsAdapter();
    public final View loadingView;
    public final AddCommentView replyPanel;
    public final TextView sendButton;
    public final ArticleCommentsLoader commentsRepository;
    public final AttachmentHandler attachmentHandler = new AttachmentHandler();

    public BaseCommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The subject and the send button keep off the edges, as the reply panel's text does, and
        // the button is a finger's height.
        int edge = Dimens.dpToPx(16);
        subjectView = new TextView(context);
        subjectView.setPadding(edge, edge / 2, edge, edge / 2);
        subjectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && article != null) {
                    listener.onArticleSelected(article);
                }
            }
        });
        content.addView(subjectView);

        FrameLayout listFrame = new FrameLayout(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(commentsAdapter);
        listFrame.addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight()));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        listFrame.addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        boolean fill = listHeight() == ViewGroup.LayoutParams.MATCH_PARENT;
        // a filling list takes the height the title and the reply panel leave
        content.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fill ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fill ? 1f : 0f));

        replyPanel = new AddCommentView(context, null);
        content.addView(replyPanel);
        commentsRepository = replyPanel.commentService;
        sendButton = new TextView(context);
        sendButton.setText(R.string.btn_send);
        sendButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        sendButton.setPadding(edge, 0, edge, 0);
        sendButton.setMinHeight(3 * edge);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requireSignIn()) {
                    replyPanel.submitComment();
                }
            }
        });
        content.addView(sendButton);

        commentsAdapter.handler = handler;
        replyPanel.handler = handler;
    }

    /** The list's height: it fills the view, or wraps its rows when a scrolling parent holds it. */
    protected int listHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the article's thread and shows it. */
    public void bind(Service service, Article article, String threadId) {
        this.service = service;
        this.article = article;
        this.threadId = threadId;
        showLoading();
        Single request = commentsRepository.loadComments(service, article).observeOn(AndroidSchedulers.mainThread());
        disposables.add(request.subscribe(new CommentsLoadedConsumer(this, null), loadErrorHandler()));
    }

    /** Takes a failed thread load. */
    protected Consumer<Throwable> loadErrorHandler() {
        return new VoteErrorHandler(this, 1);
    }

    /** Shows the loaded thread; the reply panel posts to it. */
    public void bindThread(CommentThread thread) {
        if (thread.threadId == null) {
            thread.threadId = threadId;
        }
        this.thread = thread;
        hideProgress();
        subjectView.setText(thread.subject);
        replyPanel.setCommentsThread(thread);
        commentsAdapter.setThread(thread);
    }

    /** Scrolls the list to the thread's comment, when it is listed. */
    public void scrollTo(ArticleVotes comment) {
        CommentItem item = commentsAdapter.find(comment);
        if (item != null) {
            list.scrollToPosition(commentsAdapter.indexOf(item));
        }
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        loadingView.setVisibility(GONE);
    }

    /** Draws the voted comment's row again, and keeps its counts on the thread's comment. */
    public void updateItem(CommentsAdapter.VoteAction action) {
        if (action.comment instanceof CommentItem) {
            ((CommentItem) action.comment).sync();
        }
        int position = commentsAdapter.indexOf(action.comment);
        if (position >= 0) {
            commentsAdapter.notifyItemChanged(position);
        }
    }

    /**
     * A vote from the list. It needs a signed-in reader. Tapping the vote already cast asks whether
     * to take it back; any other vote is stored and counted at once.
     */
    public void vote(CommentsAdapter.VoteAction action) {
        if (!requireSignIn()) {
            return;
        }
        CommentItem item = (CommentItem) action.comment;
        if (item.userVote == action.type) {
            comment = item;
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.comments_remove_vote)
                    .setPositiveButton(R.string.btn_yes, new OptionClickListener(this, new CommentActions.VoteAction(item, 0)))
                    .setNegativeButton(R.string.btn_no, null)
                    .show();
            return;
        }
        showLoading();
        Single request = Single.fromCallable(new TaskCallable(item.articleId, new VoteActions.Vote(item.votes, action.type), service))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        subscriptions.add(request.subscribe(new ActionConsumer(this, action), new VoteErrorHandler(this, 2)));
    }

    /** True for a signed-in reader; otherwise the listener is asked to sign in. */
    public boolean requireSignIn() {
        if (service != null && service.isSignedIn()) {
            return true;
        }
        if (listener != null) {
            listener.onSignInRequired();
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 200002:
            case 200003:
                sendButton.setEnabled(msg.what == 200002);
                return true;
            case 200004:
                showLoading();
                return true;
            case 200005:
                hideProgress();
                return true;
            case 200006:
                // a comment was posted: the thread is loaded again to show it
                if (service != null && article != null) {
                    bind(service, article, threadId);
                }
                return true;
            case 200007:
            case 200008:
                pickAttachment(msg.what == 200007 ? "image/*" : "video/*");
                return true;
            case CommentsAdapter.MSG_VOTE:
                vote((CommentsAdapter.VoteAction) msg.obj);
                return true;
            case CommentsAdapter.MSG_REPLY:
                replyPanel.resetComment(((CommentItem) msg.obj).votes);
                replyPanel.commentText.requestFocus();
                return true;
            default:
                if (listener == null) {
                    return false;
                }
                if (msg.what == CommentsAdapter.MSG_PROFILE) {
                    listener.onProfileSelected((FollowStatus) msg.obj);
                } else if (msg.what == CommentsAdapter.MSG_OPINION) {
                    listener.onOpinionClicked((Opinion) msg.obj);
                } else if (msg.what == CommentsAdapter.MSG_LINK) {
                    listener.onLinkSelected((String) msg.obj);
                } else {
                    return false;
                }
                return true;
        }
    }

    /** Opens the picker; the result comes back to the popup's onActivityResult. */
    private void pickAttachment(String type) {
        Activity activity = ActivityRegistry.findActivity(getContext());
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(type);
            activity.startActivityForResult(intent, REQUEST_ATTACHMENT);
        }
    }

    /**
     * Back pressed while the thread is shown: a reply or an edit under way is given up and the
     * press taken; otherwise it is left to the screen.
     */
    public boolean handleBack() {
        if (replyPanel.isEditing || replyPanel.editedComment != null) {
            replyPanel.resetComment(null);
            return true;
        }
        return false;
    }

    /** Stops the loads and votes under way. */
    public void release() {
        disposables.clear();
        subscriptions.clear();
        replyPanel.disposables.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Takes a picked file as an attachment of the comment being written. */
    public final class AttachmentHandler {
        public void attachImage(Uri uri) {
            replyPanel.uploadAttachment(uri);
        }
    }

    /**
     * What the thread view asks of the screen showing it. Only dismiss is required; each screen
     * takes the other events it can act on. An article or a profile is reported in the form the
     * screen asks for: onArticleSelected goes on to onArticleClicked, and onProfileSelected to
     * onProfileClicked with the profile's id, unless the screen takes them itself.
     */
    public interface Listener {
        void dismiss();

        default void onSignInRequired() {
        }

        default void onSettingsClicked() {
        }

        default void onArticleSelected(Article article) {
            onArticleClicked(article);
        }

        default void onArticleClicked(Article article) {
        }

        default void onProfileSelected(FollowStatus profile) {
            onProfileClicked(profile.id);
        }

        default void onProfileClicked(String profileId) {
        }

        default void onOpinionClicked(Opinion opinion) {
        }

        default void onLinkSelected(String url) {
        }
    }
}
