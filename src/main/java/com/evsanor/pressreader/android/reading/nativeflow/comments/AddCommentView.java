/*
 * Builds and sends an article comment: the view holds the typed text, an optional opinion and a
 * list of attachments, and reports text state and submission to a Handler set from outside as
 * message codes. submitComment copies those fields into locals and builds a Single: when the
 * network is connected it calls CommentApi.sendComment directly, otherwise it runs CommentPostTask
 * and chains CommentAddChain on its result. bindEditedComment loads an existing comment into the
 * same fields for editing, and resetComment clears them. uploadAttachment runs DispatchCallable
 * off the main thread. Both submitComment and uploadAttachment add their observers to the shared
 * CompositeDisposable.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentApi;
import com.evsanor.pressreader.android.core.net.ServiceErrors;
import com.thanthi.dtnext.dtnextapplication.R;

import article.ArticleAttachment;
import qi.ArticleVotes;
import qi.CommentThread;
import attachmentui.RemoveAttachmentListener;
import app.ui.listeners2.ActionClickListener;
import app.ui.listeners2.DispatchingClickListener;
import mi.ArticleCommentsLoader;
import mi.CommentAddChain;
import mi.CommentPostTask;
import app.handlers.DispatchConsumer;
import commentui.ResultCallback;
import commentui.ToggleClickListener;
import deviceid.AppConfig;
import app.core.NetworkUtils;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import app.home.EmptyClickListener;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import opinion.Opinion;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import toast.ToastHelper;
import account.payment.ActionConsumer;
import app.homefeed.DispatchCallable;
import util.StringConcat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class AddCommentView extends FrameLayout {

    public TextView commentText;
    public View opinionHolder;
    public ProgressBar uploadProgress;
    public TextView opinionText;
    public TextView symbolsCount;
    public ArticleCommentsLoader commentService;
    public LinearLayout attachmentList;

    /**
     * Attachments for the next send. bindEditedComment replaces the contents, resetComment empties
     * the list, and submitComment passes this same list object on to the request.
     */
    public ArrayList<ArticleAttachment> attachments = new ArrayList<>();

    /**
     * Collects the observers from submitComment and uploadAttachment, so disposing it cancels any
     * pending request or upload.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public CommentThread commentsThread;

    /**
     * Its id is sent whenever it is non-null, whatever the value of isEditing.
     */
    public ArticleVotes editedComment;
    public AppConfig settings;

    /**
     * Set from outside. afterTextChanged checks it for null, but submitComment calls it directly,
     * so it must be set before a submit.
     */
    public Handler handler;
    /**
     * Selects the "EditComment" command when true and "PostComment" when false.
     */
    public boolean isEditing;

    /**
     * Optional. When present, its text and opinionId go into the request.
     */
    public Opinion opinion;

    /**
     * Flag for the ResultCallback that receives a successful submit. A failed upload uses flag 1
     * instead.
     */
    public static final int DEFAULT_FLAG = 0;

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Dependencies come from the app-wide ServiceLocator root component, so it must exist
        // before this view is inflated.
        MainComponent mainComponent = ServiceLocator.getInstance().rootComponent;
        commentService = mainComponent.postPublisherProvider.get();
        settings = mainComponent.appConfigProvider.get();

        LayoutInflater.from(context).inflate(R.layout.article_comments_add_view, this);
        View photo = findViewById(R.id.comment_add_photo);
        View video = findViewById(R.id.comment_add_video);
        View opinion = findViewById(R.id.comment_add_opinion);
        attachmentList = (LinearLayout) findViewById(R.id.attachment_list);

        opinionText = findViewById(R.id.opinion_text);
        symbolsCount = findViewById(R.id.count);
        opinionHolder = findViewById(R.id.opinion_holder);

        commentText = findViewById(R.id.comment_text);

        uploadProgress = findViewById(R.id.upload_progress);
        // Upload progress is shown on a 0–100 scale.
        uploadProgress.setMax(100);

        // The opinion button is shown only when opinions are enabled in the comment settings.
        opinion.setVisibility(settings.commentSettings.opinionsEnabled ? VISIBLE : GONE);

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The handler can still be null when text is set early, for example by
                // bindEditedComment. One code is sent for non-empty text and another for empty
                // text.
                if (handler != null) {
                    handler.sendEmptyMessage(s.length() > 0 ? 200002 : 200003);
                }
            }

        });

        // The photo button and remove_opinion share ToggleClickListener and are told apart by the
        // argument 0 or 1.
        photo.setOnClickListener(new ToggleClickListener(this, 0));
        video.setOnClickListener(new DispatchingClickListener(this));
        opinion.setOnClickListener(new ActionClickListener(this));
        // Setting a listener makes these views clickable, so taps on them are consumed instead of
        // reaching the views behind.
        findViewById(R.id.bottom_panel).setOnClickListener(EmptyClickListener.INSTANCE);
        opinionHolder.setOnClickListener(EmptyClickListener.INSTANCE);
        findViewById(R.id.remove_opinion).setOnClickListener(new ToggleClickListener(this, 1));
    }

    public void setCommentsThread(CommentThread thread) {
        commentsThread = thread;
    }

    /**
     * Hides the keyboard first, then returns without doing anything if no thread has been set.
     * Otherwise it signals the handler, picks the online or offline path, and delivers the result
     * on the main thread.
     */
    public void submitComment() {

        InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);

        if (commentsThread == null) {
            return;
        }

        handler.sendEmptyMessage(200004);

        // Snapshots the fields so the request uses the values present at submit time. The
        // attachments local still refers to the live list.
        final CompositeDisposable disposables = this.disposables;
        ArticleCommentsLoader commentService = this.commentService;
        CommentThread commentsThread = this.commentsThread;
        Service service = commentsThread.service;
        boolean isEditing = this.isEditing;
        ArticleVotes editedComment = this.editedComment;
        String text = commentText.getText().toString();
        Opinion opinion = this.opinion;
        ArrayList<ArticleAttachment> attachments = this.attachments;
        Objects.requireNonNull(commentService);
        String command = isEditing ? "EditComment" : "PostComment";
        Single observable;
        // Online sends go straight to the API. Offline sends go through CommentPostTask and
        // CommentAddChain.
        if (NetworkUtils.isNetworkConnected()) {
            String threadId = commentsThread.threadId;
            String articleId = commentsThread.articleId;
            String issueId = commentsThread.issueId;
            SparseArray<String> messages = ServiceErrors.messages;
            // Each attached file is sent as its own "fileIds" parameter
            String fileIds = "";
            // Example: attachments with ids 5 and 9 give "&fileIds=5&fileIds=9". No attachments
            // leave the string empty.
            for (ArticleAttachment attachment : attachments) {
                fileIds = StringConcat.builder(fileIds, "&fileIds=").append(String.valueOf(attachment.id)).toString();
            }
            // The edited-comment id and both opinion parameters are passed as null when there is
            // no edited comment or no opinion.
            observable = CommentApi.sendComment(service, command, threadId, editedComment != null ? editedComment.id : null,
                    articleId, issueId, text,
                    opinion != null ? opinion.text : null, opinion != null ? String.valueOf(opinion.opinionId) : null, fileIds);
        } else {
            // SingleFromCallable calls postTask on subscription. No subscribeOn is applied, so the
            // task runs on the calling thread inside subscribe. CommentAddChain then maps its
            // result to the next Single.
            CommentPostTask postTask = new CommentPostTask(commentService, isEditing, editedComment, command, commentsThread,
                    text, opinion, attachments);
            SingleFromCallable flow = new SingleFromCallable<>(postTask);
            CommentAddChain addChain = new CommentAddChain(isEditing, editedComment, text, opinion, attachments, commentsThread);
            observable = new SingleFlatMap<>(flow, addChain);
        }

        // Both paths deliver on the main thread. Success goes to ResultCallback with DEFAULT_FLAG,
        // and errors go to DispatchConsumer.
        Single observable2 = observable.observeOn(AndroidSchedulers.mainThread());
        ResultCallback success = new ResultCallback(this, DEFAULT_FLAG);
        DispatchConsumer error = new DispatchConsumer(this);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(success, error);
        observable2.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Switches to edit mode and copies the comment's attachments, previews, opinion and text into
     * the view.
     */
    public void bindEditedComment(ArticleVotes comment) {
        isEditing = true;
        editedComment = comment;
        attachments.clear();
        List<ArticleAttachment> commentAttachments = comment.attachments;
        if (commentAttachments != null) {
            attachments.addAll(commentAttachments);
        }

        // Previews are rebuilt from scratch each time, and the list is hidden when the comment has
        // no attachments.
        attachmentList.removeAllViews();
        attachmentList.setVisibility(attachments.size() > 0 ? VISIBLE : GONE);
        for (ArticleAttachment attachment : attachments) {
            ImageView imageView = createAttachmentPreview(attachment, attachmentList);
            // The preview's layout root, reached as the image's parent, is what gets added to the
            // list.
            attachmentList.addView((View) imageView.getParent());

            RequestManager imageRequest = Glide.with(imageView.getContext());
            String url = attachment.url;
            // Preview size is capped at MAX_DIMENSION on both sides
            int width = Math.min(attachment.width, ArticleAttachment.MAX_DIMENSION);
            int height = Math.min(attachment.height, ArticleAttachment.MAX_DIMENSION);
            // Every "w<digits>-h<digits>" segment is rewritten. Example, if both values are under
            // MAX_DIMENSION: width 300 and height 200 turn "w1200-h800" into "w300-h200". A URL
            // without such a segment is loaded unchanged.
            String staticUrl = url.replaceAll("w[0-9]+-h[0-9]+", String.format("w%s-h%s", width, height));

            imageRequest.load(staticUrl).into(imageView);
        }

        // If the comment has no opinion, the current opinion and holder are left as they are.
        if (comment.opinion != null) {
            setOpinion(comment.opinion);
        }

        // The stored HTML is rendered with Html.fromHtml. Setting the text also triggers
        // afterTextChanged, which reports to the handler.
        commentText.setText(Html.fromHtml(comment.html));
    }

    /**
     * Leaves edit mode and empties the text, attachments and opinion. The passed comment is still
     * stored as editedComment.
     */
    public void resetComment(ArticleVotes comment) {
        isEditing = false;
        editedComment = comment;
        attachments.clear();
        attachmentList.removeAllViews();
        commentText.setText("");
        opinion = null;
        opinionHolder.setVisibility(GONE);
    }

    /**
     * Stores the opinion, shows its holder, and writes followersCount into the count field and the
     * opinion text into its label.
     */
    public void setOpinion(Opinion opinion) {
        this.opinion = opinion;
        opinionHolder.setVisibility(VISIBLE);
        symbolsCount.setText(String.valueOf(opinion.followersCount));
        opinionText.setText(opinion.text);
    }

    /**
     * Shows upload progress, then runs DispatchCallable on Schedulers.io() and observes on AndroidSchedulers.mainThread().
     * Success goes to AttachmentUploadConsumer and failure to ResultCallback with flag 1.
     */
    public void uploadAttachment(final Uri uri) {
        // The progress bar is shown before the work is subscribed.
        uploadProgress.setVisibility(VISIBLE);

        final CompositeDisposable disposables = this.disposables;
        DispatchCallable callable = new DispatchCallable(this, uri);
        // The callable runs on an IO thread, and its result is delivered on the main thread.
        Single observable = new SingleFromCallable<>(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The success consumer also receives the URI as a string.
        ActionConsumer success = new ActionConsumer(this, uri.toString());
        ResultCallback error = new ResultCallback(this, 1);

        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(success, error);
        observable.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Inflates with attachToRoot false, so the caller must add the returned image's parent itself.
     * Tapping the preview hands that root and the attachment to RemoveAttachmentListener.
     */
    public final ImageView createAttachmentPreview(ArticleAttachment attachment, ViewGroup parent) {
        View parent2 = LayoutInflater.from(attachmentList.getContext()).inflate(R.layout.add_comment_attachment_preview, parent, false);
        ImageView preview = (ImageView) parent2.findViewById(R.id.preview);
        preview.setOnClickListener(new RemoveAttachmentListener(this, parent2, attachment));
        return preview;
    }

    /**
     * When offline, shows a long connection-error toast and returns false. Otherwise it returns
     * true.
     */
    public final boolean checkConnection() {
        if (!NetworkUtils.isNetworkConnected()) {
            Context context = getContext();
            ToastHelper.show(ServiceLocator.getInstance().applicationContext, R.string.error_problem_internet_connection, context, Toast.LENGTH_LONG);

            return false;
        } else {
            return true;
        }
    }
}
