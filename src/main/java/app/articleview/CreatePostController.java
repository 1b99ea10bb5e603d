/*
 * Controller for the post editor screen, which lays a post out as a vertical list of views in
 * contentContainer. Child 0 is always the title field, and each later child is a text field or an
 * inflated image/video layout carrying its Article.ArticleBlock in the R.id.toolbar_fmt_header
 * tag. onCreateView inflates the layout, builds the shared editor-action and key listeners, wires
 * the buttons, creates a DocumentPresenter and calls loadPost to request a new or existing post.
 * renderPost turns a post into views, and collectPostContent reads them back into a title and
 * block list for publishing and for the save in onDetach. Picked images are inserted after the
 * focused field and uploaded with progress shown on the block.
 */
package app.articleview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CreateResponseParser;
import com.evsanor.pressreader.android.core.net.EditResponseParser;
import app.catalog.ImageUploader;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.article2.Article;
import app.article2.BlankArticle;
import webview.compat.TypedWrapper;
import app.payment.form.ResultConsumer;
import checks.NullChecks;
import app.core.NetworkUtils;
import app.core.UiCallback;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import errors.UploadErrorConsumer;
import events.ServiceEvents;
import app.tasks2.ServiceHelper;
import interaction.TouchListener;
import app.ui.listeners2.DispatchingClickListener;
import app.catalog.FallbackMapper;
import app.catalog.ParseMapper;
import app.catalog.AccountRefOrEmptyMapper;
import app.analytics.ItemMapper;
import mi.PostDraftReader;
import mi.PostPublisher;
import ui.dialog.DocumentPresenter;
import ui.dialog.PostPresenterContract;
import presenter.PostResultConsumer;
import ui.dialog.PostView;
import progress.ProgressListener;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import app.text.StringUtils;
import android.util.Pair;

public class CreatePostController extends BaseController implements PostView {
    /**
     * Created by the first showProgress call and reused afterwards; null until then.
     */
    public ProgressDialog progressDialog;
    public PostPresenterContract presenter;
    /**
     * Children are in editor order with the title first; collectPostContent, the backspace handler
     * and the editor-action handler all depend on this order.
     */
    public ViewGroup contentContainer;
    /**
     * Each field captures this listener and keyListener when it is created, so both must be set
     * before any field is built.
     */
    public TextView.OnEditorActionListener editorActionListener;
    public View.OnKeyListener keyListener;
    /**
     * Holds the ServiceEvents subscriptions made for image blocks that already have an image id;
     * disposed in onDestroy.
     */
    private final CompositeDisposable imageSubscriptions = new CompositeDisposable();

    /**
     * Uses slide_right_out for "right" and slide_left_out for any other direction, and a null
     * direction throws. The view is removed from the container right after the animation is set.
     */
    public static void removeWithAnimation(CreatePostController controller, View view, String direction) {
        Objects.requireNonNull(controller);
        view.setAnimation(AnimationUtils.loadAnimation(view.getContext(),
                direction.equals("right") ? R.anim.slide_right_out : R.anim.slide_left_out));
        view.animate();
        controller.contentContainer.removeView(view);
    }

    /**
     * Style 0 gets PostText, 2 gets PostHeader, and any other value leaves the field's appearance
     * as it is.
     */
    public final void applyTextStyle(Article.ArticleBlock block, EditText editText) {
        int i = block.getStyle();
        if(i != 0) {
            if(i == 2) {
                editText.setTextAppearance(editText.getContext(), R.style.PostHeader);
            }

        }
        else {
            editText.setTextAppearance(editText.getContext(), R.style.PostText);
        }

    }

    public CreatePostController(Bundle args) {
        super(args);
    }

    /**
     * Clears the container and rebuilds it. An empty post gets a title field plus one hinted,
     * empty text paragraph. Otherwise the post's title and one view per block are added in list
     * order, "title" blocks showing as ordinary text fields. Blocks of any other type are skipped,
     * and a null type throws.
     */
    public void renderPost(BlankArticle post) {
        contentContainer.removeAllViews();
        if(post.isEmpty()) {
            contentContainer.addView(this.createTitleField(new Article.ArticleTitle()));
            Article.ArticleBlock block = BlankArticle.createTextParagraph();
            contentContainer.addView(this.createTextFieldFor(block, true));
        }
        else {
            ViewGroup container = contentContainer;
            container.addView(this.createTitleField(post.getContent().getTitle()));
            List<Article.ArticleBlock> blocks = post.getContent().getParagraphs();
            if(blocks != null) {
                if(!blocks.isEmpty()) {
                    for(Article.ArticleBlock block: blocks) {
                        String blockType = block.getType();
                        Objects.requireNonNull(blockType);
                        switch(blockType) {
                            case "image": {
                                container = contentContainer;
                                container.addView(this.createImageBlock(block));
                                break;
                            }
                            case "text":
                            case "title": {
                                container = contentContainer;
                                container.addView(this.createTextFieldFor(block, false));
                                break;
                            }
                            case "video": {
                                container = contentContainer;
                                container.addView(this.createVideoBlock(block));
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Only fields built here get the
     * backspace listener, so image and video captions do not.
     */
    public final EditText createTextBlock() {
        AppCompatEditText field = new AppCompatEditText(this.getActivity());
        field.setBackgroundResource(R.color.transparent);
        field.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        configureEditText(field);
        field.setOnKeyListener(keyListener);
        return field;
    }

    /**
     * The root is tagged with the block so collectPostContent, selectBlock and the backspace
     * handler can find it. The caption gets the same input setup as text fields.
     */
    public final View createImageBlock(Article.ArticleBlock block) {
        View container = LayoutInflater.from(this.getActivity())
                .inflate(R.layout.create_post_image, this.contentContainer, false);
        container.setTag(R.id.toolbar_fmt_header, block);
        EditText caption = (EditText)container.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
        caption.setText(block.getCaption());
        configureEditText(caption);
        ImageView image = (ImageView)container.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image);
        image.setContentDescription(getString(R.string.image_desc));
        // Only blocks with an image id subscribe to ServiceEvents; a block made for a newly picked
        // image has none and gets its picture from the URI in onActivityResult.
        if(!TextUtils.isEmpty(block.getImageId())) {
            imageSubscriptions.add(ServiceEvents.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new UiCallback(this, block, image), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }

        setupBlockActions(container, image);
        return container;
    }

    /**
     * withHint is true only for the placeholder paragraph of an empty post.
     */
    public final EditText createTextFieldFor(Article.ArticleBlock block, boolean withHint) {
        EditText field = this.createTextBlock();
        if(withHint) {
            field.setHint(R.string.new_post_text_hint);
        }

        field.setContentDescription(getResources().getString(R.string.new_post_text_desc));
        field.setTag(R.id.toolbar_fmt_header, block);
        field.setText(block.getText());
        applyTextStyle(block, field);
        return field;
    }

    public final EditText createTitleField(Article.ArticleTitle block) {
        EditText field = this.createTextBlock();
        // The title is tagged with plain setTag, not R.id.toolbar_fmt_header, so lookups for
        // blocks never treat it as one. The colour -1 is 0xFFFFFFFF, opaque white.
        field.setTextAppearance(field.getContext(), com.thanthi.dtnext.dtnextapplication.R.style.TextAppearance_AppCompat_Display1);
        field.setTextColor(-1);
        field.setHint(R.string.new_post_title_hint);
        field.setContentDescription(getResources().getString(R.string.new_post_title_desc));
        field.setTag(block);
        field.setText(block.getText());
        return field;
    }

    public final View createVideoBlock(Article.ArticleBlock block) {
        View container = LayoutInflater.from(this.getActivity())
                .inflate(R.layout.create_post_image, this.contentContainer, false);
        container.setTag(R.id.toolbar_fmt_header, block);
        EditText caption = (EditText)container.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
        caption.setText(block.getCaption());
        configureEditText(caption);
        ImageView image = (ImageView)container.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image);
        Glide.with(container.getContext()).load(block.getThumbnail()).into(image);
        // The overlay marks the shared image layout as a video.
        container.findViewById(R.id.image_video).setVisibility(View.VISIBLE);
        setupBlockActions(container, image);
        return container;
    }

    /**
     * Walks the container in order. Child 0 becomes a fresh title with style 1 and type "title".
     * Each later child's tagged block gets its text or caption copied in from the views and is
     * then added, so the returned blocks are the very objects held in the tags, updated in place.
     * Children with no tag are skipped, and an empty container yields a blank title and an empty
     * list.
     */
    public final Pair<Article.ArticleTitle, List<Article.ArticleBlock>> collectPostContent() {
        ArrayList blocks = new ArrayList();
        Article.ArticleTitle title = new Article.ArticleTitle();
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View view = contentContainer.getChildAt(i);
            // Stays -1 for an unknown block type, so no branch below runs and the block is added
            // unchanged.
            int type = -1;
            if(i == 0) {
                // The first child is always the title field
                String titleText = ((EditText)view).getText().toString();
                title = new Article.ArticleTitle();
                title.setStyle(1);
                title.setType("title");
                title.setText(titleText);
            }
            else {
                Article.ArticleBlock block = (Article.ArticleBlock)view.getTag(R.id.toolbar_fmt_header);
                if(block != null) {
                    String blockType = block.getType();
                    Objects.requireNonNull(blockType);
                    switch(blockType) {
                        case "image": {
                            type = 1;
                            break;
                        }
                        case "text": {
                            type = 0;
                            break;
                        }
                        case "title": {
                            type = 2;
                            break;
                        }
                        case "video": {
                            type = 3;
                            break;
                        }
                    }

                    // Text and title blocks are the EditText itself, while image and video blocks
                    // keep their text in the caption field inside the inflated layout.
                    switch(type) {
                        case 0:
                        case 2: {
                            EditText textView = (EditText)view;
                            block.setText(textView.getText().toString());
                            break;
                        }
                        case 1: {
                            EditText captionField = (EditText)view.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
                            block.setCaption(captionField.getText().toString());
                            break;
                        }
                        case 3: {
                            EditText captionField = (EditText)view.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
                            block.setCaption(captionField.getText().toString());
                            break;
                        }
                    }

                    blocks.add(block);
                }
            }
        }

        return new Pair<Article.ArticleTitle, List<Article.ArticleBlock>>(title, blocks);
    }

    /**
     * Text without the multi-line flag, with IME_ACTION_NEXT: together they make Enter fire the editor action that splits the block. Turning off
     * horizontal scrolling with up to 1000 lines lets long text wrap.
     */
    public final void configureEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setMaxLines(1000);
        editText.setHorizontallyScrolling(false);
        editText.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Does nothing if showProgress was never called.
     */
    public void dismissProgress() {
        ProgressDialog dialog = this.progressDialog;
        if(dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Removing the view also drops its block from the post, since collectPostContent reads blocks
     * only from the views present.
     */
    public final void setupBlockActions(final View blockView, ImageView imageView) {
        View delButton = blockView.findViewById(R.id.selection_delete_button);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePostController.this.contentContainer.removeView(blockView);
            }
        });
        imageView.setOnTouchListener(new TouchListener(this.getActivity()) {
        });
    }

    /**
     * Returns the insert position just after the focused child, or the end when nothing has focus.
     * When that position is the end, an empty text field is appended and focused first, so a media
     * block inserted there is followed by a text field. Example: with 3 children and child 2
     * focused the index is 3, a field is added at 3, and the media goes in at 3 ahead of it.
     */
    public final int ensureTrailingField() {
        View current = contentContainer.getFocusedChild();
        int index = contentContainer.getChildCount();
        if (current != null) {
            index = contentContainer.indexOfChild(current) + 1;
        }

        if (index == contentContainer.getChildCount()) {
            EditText trailing = createTextFieldFor(BlankArticle.createTextParagraph(), false);
            contentContainer.addView(trailing);
            trailing.requestFocus();
        }

        return index;
    }

    /**
     * With no article_id a new post is requested: online it posts to "posts" and parses the
     * created post, offline it maps the local PostDraftReader. Both routes use FallbackMapper on
     * error and deliver to PostResultConsumer in mode 0. With an id, the existing post is fetched
     * only when online; offline nothing is requested and no progress is shown.
     */
    public final void loadPost() {
        String articleId = getArgs().getString("article_id");
        if (TextUtils.isEmpty(articleId)) {
            Objects.requireNonNull(ServiceLocator.getInstance().analyticsTracker);
            NullChecks.checkParameter("/pressreader/post/create", "pageURL");
            DocumentPresenter presenter = (DocumentPresenter) this.presenter;
            ((CreatePostController) presenter.view).showProgress();
            CompositeDisposable disposables = presenter.disposables;
            PostPublisher repository = presenter.repository;
            Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
            Objects.requireNonNull(repository);
            Single request;
            if (NetworkUtils.isNetworkConnected()) {
                request = new ServiceRequest(service, "posts").post()
                        .map(new CreateResponseParser());
            } else {
                // Offline: start from an empty draft
                PostDraftReader reader = PostDraftReader.INSTANCE;
                request = new SingleJust<>(reader).map(ParseMapper.INSTANCE);
            }
            disposables.add(
                request.onErrorResumeNext(FallbackMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostResultConsumer(presenter, 0), Functions.ON_ERROR_MISSING)
            );
        } else {
            Objects.requireNonNull(ServiceLocator.getInstance().analyticsTracker);
            NullChecks.checkParameter("/pressreader/post/edit", "pageURL");

            DocumentPresenter documentPresenter = (DocumentPresenter) presenter;
            Objects.requireNonNull(documentPresenter);
            if (NetworkUtils.isNetworkConnected()) {
                ((CreatePostController) documentPresenter.view).showProgress();
                // Editing uses ServiceHelper.getService(), while creating uses the review
                // provider's current service.
                documentPresenter.disposables.add(
                    new ServiceRequest(
                        ServiceHelper.getService(),
                        StringUtils.join("posts/", articleId)
                    ).execute()
                    .map(new EditResponseParser())
                    .onErrorResumeNext(AccountRefOrEmptyMapper.fallbackMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        new ResultConsumer(documentPresenter),
                        Functions.ON_ERROR_MISSING)
                );
            }
        }
    }

    @Override
    public boolean handleBack() {
        this.finish();
        return true;
    }

    /**
     * Marks the given view as selected and shows its selection overlay, clearing both on every
     * other image or video block; text blocks are left alone. Passing a view not in the container
     * clears every media selection, and a block with a null type throws.
     */
    public final void selectBlock(View view) {
        for (int i = 0; i < contentContainer.getChildCount(); ++i) {
            View node = contentContainer.getChildAt(i);
            Article.ArticleBlock block = (Article.ArticleBlock)node.getTag(R.id.toolbar_fmt_header);
            if (block != null) {
                String blockType = block.getType();
                switch(blockType) {
                    case "image":
                    case "video":
                        if (view == node) {
                            node.setSelected(true);
                            node.findViewById(R.id.selection).setVisibility(View.VISIBLE);
                        } else {
                            node.setSelected(false);
                            node.findViewById(R.id.selection).setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

    }

    /**
     * Later calls reshow the existing dialog only if it is hidden, so repeated calls never stack
     * dialogs.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ServiceLocator.getInstance().getLanguageProvider()
                    .showProgressDialog(this.getActivity(), "", this.getString(R.string.dlg_processing), true, true, null);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 && data != null && data.getData() != null) {
            Context ctx = this.getActivity();

            try {
                Article.ArticleBlock imageBlock = new Article.ArticleBlock();
                imageBlock.setType("image");
                final View imageView = this.createImageBlock(imageBlock);
                Glide.with(ctx).load(data.getData()).into(
                    (ImageView) imageView.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image));
                // Runs after the block is built and before it is added: it may append a trailing
                // text field, and the returned index puts the image ahead of that field.
                int dataInput = this.ensureTrailingField();
                this.contentContainer.addView(imageView, dataInput);
                final ProgressBar progressBar = (ProgressBar)imageView.findViewById(R.id.progress);
                progressBar.setVisibility(View.VISIBLE);
                final InputStream stream = ctx.getContentResolver().openInputStream(data.getData());
                PostPresenterContract presenter = this.presenter;
                final ProgressListener uploadProgress = new ProgressListener(this, progressBar);
                Objects.requireNonNull((DocumentPresenter) presenter);
                ImageUploader.upload(
                        ServiceLocator.getInstance().getReviewProvider().getCurrent(), "article-images",
                        "image/jpeg", stream, uploadProgress)
                    .map(ItemMapper.IMAGE_BUILDER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UiCallback(stream, imageView, progressBar),
                        new UploadErrorConsumer(this, stream, imageView, ctx));
            } catch (FileNotFoundException e) {
                // Reached when the URI cannot be opened; by then the image block is already in the
                // editor.
                Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View v = inflater.inflate(R.layout.activity_create_post, container, false);
        Toolbar toolbar = (Toolbar)v.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.new_post);
        contentContainer = (ViewGroup)v.findViewById(R.id.content_container);
        // The listeners are created before loadPost and before any field exists, so every field
        // built later picks them up.
        editorActionListener = new EditorActionHandler(this);

        keyListener = new BackspaceKeyListener(this);

        // The post and add-image buttons use action codes 0 and 1 of CreatePostClickListener; the
        // back and add-video buttons use ActionClickListener.
        v.findViewById(R.id.btn_post).setOnClickListener(new CreatePostClickListener(this, 0));
        v.findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 0));
        v.findViewById(R.id.toolbar_fmt_header).setOnClickListener(new DispatchingClickListener(this));
        v.findViewById(R.id.toolbar_add_image).setOnClickListener(new CreatePostClickListener(this, 1));
        v.findViewById(R.id.toolbar_add_video).setOnClickListener(new ActionClickListener(this, 1));

        // The presenter is created only when none exists, so a later onCreateView keeps the same
        // presenter and its document.
        if (presenter == null) {
            presenter = new DocumentPresenter(this);
        }

        loadPost();

        return v;
    }

    @Override
    public void onDestroy() {
        // Disposes the image event subscriptions, then flushes the presenter, which this cast
        // assumes is a TypedWrapper.
        super.onDestroy();
        imageSubscriptions.dispose();
        ((TypedWrapper)presenter).flush();
    }

    /**
     * Each detach refreshes the presenter's document from the views and saves it unless it is
     * blank. The no-argument subscribe starts the save without handling its result.
     */
    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        Pair<Article.ArticleTitle, List<Article.ArticleBlock>> contents = collectPostContent();
        DocumentPresenter presenter = ((DocumentPresenter) this.presenter);
        presenter.updateDocument(contents.first, contents.second);
        if (!presenter.document.blank) {
            presenter.disposables.add(
                presenter.repository.savePost(
                    ServiceHelper.getService(), presenter.document)
                .subscribe()
            );
        }
    }
}
