package com.evsanor.pressreader.android.reading.nativeflow;


import app.bundle.BundleCoverage;
import ep.odyssey.PdfDocumentProvider;
import ads.AdFramework;

import ads2.Position;
import ads2.Placement;
import ads2.AdUnit;

import app.reading.ReadingTracker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.net.ArticleRequests;
import app.catalog.PublicationRequests;
import api.UserProfileParser;

import app.ArticleTextListener;
import app.tasks2.ServiceHelper;

import bitmaps.BitmapScaler;

import bus.EventBus;

import app.events.MainThreadAction;
import callbacks.SubscriptionStateCombiner;

import app.bundles.BundleCatalogManager;

import app.ui.clicks.ActionClickListener;
import app.ui.clicks.ItemClickListener;

import app.ui.listeners2.DispatchingClickListener;

import com.bluelinelabs.conductor.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.reading.simple.ArticleLayoutBase;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import deviceid.AppConfig;
import deviceid.UserSettings;

import coordinator.ToolbarCoordinator;

import details.AccountEventFilter;
import details.AdEventCallback;
import details.AdLoadCallback;
import details.ArticleDetails;
import app.article.ArticleClickListener;
import app.article.ArticleImageListener;
import app.article.BooleanResultListener;
import app.article.ArticleButtonListener;
import app.article.ArticleErrorHandler;
import app.article.SwitchingObserver;
import app.article.ItemCountHelper;
import app.article.ArticleItemClickListener;
import details.LiveDataConsumer;
import app.article.IssuesResponseHandler;
import app.article.ArticleIconTarget;
import app.article.TagSelectionListener;
import app.article.DrawableTarget;

import app.subscription.SubscriptionResultConsumer;
import app.subscription.ArticleDismissListener;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import engine.odyssey.ReadingContext;

import events.AccountChangedEvent;
import events.EventTypes;
import events.FollowChangedEvent;

import com.bumptech.glide.util.Executors;

import flow.ArticleFontStyler;
import flow.TopImagePicker;
import flow.VotesController;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableFilter;

import androidx.core.content.res.ResourcesCompat;

import formatting.SectionColors;
import app.text.TextFormatter;

import io.reactivex.rxjava3.internal.functions.Functions;

import gallery.ArticleGalleryAdapter;

import app.handlers.ResultConsumer;

import history.HistoryConsumer;

import images.ImageLoader;

import images.ImageUrls;

import imaging.ImageHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import linkify.TextLinks;

import listeners.AccountStateObserver;
import listeners.FontChangedObserver;
import account.payment.ActionConsumer;

import app.di2.AdFrameworkFactory;
import app.di2.ServiceLocator;

import logging.ErrorLogger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;


import app.reading2.Article;
import app.reading2.ArticleImage;
import app.reading2.RelatedLink;
import app.reading2.LinkRelation;
import app.reading2.ArticleMedia;
import model.AttachmentImage;
import model.Author;
import app.reading2.ImageDimensions;
import app.reading2.Issue;
import app.reading2.ArticleBlock;

import app.bundle.UserBundleProduct;

import app.navigation2.ActivityRegistry;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.schedulers.Schedulers;

import scrolling.ParallaxScrollListener;

import services.AccountManager;
import services.CommentsAvailability;
import app.core.OrderHelper;
import app.core.Resource;
import services.SubscriptionInfo;
import app.core.DialogHelper;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import follow.FollowStatus;
import app.user.User;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import androidx.appcompat.view.ContextThemeWrapper;

import touch.ScrollCoordinator;
import touch.TouchInterceptor;

import app.reading.model.ReadingEntry;
import app.reading.model.ReadingSession;

import transformations.CropTransformation;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.transition.Transition;

import actions.ActionEvents;

import tuples.Quadruple;

import util.Dimens;

import users.SubscriptionRepository;
import app.interests.UserErrorConsumer;
import app.interests.UserLoadConsumer;
import app.interests.UserRepository;

import app.ads.ResourceChecks;
import app.text.Strings;

public class ArticleDetailsView extends ArticleLayoutBase implements ArticleDetails {
    /**
     * Applied to the hero image by bindHashtag through setImageTint, drawn over the picture with
     * SRC_OVER.
     */
    public static final ColorDrawable IMAGE_TINT;
    /**
     * Upper bound in pixels for content and related-story image widths; bindContent takes the
     * smaller of this and getImageMaxWidth.
     */
    public static final int MAX_IMAGE_WIDTH;
    /**
     * Profile of the post author; updateFollowButton hides the follow button while it is null,
     * belongs to the current user, or is blocked.
     */
    public FollowStatus socialProfile;
    /** Emits the source id of the article whenever its source line is clicked. */
    public final io.reactivex.rxjava3.subjects.PublishSubject<core.ValueHolder<String>> sourceClicks = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /**
     * Language requested for the shown text; bind sets it, translate replaces it, showOriginal
     * clears it, and getTranslatedLanguageIso reads its code.
     */
    public ActionEvents.ActionEvent translationLanguage;
    /**
     * Kept so openGallery opens no second dialog while the first one is still showing.
     */
    public Dialog galleryDialog;
    /**
     * Gets loading, navigation and related-story callbacks; translate calls onLoadingChanged on it
     * without a null check, so it must be set before bind is given a language.
     */
    public ArticleActionListener listener;
    /**
     * Fallback returned by getReadingMapMaxScroll while the scroll content has no measured height.
     */
    public int readingMapMaxScroll;
    /**
     * Exists only while the article has comments enabled; bind removes and releases the previous
     * one before binding a new article.
     */
    public RawCommentsThreadView commentsThreadView;
    /**
     * The article's images still left for the gallery strip: bindContent removes the top image and
     * the chosen inline images from it before articleImages.bind receives it.
     */
    public List<ArticleImage> images;
    /**
     * Null means not chosen yet; bindContent picks them once, and bind and showOriginal reset it
     * to null so the next bindContent chooses again.
     */
    public List<ArticleImage> inlineImages;
    /**
     * Attachment image views from the last bindContent; release clears each one's image load
     * through ImageLoader.
     */
    public List<ImageView> attachmentImageViews;
    /**
     * All inline and attachment image views created by the last bindContent, rebuilt from empty on
     * each call.
     */
    public List<ImageView> imageViews;
    /**
     * Created when the paywall button starts a purchase; release disposes it.
     */
    public OrderHelper purchaseFlow;
    /**
     * Hashtag used by bindHashtag when the article has no home section; tag names are the next
     * fallback.
     */
    public String explicitHashtag;
    /**
     * The article as bound, before any translation replaced article; showOriginal and translate
     * compare against it.
     */
    public Article originalArticle;
    /**
     * Top image chosen at bind time, restored by showOriginal.
     */
    public ArticleImage originalTopImage;
    public Service service;
    public VotesController votesController;
    public PreviewMode mode;
    /**
     * Set by loadArticle; updateButtons shows the progress view for an unrestricted article only
     * after a load was requested.
     */
    public boolean loadRequested;
    /**
     * Holds the pending full-article load; loadArticle clears it first so only the latest response
     * is handled.
     */
    public final CompositeDisposable loadDisposables;
    /**
     * Holds the pending translation request; translate clears it before each new request.
     */
    public final CompositeDisposable translationDisposables;
    /**
     * Event-bus subscriptions made for the view's lifetime plus the author-profile request;
     * release clears them.
     */
    public final CompositeDisposable viewDisposables;
    /**
     * Holds the combined subscription-state stream; bind clears it before subscribing again for a
     * new article.
     */
    public final CompositeDisposable subscriptionDisposables;
    /**
     * When true, bindHashtag looks for a hashtag even if the configuration turns hashtags off.
     */
    public boolean newspaperMode;
    /**
     * The interceptor's intercept notes in touched whether a touch point falls inside the given
     * view's global visible rectangle.
     */
    public final TouchInterceptor touchInterceptor;
    /**
     * Holds one reading entry per bound article; bind closes the previous entry before setting a
     * new one and release submits it.
     */
    public final ReadingTracker readingTracker;
    /**
     * Reset on every bind and set only when the article has a Continuation link; updateButtons
     * shows the read-more button only while it is true.
     */
    public boolean hasContinuation;
    /**
     * Fed by TextScaleChanged bus events while the view is attached, and delivered to a
     * FontChangedObserver tied to the lifecycle owner.
     */
    public final MutableLiveData<EventTypes.TextScaleChanged> fontChangedEvents;
    /**
     * Receives each combined user, product, bundle and subscription state and passes it to a
     * SwitchingObserver on the lifecycle owner.
     */
    public final MutableLiveData<Resource<Quadruple<User, List<UserBundleProduct>, List<Bundle>, SubscriptionInfo>>> subscriptionStateData;
    public AdFramework adViewFactory;
    /**
     * Starts Idle; isRestricted, updateButtons and the bundle checks read it, and its getData
     * stays null until the combined stream delivers.
     */
    public Resource<Quadruple<User, List<UserBundleProduct>, List<Bundle>, SubscriptionInfo>> subscriptionState;
    public final AppConfig appConfiguration;
    public final AccountManager accountManager;
    public final DialogHelper userNotification;
    public final ActivityRegistry pageController;
    public final View detailsTint;
    public View scrollContainer;
    public ImageView heroImage;
    public final ImageView imageToolbarTint;
    public TextView titleView;
    public TextView titleOnImageView;
    public TagsPanel tagsPanel;
    public final TextView hashtagView;
    public final TextView hashtagOnImageView;
    public final TextView copyrightView;
    public ArticleText articleText;
    public final View progressView;
    public final View signInButton;
    public final View paywallButton;
    public final View tryAgainButton;
    public final Button readMoreButton;
    public ArticleImages articleImages;
    public final View postAuthorView;
    public final AvatarView postAuthorAvatar;
    public final TextView postAuthorTitle;
    public final TextView postAuthorDate;
    public View sourceView;
    public TextView sourceBylineView;
    public final TextView sourceTitleView;
    public final TextView followButton;
    public TextView subtitleView;
    public final TextView articleTitleView;
    public final TextView statsMoreView;
    public final View statsMoreParent;
    public final TextView statsCommentsView;
    public final View statsCommentsParent;
    public final View statsSeparator;
    public final View statsContainer;
    public LinearLayout articleContent;
    public final Toolbar articleToolbar;
    public final View anchorView;
    public View translationDisclaimer;
    public final RelatedStoriesView relatedStoriesView;

    static {
        new ColorDrawable(Integer.MIN_VALUE);
        IMAGE_TINT = new ColorDrawable(436207616);
        // Converts 630 dp once, when the class is loaded.
        MAX_IMAGE_WIDTH = Dimens.dpToPx(630);
    }

    /**
     * Builds the view tree and wires listeners; getLayoutId and isPopup are called here, so an
     * overriding subclass runs its versions before its own constructor body, and the popup
     * subclass's versions use only static state.
     */
    public ArticleDetailsView(Context context, AttributeSet set, Toolbar toolbar, View anchorView, LifecycleOwner lifecycleOwner) {
        super(context, set);
        Toolbar toolbar1 = toolbar;
        loadRequested = false;
        loadDisposables = new CompositeDisposable();
        translationDisposables = new CompositeDisposable();
        viewDisposables = new CompositeDisposable();
        subscriptionDisposables = new CompositeDisposable();
        newspaperMode = false;
        touchInterceptor = new TouchInterceptor() {
            public boolean touched;
            public final Rect rect = new Rect();

            public final boolean intercept(View view, MotionEvent event) {
                view.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    touched = true;
                    return true;
                }
                return false;
            }
        };
        readingTracker = new ReadingTracker(new ReadingSession("Articles", 1), ServiceLocator.getInstance().getTaskRunner());
        hasContinuation = false;
        // Local LiveData bridges: bus events are posted into them and observers run through the
        // lifecycle owner, so they are held back while that owner is not active.
        MutableLiveData articleEvents = new MutableLiveData<>();
        MutableLiveData accountEvents = new MutableLiveData<>();
        fontChangedEvents = new MutableLiveData<>();
        subscriptionStateData = new MutableLiveData<>();
        adViewFactory = AdFrameworkFactory.create(ServiceLocator.getInstance().appContext);
        subscriptionState = new Resource.Idle<>();
        appConfiguration = ServiceLocator.getInstance().getAppConfiguration();
        accountManager = ServiceLocator.getInstance().getAccountManager();
        userNotification = ServiceLocator.getInstance().getLanguageProvider();
        pageController = ServiceLocator.getInstance().getNavigationController();
        // Inflates the subclass-chosen layout into this view under the light theme; every
        // findViewById below depends on this call.
        LayoutInflater.from(themedContext(context)).inflate(getLayoutId(), this);
        detailsTint = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.details_tint);
        scrollContainer = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.scroll_container);
        heroImage = (ImageView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image);
        imageToolbarTint = (ImageView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image_toolbar_tint);
        this.titleView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
        this.titleOnImageView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title_onimage);
        tagsPanel = (TagsPanel) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.tags_panel);
        // With an outside toolbar the hashtag and article-title views are looked up in that
        // toolbar instead of in the inflated layout.
        hashtagView = (TextView) (toolbar == null ? findViewById(com.thanthi.dtnext.dtnextapplication.R.id.hashtag)
                : toolbar.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.hashtag));
        hashtagOnImageView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.hashtag_onimage);
        copyrightView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.copyright);
        articleText = (ArticleText) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.text);
        progressView = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.progress);
        signInButton = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.sign_in_button);
        paywallButton = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.paywall_button);
        tryAgainButton = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.try_again_button);
        readMoreButton = (Button) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.read_more_button);
        articleImages = (ArticleImages) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.articleImages);
        postAuthorView = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.post_author);
        postAuthorAvatar = (AvatarView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.post_author_avatar);
        postAuthorTitle = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.post_author_title);
        postAuthorDate = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.post_author_date);
        sourceView = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.source);
        this.sourceBylineView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.source_byline);
        sourceTitleView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.source_title);
        followButton = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.post_author_follow);
        subtitleView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.subTitle);
        articleTitleView = (TextView) (toolbar == null ? findViewById(com.thanthi.dtnext.dtnextapplication.R.id.article_title)
                : toolbar.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.article_title));
        statsMoreView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.stats_more);
        statsMoreParent = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.stats_more_parent);
        statsCommentsView = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.stats_comments);
        statsCommentsParent = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.stats_comments_parent);
        statsSeparator = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.stats_separ);
        statsContainer = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.stats_container);
        ArticleFontStyler styler = ArticleFontStyler.INSTANCE;
        TextView titleView = this.titleView;
        CompositeDisposable disposables = viewDisposables;
        TextView subtitleView = this.subtitleView;
        TextView articleTitleView = this.articleTitleView;
        // Styles are applied here to the freshly found views and again by applyFontStyles, which
        // also covers the post-author views and any article text children.
        styler.applyArticleStyles(titleView, subtitleView, null, null);
        TextView titleOnImageView = this.titleOnImageView;
        if (titleOnImageView != null) {
            styler.applyTitleOnImageStyle(titleOnImageView);
        }
        TextView sourceBylineView = this.sourceBylineView;
        if (sourceBylineView != null) {
            styler.applySecondaryStyle(sourceBylineView);
        }
        if (sourceTitleView != null) {
            styler.applySourceTitleStyle(sourceTitleView);
        }
        if (copyrightView != null) {
            styler.applySecondaryStyle(copyrightView);
        }
        articleContent = (LinearLayout) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.article_content);
        articleImages.setListener(new ArticleImageListener(this, 0));
        applyFontStyles();
        // Falls back to the layout's own toolbar when none is passed, so articleToolbar is
        // non-null only if one of the two exists.
        articleToolbar = toolbar == null ? (Toolbar) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.toolbar) : toolbar1;
        this.anchorView = anchorView;
        // A popup closes with a cross icon; otherwise the back arrow is tinted white before being
        // set.
        if (isPopup()) {
            articleToolbar.setNavigationIcon(com.thanthi.dtnext.dtnextapplication.R.drawable.ic_close);
        } else {
            Drawable drawable = getResources()
                    .getDrawable(com.thanthi.dtnext.dtnextapplication.R.drawable.ic_arrow_back_black_24dp);
            drawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            articleToolbar.setNavigationIcon(drawable);
        }
        // The numbered listener classes call back into this view; the number selects which action
        // each one performs.
        articleToolbar.setNavigationOnClickListener(new ArticleButtonListener(this, 0));
        translationDisclaimer = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.translation_disclaimer);
        relatedStoriesView = (RelatedStoriesView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.related_stories);
        TextView showOriginalView = (TextView) translationDisclaimer.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.show_original);
        // Underlined link text
        showOriginalView.setPaintFlags(8);
        showOriginalView.setOnClickListener(new ArticleClickListener(this, 0));
        signInButton.setOnClickListener(new DispatchingClickListener(this));
        tryAgainButton.setOnClickListener(new ArticleButtonListener(this, 1));
        paywallButton.setOnClickListener(new ArticleClickListener(this, 3));
        translationDisclaimer.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.translated_info)
                .setOnClickListener(new ArticleClickListener(this, 1));
        // LiveData observers: article events and subscription state go to SwitchingObserver
        // variants, account and font events to their own observers.
        articleEvents.observe(lifecycleOwner, new SwitchingObserver(this, 0));
        accountEvents.observe(lifecycleOwner, new AccountStateObserver(this));
        fontChangedEvents.observe(lifecycleOwner, new FontChangedObserver(this));
        subscriptionStateData.observe(lifecycleOwner, new SwitchingObserver(this, 1));
        // setHyphenationFrequency exists only from API 23; passing 0 switches hyphenation off for
        // the three title views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ServiceLocator.getInstance().getAppConfiguration().features.disableHyphenation) {
            articleTitleView.setHyphenationFrequency(0);
            this.subtitleView.setHyphenationFrequency(0);
            this.titleView.setHyphenationFrequency(0);
        }
        // Follow changes are moved to the main thread and posted into articleEvents; the
        // subscription lives in viewDisposables until release.
        disposables.add(EventBus.instance.listen(FollowChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(articleEvents)));
        Flowable accountStateEvents = EventBus.instance.listen(AccountChangedEvent.class);
        AccountEventFilter filter = AccountEventFilter.INSTANCE;
        // Account-change events pass AccountEventFilter before being posted to accountEvents,
        // which AccountStateObserver then handles.
        disposables.add(new FlowableFilter<>(accountStateEvents, filter).observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveDataConsumer(accountEvents, 0)));
    }

    /**
     * Static entry point for click-listener classes: opens sign-in for the activity found from the
     * view's context.
     */
    public static void onSignInClicked(ArticleDetailsView view, View clickedView) {
        view.getPageController().openSignIn(ActivityRegistry.findActivity(view.getContext()));
    }

    /**
     * Three routes: a bundle picker when a subscription is needed and bundles are offered, or a
     * paid post lacks bundle access; sign-in when the configuration allows sign-in only; otherwise
     * a purchase flow for the publication.
     */
    public static void onPaywallClicked(ArticleDetailsView view, View clickedView) {
        if (view.requiresSubscription() && view.bundlesAvailable() || view.needsBundleAccess()) {
            // This branch reads getData without a null check, so the combined subscription state
            // must already hold data when it is taken.
            List cids = view.subscriptionState.getData().first.cids;
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putStringArrayList("cids", new ArrayList<>(cids));
            view.getPageController().showBundles(view.getDialogRouter(), bundle);
        } else if (view.appConfiguration.accounts.signInOnly) {
            view.getPageController().openSignIn(ActivityRegistry.findActivity(view.getContext()));
        } else {
            (view.purchaseFlow = ServiceLocator.getInstance().createActivityHelper(ActivityRegistry.findActivity(view.getContext())))
                    .state.cid = view.article.publication.getCid();
            view.purchaseFlow.state.service = view.service;
            OrderHelper purchaseFlow = view.purchaseFlow;
            // The flow skips the message queue and resumes after sign-in; its tag, callback and
            // listener route the results back into this view.
            purchaseFlow.state.skipMessageQueue = true;
            purchaseFlow.tag = new ArticleImageListener(view, 1);
            purchaseFlow.processAfterSignIn = true;
            purchaseFlow.callback = new BooleanResultListener(view);
            purchaseFlow.listener = new IssuesResponseHandler(view);
            purchaseFlow.startPurchase();
        }
    }

    public static void showSignIn(ArticleDetailsView view) {
        view.getPageController().openSignIn(ActivityRegistry.findActivity(view.getContext()));
    }

    public static ActivityRegistry pageControllerOf(ArticleDetailsView view) {
        return view.getPageController();
    }

    public static void applySourceTitleMargin(ArticleDetailsView view, int topMargin) {
        view.setSourceTitleMargin(topMargin);
    }

    public static Router dialogRouterOf(ArticleDetailsView view) {
        return view.getDialogRouter();
    }

    private BundleCatalogManager getBundleRepository() {
        return ServiceLocator.getInstance().bundleCatalogManager;
    }

    /**
     * The date comes from the publication when there is one, otherwise from the post author;
     * bindHeader reaches this only when one of the two is present.
     */
    private String getDate() {
        String string = getResources().getString(com.thanthi.dtnext.dtnextapplication.R.string.date_format_2);
        Article current = article;
        Issue newspaper = current.publication;
        return newspaper != null ? newspaper.formatDate(string, Locale.getDefault()) : current.postAuthor.formatDate(string, Locale.getDefault());
    }

    private Router getDialogRouter() {
        return ActivityRegistry.getDialogRouter(getContext());
    }

    /**
     * Uses the window's visible display frame; before that frame is laid out its height is 0 and
     * the full display height is used instead.
     */
    private int getImageMaxHeight() {
        Rect rect = new Rect();
        ActivityRegistry.findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        return height == 0 ? getResources().getDisplayMetrics().heightPixels : height;
    }

    private ActivityRegistry getPageController() {
        return pageController;
    }

    private SubscriptionRepository getSubscriptionRepository() {
        return ServiceLocator.getInstance().subscriptionRepository;
    }

    private UserRepository getUserRepository() {
        return ServiceLocator.getInstance().analyticsSettings;
    }

    /**
     * The tint colour is drawn over the image with SRC_OVER, darkening or colouring the whole
     * picture.
     */
    private void setImageTint(ColorDrawable drawable) {
        heroImage.setColorFilter(new PorterDuffColorFilter(drawable.getColor(), PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Assumes the source title sits in a LinearLayout, since its layout params are cast to that
     * type; a missing view is skipped.
     */
    private void setSourceTitleMargin(int topMargin) {
        TextView sourceTitle = sourceTitleView;
        if (sourceTitle != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sourceTitle.getLayoutParams();
            layoutParams.topMargin = topMargin;
            sourceTitleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sizes and loads the hero image for the given width, then binds its caption; with no usable
     * top image it hides the hero and refreshes the hashtag instead.
     */
    public void bindTopImage(int width) {
        // A width of 0 means the view is not measured yet, so a MainThreadAction is posted to try
        // again after layout.
        if (width == 0) {
            post(new MainThreadAction(this));
            return;
        }
        // Reads the default display's metrics for the screen height used in the cap below.
        Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        ArticleImage image = topImage;
        if (image != null) {
            ImageDimensions size = image.dimensions;
            if (size != null) {
                // Keep the aspect ratio, but never take more than two thirds of the screen height
                int height = (int) Math.min((int) (width * 1.0F * size.height / size.width), metrics.heightPixels * 0.67F);
                heroImage.setVisibility(View.VISIBLE);
                heroImage.getLayoutParams().height = height;
                heroImage.requestLayout();
                // A tap opens the gallery at this image; the attachment branch below replaces this
                // listener.
                heroImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleDetailsView detailsView = ArticleDetailsView.this;
                        ArticleImage clickedImage = image;
                        ColorDrawable drawable = ArticleDetailsView.IMAGE_TINT;
                        detailsView.openGallery(clickedImage);
                    }
                });
                // Attachment images load as a bitmap and are scaled down to the attachment's
                // larger side, or to the view width when both attachment sides are 0.
                if (image instanceof AttachmentImage) {
                    if (height == 0) {
                        // -2 is WRAP_CONTENT, used when the computed height came out as 0.
                        heroImage.getLayoutParams().height = -2;
                    }
                    RequestBuilder builder = Glide.with(getContext()).asBitmap().load(ImageUrls.getUrl(readingContext, image));
                    final ArticleImage attachmentImage = image;
                    builder.into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            ArticleMedia attachment = ((AttachmentImage) attachmentImage).attachment;
                            int max = Math.max(attachment.width, attachment.height);
                            if (max == 0) {
                                max = width;
                            }
                            Bitmap scaled = BitmapScaler.scaleDown(bitmap, max, max);
                            ImageHelper.prepare(scaled);
                            ArticleDetailsView.this.heroImage.setImageBitmap(scaled);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {}
                    });
                    heroImage.setOnClickListener(new ArticleItemClickListener(this, image, 0));
                } else if (width / image.dimensions.width > 1 && readingContext == null) {
                    ((RequestBuilder) Glide.with(heroImage).load(ImageUrls.getScaledUrl(readingContext, image, width))
                            .priority(Priority.IMMEDIATE)).apply(RequestOptions.bitmapTransform(new CropTransformation()))
                            .thumbnail(Glide.with(heroImage).load(ImageUrls.getUrl(readingContext, image)).apply(RequestOptions.bitmapTransform(new CropTransformation()))).into(heroImage);
                } else {
                    ((RequestBuilder) Glide.with(heroImage).load(ImageUrls.getUrl(readingContext, image))
                            .priority(Priority.IMMEDIATE)).apply(RequestOptions.bitmapTransform(new CropTransformation())).transition(DrawableTransitionOptions.withCrossFade()).into(heroImage);
                }
                // The image path returns here; only the hide path below calls bindHashtag
                // directly.
                bindCaption(image);
                return;
            }
        }
        heroImage.setVisibility(View.GONE);
        bindHashtag();
        bindCaption(topImage);
    }

    /**
     * A paid post is any post, with a post author, while the article paywall is on.
     */
    public final boolean isPaidPost() {
        return isPost() && appConfiguration.articles.paywall;
    }

    @Override
    public void translate(ActionEvents.ActionEvent language) {
        Article original = this.originalArticle;
        if (original != null && !original.isPartial && original.language.equals(language.languageCode)) {
            showOriginal();
            return;
        }
        translationLanguage = language;
        listener.onLoadingChanged(true);
        // Clearing first drops any earlier translation still pending, so only the latest
        // language's result is delivered.
        this.translationDisposables.clear();
        CompositeDisposable translationDisposables = this.translationDisposables;
        Service service = this.service;
        String key = String.valueOf(article.getId());
        String iso = language.languageCode;
        ServiceRequest request = new ServiceRequest(service, "articles/GetArticle");
        request.uriBuilder.appendQueryParameter("key", key);
        request.uriBuilder.appendQueryParameter("options", "1");
        // A null language code is sent as an empty lng parameter.
        request.uriBuilder.appendQueryParameter("lng", iso == null ? "" : iso);
        request.uriBuilder.appendQueryParameter("useContentProxy", "true");
        // The response is mapped on an IO thread and then delivered to the main thread, where
        // ActionConsumer receives it together with the language.
        Single single = request.execute().observeOn(Schedulers.io()).map(app.catalog.ArticleMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread());
        ActionConsumer onSuccess = new ActionConsumer(this, language);
        ArticleErrorHandler onError = new ArticleErrorHandler(this, 1);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        translationDisposables.add(observer);
    }

    /**
     * True for a paywalled post while the subscription state grants no bundle access, including
     * while that state has no data.
     */
    public final boolean needsBundleAccess() {
        return isPost() && appConfiguration.articles.paywall && !hasBundleAccess();
    }

    /**
     * True only for posts when the configured access type is RequiresSubscription.
     */
    public final boolean requiresSubscription() {
        return isPost() && appConfiguration.articles.accessType == AppConfig.AccessType.RequiresSubscription;
    }

    /**
     * Decides whether text and images are withheld. In PelriDor mode, or when neither bundle nor
     * paid-post rules apply, the article's own isPremiumRestricted decides. Otherwise the answer
     * is restricted unless the subscription state is Success and grants access, so it stays true
     * while that state is Idle, Loading or Error.
     */
    public final boolean isRestricted() {
        PreviewMode mode = this.mode;
        PreviewMode pelriDor = PreviewMode.PelriDor;
        boolean restricted = true;
        if (mode != pelriDor) {
            AppConfig.HomeScreen homeScreen = appConfiguration.reading.homeScreen;
            AppConfig.HomeScreen bookmarks = AppConfig.HomeScreen.Bookmarks;
            boolean result = false;
            // Bookmarks home screen: a paid post with bundle access, or a subscription-required
            // post whose state has a subscription, is open; otherwise a user or purchased bundle
            // opens it, but only when bundles are offered.
            if ((homeScreen == bookmarks ? 1 : 0) != 0) {
                if (requiresSubscription() && (bundlesAvailable() || isPaidPost())) {
                    if (ResourceChecks.isSuccess(subscriptionState)) {
                        if (isPaidPost() && hasBundleAccess() || requiresSubscription()
                                && (subscriptionState.getData() == null ? false : subscriptionState.getData().fourth.hasSubscription())) {
                            return result;
                        }
                        if (bundlesAvailable() && (hasUserBundle() || hasPurchasedBundle())) {
                            restricted = false;
                        }
                    }
                    result = restricted;
                } else {
                    // Example: a subscription-required post with bundles not offered and no
                    // paywall lands here and follows the article's own flag.
                    result = !!article.isPremiumRestricted();
                }
                return result;
            }
            // Other home screens: with bundles offered or a paid post, any user bundle, purchased
            // bundle or bundle access opens the article once the state is Success.
            if (requiresSubscription() && bundlesAvailable() || isPaidPost()) {
                return ResourceChecks.isSuccess(subscriptionState) && (hasUserBundle() || hasPurchasedBundle() || hasBundleAccess()) ? false : restricted;
            }
            return !!article.isPremiumRestricted();
        }
        return !!article.isPremiumRestricted();
    }

    /**
     * A null image does nothing; the gallery shows all of the article's images in a black
     * full-screen dialog starting at the given image.
     */
    public final void openGallery(ArticleImage image) {
        if (image != null) {
            Dialog dialog = galleryDialog;
            if (dialog == null || !dialog.isShowing()) {
                galleryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
                ArticleGallery gallery = new ArticleGallery(getContext(), null);
                galleryDialog.setContentView(gallery);
                galleryDialog.setOnDismissListener(new ArticleDismissListener(gallery));
                List<ArticleImage> list = article.getImages();
                ReadingContext readingContext = this.readingContext;
                gallery.setAdapter(new ArticleGalleryAdapter(gallery, list, readingContext));
                // The cast requires getImages to return an ArrayList; the start index comes from
                // indexOf on that list.
                gallery.setCurrentItem(((ArrayList) list).indexOf(image));
                galleryDialog.show();
            }
        }
    }

    /**
     * Opens the attachment link in whatever activity handles ACTION_VIEW, in a new task because
     * the context need not be an activity.
     */
    public final void openAttachment(ArticleMedia attachment) {
        getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(attachment.linkUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void bindHeader() {
        if (article.getTitle() != null && article.getTitle().text != null && !TextUtils.isEmpty(article.getTitle().text)) {
            bindTitle();
        } else {
            titleView.setVisibility(View.GONE);
            titleOnImageView.setVisibility(View.GONE);
        }
        String subtitle = article.subtitle;
        int visible = 0;
        String subtitleText;
        if (subtitle != null && (subtitleText = subtitle) != null && !TextUtils.isEmpty(subtitleText)) {
            Spannable spannable = format(article.subtitle);
            subtitleView.setText(spannable);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        // Resets the source title margin to 22 dp on each bind; the logo branches below set it to
        // 0.
        setSourceTitleMargin(Dimens.dpToPx(22));
        boolean showSource = appConfiguration.articles.showSource;
        Article current = article;
        // The source line is hidden when there is no publication and either showSource is off or
        // there is no post author.
        if (current.publication == null && (!showSource || current.postAuthor == null)) {
            this.sourceView.setVisibility(View.GONE);
        } else if (!hasByline() && mode == PreviewMode.PelriDor) {
            this.sourceView.setVisibility(View.GONE);
        } else {
            View sourceView = this.sourceView;
            if (sourceView != null) {
                sourceView.setVisibility(View.VISIBLE);
            }
            if (sourceBylineView != null) {
                if (hasByline()) {
                    // Example: byline "By A. Writer" shows as "By A. Writer · " followed by the
                    // formatted date; with no byline only the date is shown.
                    sourceBylineView.setText(article.getByline().text + " \u00b7 " + getDate());
                    TextLinks.apply(sourceBylineView);
                } else {
                    sourceBylineView.setText(getDate());
                }
            }
            // Author-source posts keep the source title as it is.
            if (!isAuthorSource()) {
                TextView sourceTitle = sourceTitleView;
                if (sourceTitle != null && sourceTitle.getVisibility() == View.VISIBLE) {
                    sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    TextView titleTarget = sourceTitleView;
                    Article shown = article;
                    Issue newspaper = shown.publication;
                    titleTarget.setText(newspaper != null ? newspaper.getTitle() : shown.postAuthor.getName());
                    Issue sourceNewspaper;
                    // Without the app logo, the publication's logo file on disk comes first; a
                    // decode failure is swallowed and the text title stays.
                    if (!showAppLogo() && (sourceNewspaper = article.publication) != null) {
                        if (sourceNewspaper.getLocalItem() != null && article.publication.getLocalItem().getSourceLogoFile().exists()) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile(article.publication.getLocalItem().getSourceLogoFile().getAbsolutePath());
                                sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                        new BitmapDrawable(articleTitleView.getResources(), bitmap));
                                sourceTitleView.setText(null);
                                setSourceTitleMargin(0);
                            } catch (Throwable ignored) {}
                        } else if (article.publication.colorImageUrl != null) {
                            int logoSize = Dimens.dpToPx(24);
                            String url = article.publication.getMastheadUrl(logoSize);
                            RequestBuilder builder = Glide.with(articleTitleView.getContext()).asBitmap().load(url);
                            builder.into(new ArticleIconTarget(this));
                        }
                    } else {
                        // The app logo is mutated before tinting with the theme's colorPrimary, so
                        // the tint does not change other users of the same drawable.
                        Drawable drawable = getResources()
                                .getDrawable(com.thanthi.dtnext.dtnextapplication.R.drawable.logo_toolbar).mutate();
                        TypedValue value = new TypedValue();
                        getContext().getTheme().resolveAttribute(com.thanthi.dtnext.dtnextapplication.R.attr.colorPrimary, value, true);
                        drawable.setTint(value.data);
                        sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        sourceTitleView.setText(null);
                        setSourceTitleMargin(0);
                    }
                }
            }
        }
        if (tagsPanel != null) {
            // 8 is View.GONE; the tag panel is hidden when the article has no notes and shown
            // otherwise.
            int tagsVisibility = article.notes.size() == 0 ? 8 : visible;
            tagsPanel.setClickable(true);
            tagsPanel.setListener(new TagSelectionListener(this));
            tagsPanel.setTags(article.notes);
            tagsPanel.setVisibility(tagsVisibility);
        }
        ArticleBlock copyright = article.copyright;
        if (copyright != null && !TextUtils.isEmpty(copyright.text)) {
            copyrightView.setVisibility(View.VISIBLE);
            copyrightView.setText(article.copyright.text);
            TextLinks.apply(copyrightView);
        } else {
            copyrightView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the article body: removes all views, then adds the abstract, each text block with
     * any inline ad and images placed between blocks, and finally the attachments.
     */
    public void bindContent() {
        // Example: on a 1080-pixel screen whose 630 dp comes to 1890 pixels, content images are
        // 1080 wide.
        int width = Math.min(MAX_IMAGE_WIDTH, getImageMaxWidth());
        try {
            articleText.removeAllViews();
            int previewOnly;
            // When sign-in is needed or the article is restricted, only a preview is built.
            if (!requiresSignIn() && !isRestricted()) {
                previewOnly = 0;
            } else {
                previewOnly = 1;
            }
            List blocks;
            if (previewOnly != 0) {
                List lines = article.collectTextLines();
                // The preview keeps at most the first text block; an article with no lines yields
                // an empty list.
                blocks = ((ArrayList) lines).subList(0, Math.min(1, lines.size()));
            } else {
                blocks = article.collectTextLines();
            }
            ArticleImage mainImage = topImage;
            if (mainImage != null) {
                // The top image is taken out of images so it is not repeated in the body or the
                // gallery strip.
                removeTopImage(mainImage);
            }
            imageViews = new ArrayList<>();
            // Inline images are picked only once per bind, and only for a full article shown in
            // full.
            if (this.inlineImages == null && !article.isPartial && previewOnly == 0) {
                int size = images.size();
                this.inlineImages = new ArrayList<>(size);
                int imageMaxHeight = getImageMaxHeight();
                // Pick images that fit the screen and are not too wide, at most one per text block gap
                for (ArticleImage image : images) {
                    // At most one image fits in each gap between blocks: 5 blocks allow at most 4
                    // images.
                    if (this.inlineImages.size() >= blocks.size() - 1) {
                        break;
                    }
                    ImageDimensions imageSize = image.dimensions;
                    int imageHeight = imageSize.height;
                    int imageWidth = imageSize.width;
                    // Example: width 1080, screen-height budget 2000, an 800 x 600 image scales to
                    // 810, below 1800, and 600 exceeds 200, so it is taken; a 2000 x 400 panorama
                    // fails because 400 is not above 500.
                    if (width * 1.0F / imageWidth * imageHeight < imageMaxHeight * 0.9 && imageHeight > imageWidth * 0.25) {
                        this.inlineImages.add(image);
                    }
                }
                // Chosen images leave images so the gallery strip below does not show them twice.
                for (ArticleImage image : this.inlineImages) {
                    images.remove(image);
                }
            }
            if (article.abstractText != null && !TextUtils.isEmpty(article.abstractText.text)) {
                addAnnotation(article.abstractText);
            }
            List<ArticleImage> inlineImages = this.inlineImages;
            float blocksPerImage;
            if (inlineImages != null && inlineImages.size() > 0) {
                // Spacing between images: 6 blocks and 2 images give 3 blocks per image.
                blocksPerImage = blocks.size() * 1.0F / (this.inlineImages.size() + 1);
            } else {
                blocksPerImage = 0.0F;
            }
            int imageIndex = 0;
            float blockCount = 0.0F;
            for (int i = 0; i < blocks.size(); i++) {
                ArticleBlock block = (ArticleBlock) blocks.get(i);
                int type = block.type;
                // Block type picks the builder: 1 annotation, 2 heading, 3 HTML, anything else a
                // paragraph.
                if (type == 1) {
                    addAnnotation(block);
                } else if (type == 2) {
                    addHeading(block);
                } else if (type == 3) {
                    addHtml(block);
                } else {
                    addParagraph(block);
                }
                // The inline ad is placed after the block at its 1-based inline position: position
                // 3 goes after the third block; a one-block preview can only show a position-1 ad.
                AdUnit.InlineBannerAd ad = (AdUnit.InlineBannerAd) ServiceLocator.getInstance().adManager.getAd(Placement.ARTICLE, Position.INLINE);
                if (ad != null && i == ad.getInlinePosition() - 1) {
                    Context context = getContext();
                    FrameLayout layout = new FrameLayout(context);
                    layout.addView(adViewFactory.createView(getContext(), ad, AdLoadCallback.INSTANCE, AdEventCallback.INSTANCE, AdEventCallback.INSTANCE, AdEventCallback.INSTANCE));
                    layout.setPadding(0, Dimens.dpToPx(15), 0, Dimens.dpToPx(15));
                    articleText.addView(layout);
                }
                blockCount += 1.0F;
                List<ArticleImage> currentInline = this.inlineImages;
                // With 3 blocks per image, blockCount 3 gives 1 > 0 and places image 0, and
                // blockCount 6 gives 2 > 1 and places image 1; the index bound stops any extra.
                if (currentInline != null && currentInline.size() > 0 && blocksPerImage != 0.0F && (int) (blockCount / blocksPerImage) > imageIndex && imageIndex < this.inlineImages.size()) {
                    List<ArticleImage> list = this.inlineImages;
                    int nextIndex = imageIndex + 1;
                    ArticleImage image = list.get(imageIndex);
                    ViewGroup group = (ViewGroup) LayoutInflater.from(themedContext(articleText.getContext()))
                            .inflate(com.thanthi.dtnext.dtnextapplication.R.layout.article_flow_layout_text_image, articleText,
                            false);
                    ImageView view = (ImageView) group.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image);
                    // With a known width the view height keeps the image's aspect ratio; otherwise
                    // the view uses match_parent by wrap_content.
                    if (width > 0) {
                        ImageDimensions imageSize = image.dimensions;
                        float imageHeight = imageSize.height;
                        int scaledHeight = (int) (width * 1.0F / imageSize.width * imageHeight);
                        view.setLayoutParams(new RelativeLayout.LayoutParams(width, scaledHeight));
                    } else {
                        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    }
                    // Tapping an inline image calls ArticleItemClickListener with that image.
                    group.setOnClickListener(new ArticleItemClickListener(this, image, 1));
                    TextView imageTitleView = (TextView) group.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image_title);
                    if (imageTitleView != null) {
                        ArticleBlock caption = image.caption;
                        if (caption != null && !TextUtils.isEmpty(caption.text)) {
                            imageTitleView.setText(image.caption.text);
                            imageTitleView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ServiceLocator.getInstance().getAppConfiguration().features.disableHyphenation) {
                        imageTitleView.setHyphenationFrequency(0);
                    }
                    // The image URL is built for the content width before loading.
                    Glide.with(view).load(ImageHelper.getUrl(image, width, true)).into(view);
                    imageViews.add(view);
                    articleText.addView(group);
                    imageIndex = nextIndex;
                }
            }
            // Attachments follow the text, except the one already shown as the top image.
            List<ArticleMedia> attachments = article.attachments;
            if (attachments != null) {
                attachmentImageViews = new LinkedList<>();
                for (ArticleMedia attachment : attachments) {
                    ArticleImage currentTopImage = topImage;
                    if (currentTopImage instanceof AttachmentImage && ((AttachmentImage) currentTopImage).attachment.equals(attachment)) {
                        continue;
                    }
                    ViewGroup group = (ViewGroup) LayoutInflater.from(getContext())
                            .inflate(com.thanthi.dtnext.dtnextapplication.R.layout.article_flow_layout_text_image, articleText,
                            false);
                    ImageView imageView = (ImageView) group.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image);
                    // The view height follows the attachment's aspect ratio only when the width
                    // and both attachment sides are positive.
                    if (width > 0 && attachment.height > 0 && attachment.width > 0) {
                        float attachmentHeight = attachment.height;
                        int scaledHeight = (int) (width * 1.0F / attachment.width * attachmentHeight);
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, scaledHeight));
                    } else {
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    }
                    attachmentImageViews.add(imageView);
                    imageViews.add(imageView);
                    group.setOnClickListener(new ActionClickListener(this, attachment));
                    RequestBuilder builder = Glide.with(getContext()).asBitmap().load(attachment.imageUrl);
                    // The loaded bitmap is scaled down to the attachment's larger side; with no
                    // attachment size the content width is used, or the screen size when that
                    // width is 0.
                    builder.into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            Point point = Dimens.getScreenSize(ArticleDetailsView.this.getContext());
                            ArticleMedia loaded = attachment;
                            int max = Math.max(loaded.width, loaded.height);
                            if (max == 0) {
                                int targetWidth = width;
                                max = Math.max(targetWidth == 0 ? point.x : targetWidth, targetWidth == 0 ? point.y : targetWidth);
                            }
                            Bitmap scaled = BitmapScaler.scaleDown(bitmap, max, max);
                            ImageHelper.prepare(scaled);
                            imageView.setImageBitmap(scaled);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {}
                    });
                    articleText.addView(group);
                }
            }
            // Gives articleText its listener and the header views it works with after all children
            // are added.
            articleText.setListener(new ArticleTextListener(this));
            articleText.setArticleViews(titleView, subtitleView, sourceBylineView, copyrightView);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The title and on-image title get the same formatted text, empty when the article has no
     * title, and the hashtag is rebound after.
     */
    public void bindTitle() {
        Spannable spannable = format(article.getTitle() != null ? article.getTitle().text : "");
        titleView.setText(spannable);
        titleOnImageView.setText(spannable);
        bindHashtag();
    }

    /**
     * Removes the top image from images: an equal entry is removed directly; a one-element list is
     * cleared; otherwise the first entry sharing its id or uuid is removed, and nothing is removed
     * if none does.
     */
    public final void removeTopImage(ArticleImage image) {
        if (images.contains(image)) {
            images.remove(image);
        } else {
            if (images.size() != 1) {
                for (ArticleImage candidate : images) {
                    if (candidate.id != image.id) {
                        UUID uuid = candidate.uuid;
                        if (uuid == null || !uuid.equals(image.uuid)) {
                            continue;
                        }
                    }
                    images.remove(candidate);
                    return;
                }
                return;
            }
            // Example: images holds [A] and the top image B is not in it, so the list is emptied.
            images.clear();
        }
    }

    /**
     * Shows a new article. Order matters: the reading entry, the fields and the top image come
     * first, the header and content bind after them, and translation, marking as read or the full
     * load run last.
     */
    public void bind(Article article, Service service, String referrer, ArticleImage image,
            PreviewMode mode, ActionEvents.ActionEvent language) {
        ReadingEntry readItem = new ReadingEntry();
        readItem.setup(article.getArticleId(), 0.0F, 1.0F, 1.0F, true, article.language, article.sourceLanguage, article.sourceType);
        ReadingTracker tracker = readingTracker;
        // The previous article's reading entry is closed before the new one takes its place.
        tracker.closeEntry();
        tracker.entry = readItem;
        int imageMaxWidth = getImageMaxWidth();
        this.mode = mode;
        this.referrer = referrer;
        this.article = article;
        originalArticle = article;
        translationLanguage = language;
        this.service = service;
        // A new article always starts scrolled to the top.
        scrollContainer.scrollTo(0, 0);
        RawCommentsThreadView commentsThreadView = this.commentsThreadView;
        if (commentsThreadView != null) {
            articleContent.removeView(commentsThreadView);
            this.commentsThreadView.release();
            this.commentsThreadView = null;
        }
        images = this.article.getImages();
        inlineImages = null;
        hasContinuation = false;
        // The top image must be chosen before bindTopImage draws it.
        selectTopImage(article, image);
        bindTopImage(imageMaxWidth);
        if (isPost()) {
            // When sources are hidden a post shows its author panel instead, and the author's full
            // social profile is requested for the follow button.
            if (!appConfiguration.articles.showSource) {
                sourceView.setVisibility(View.GONE);
                postAuthorView.setVisibility(View.VISIBLE);
                postAuthorView.setOnClickListener(new ActionClickListener(this, article));
                postAuthorTitle.setText(article.postAuthor.getName());
                postAuthorDate.setText(article.postAuthor.getDisplayDate());
                postAuthorAvatar.setUser(article.postAuthor.getName(), article.postAuthor.getAvatarUrl());
                String authorId = article.postAuthor.getId();
                CompositeDisposable disposables = viewDisposables;
                Single single = new ServiceRequest(ServiceHelper.getService(),
                        android.support.v4.media.b_2.a("social/profiles/").append(URLEncoder.encode(authorId)).append("/full")
                        .toString()).execute().map(PublicationRequests.PublicationOwnerMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread());
                ResultConsumer onSuccess = new ResultConsumer(this);
                Consumer onError = ErrorLogger.INSTANCE;
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(observer);
                disposables.add(observer);
                followButton.setOnClickListener(new ItemClickListener(this, authorId));
            }
            // For paid access, the user, product, purchased-bundle and subscription subjects are
            // combined; combineLatest emits only after each of the four has a value, and every
            // later change re-emits.
            if (appConfiguration.articles.accessType != AppConfig.AccessType.Free) {
                Author author = article.postAuthor;
                this.subscriptionDisposables.clear();
                // Starts the user profile and bundle refresh that feed the subjects combined
                // below.
                loadSubscriptionState();
                BehaviorSubject<Resource<User>> user = getUserRepository().getUserSubject(author.getId());
                BehaviorSubject<Resource<List<UserBundleProduct>>> userBundles = getBundleRepository().productsState;
                BehaviorSubject<Resource<List<Bundle>>> bundles = getBundleRepository().purchasedBundlesState;
                BehaviorSubject<Resource<SubscriptionInfo>> subscription = getSubscriptionRepository().getSubscription(this.service);
                CompositeDisposable subscriptionDisposables = this.subscriptionDisposables;
                SubscriptionStateCombiner combiner = SubscriptionStateCombiner.INSTANCE;
                Objects.requireNonNull(userBundles, "source2 is null");
                Objects.requireNonNull(bundles, "source3 is null");
                Observable observable = Observable.combineLatest(user, userBundles, bundles, subscription, combiner).observeOn(AndroidSchedulers.mainThread());
                subscriptionDisposables.add(observable.subscribe(new LiveDataConsumer(subscriptionStateData, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            }
        }
        // Only the first Continuation link sets up the read-more button.
        for (RelatedLink link : this.article.links) {
            if (link.rel == LinkRelation.Continuation) {
                hasContinuation = true;
                readMoreButton.setText(link.title);
                readMoreButton.setOnClickListener(new ItemClickListener(this, link));
                break;
            }
        }
        // No publication hides votes; when comments are available, a thread view is added for
        // articles that allow comments and votes are shown; when commenting is not disabled and
        // comments are enabled, votes alone are shown; otherwise votes are hidden.
        if (article.publication == null) {
            findViewById(com.thanthi.dtnext.dtnextapplication.R.id.vote_root_view).setVisibility(View.GONE);
        } else if (CommentsAvailability.isEnabled() && !accountManager.isCommentingDisabled() && appConfiguration.features.commentsEnabled) {
            if (this.article.isCommentsEnabled()) {
                RawCommentsThreadView view = this.commentsThreadView = new RawCommentsThreadView(getContext(), null, new CommentsListener(this), service);
                articleContent.addView(view);
                this.commentsThreadView.bind(service, article, null);
            }
            findViewById(com.thanthi.dtnext.dtnextapplication.R.id.vote_root_view).setVisibility(View.VISIBLE);
            setupVotes();
        } else if (!accountManager.isCommentingDisabled() && appConfiguration.features.commentsEnabled) {
            findViewById(com.thanthi.dtnext.dtnextapplication.R.id.vote_root_view).setVisibility(View.VISIBLE);
            setupVotes();
        } else {
            findViewById(com.thanthi.dtnext.dtnextapplication.R.id.vote_root_view).setVisibility(View.GONE);
        }
        scrollContainer.requestLayout();
        bindHeader();
        bindContent();
        updateButtons();
        // A language translates right away; a full article that needs no sign-in gets its gallery
        // strip, unless restricted, and is marked read; anything else loads the full article.
        if (language != null) {
            translate(language);
        } else if (!article.isPartial && !requiresSignIn()) {
            if (!isRestricted()) {
                articleImages.bind(images, topImage, this.readingContext, imageMaxWidth);
            }
            ServiceLocator.getInstance().getReadingHistory().markRead(article).subscribe(new HistoryConsumer(article), ErrorLogger.INSTANCE, Functions.EMPTY_ACTION);
        } else {
            loadArticle(false);
        }
        // Related stories use the same width cap as content images and pass clicks to the
        // listener.
        relatedStoriesView.bind(article.relatedArticles, Math.min(imageMaxWidth, MAX_IMAGE_WIDTH), new RelatedStoriesView.Listener() {
            @Override
            public void onArticleClick(Article related) {
                ArticleDetailsView.this.listener.onArticleOpened(related);
            }

            @Override
            public void onArticleViewClick(Article related, View view) {
                ArticleDetailsView.this.listener.onArticleClicked(related, 0, 0, view, false);
            }
        });
        AppConfig configuration = appConfiguration;
        // Stats show when either part has something. Example: 5 comments with comment stats on and
        // no more-in-issue count shows the comments part and hides the more part and the
        // separator.
        if (configuration.features.commentStatsEnabled && this.article.commentsCount != 0 || configuration.articles.showMoreInIssue && this.article.moreInIssueCount != 0) {
            statsContainer.setVisibility(View.VISIBLE);
            statsSeparator.setVisibility(View.VISIBLE);
            statsMoreParent.setVisibility(View.VISIBLE);
            statsCommentsParent.setVisibility(View.VISIBLE);
            if (this.article.moreInIssueCount > 0 && appConfiguration.articles.showMoreInIssue) {
                statsMoreView.setText(getResources()
                        .getString(com.thanthi.dtnext.dtnextapplication.R.string.more_articles, Integer.valueOf(this.article.moreInIssueCount)));
                statsMoreParent.setOnClickListener(new ArticleButtonListener(this, 2));
            } else {
                statsMoreView.setVisibility(View.GONE);
                statsMoreParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
            int commentsCount = this.article.commentsCount;
            if (commentsCount > 0 && appConfiguration.features.commentStatsEnabled) {
                statsCommentsView.setText(String.valueOf(commentsCount));
                statsCommentsParent.setOnClickListener(new ArticleClickListener(this, 2));
            } else {
                statsCommentsParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
        } else {
            statsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns from a translation to the bound article and its top image and rebuilds image, header
     * and content; inline images are re-chosen.
     */
    public void showOriginal() {
        translationDisclaimer.setVisibility(View.GONE);
        images = (article = originalArticle).getImages();
        inlineImages = null;
        topImage = originalTopImage;
        translationLanguage = null;
        bindTopImage(getImageMaxWidth());
        bindHeader();
        bindContent();
        onOriginalShown();
    }

    /**
     * The app logo is used only in branded apps configured for it and never in PelriDor mode.
     */
    public final boolean showAppLogo() {
        return isBrandedApp() && useAppLogo() && mode != PreviewMode.PelriDor;
    }

    /**
     * Branded apps not using the app logo show posts under their author rather than a source
     * title.
     */
    public final boolean isAuthorSource() {
        return isBrandedApp() && !useAppLogo() && isPost();
    }

    /**
     * Requests the post author's full profile only if its subject is still Idle, marks it Loading
     * first so a second bind does not repeat the request, then refreshes bundle data.
     */
    public final void loadSubscriptionState() {
        String userId = article.postAuthor.getId();
        UserRepository userRepository = getUserRepository();
        Service service = this.service;
        BehaviorSubject subject = userRepository.getUserSubject(userId);
        Object value = subject.getValue();
        if (ResourceChecks.isIdle((Resource) value)) {
            subject.onNext(new Resource.Loading<>(null, false));
            userRepository.disposables.add(new ServiceRequest(service,
                    android.support.v4.media.b_2.a("v2/users/").append(URLEncoder.encode(userId)).append("/full").toString())
                    .execute().map(UserProfileParser.INSTANCE).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserLoadConsumer<>(subject), new UserErrorConsumer<>(userRepository, subject)));
        }
        getBundleRepository().updateForService();
    }

    /**
     * Sets the sign-in, paywall, progress, retry and read-more buttons from sign-in need,
     * restriction and subscription state.
     */
    public final void updateButtons() {
        boolean signInRequired = requiresSignIn();
        boolean restricted = isRestricted();
        int showPaywall = 1;
        int visible = 0;
        int loading = !restricted && !signInRequired && loadRequested ? 1 : 0;
        signInButton.setVisibility(signInRequired ? View.VISIBLE : View.GONE);
        int showProgress;
        int showRetry;
        // A restricted post shows progress while the state is Loading, retry on Error, nothing
        // while Idle, and the paywall on Success; a restricted non-post shows the paywall at once.
        if (restricted) {
            if (isPost()) {
                if (ResourceChecks.isLoading(subscriptionState)) {
                    showProgress = 1;
                    showPaywall = 0;
                    showRetry = 0;
                } else if (!ResourceChecks.isSuccess(subscriptionState)) {
                    if (ResourceChecks.isError(subscriptionState)) {
                        showProgress = 0;
                        showPaywall = 0;
                        showRetry = 1;
                    } else {
                        showProgress = 0;
                        showPaywall = 0;
                        showRetry = 0;
                    }
                } else {
                    showProgress = 0;
                    showRetry = 0;
                }
            } else {
                showProgress = 0;
                showRetry = 0;
            }
        } else {
            // An unrestricted article shows progress only when loadRequested is set, and never
            // shows the paywall or retry.
            if (loading == 0) {
                showProgress = 0;
            } else {
                showProgress = 1;
            }
            showPaywall = 0;
            showRetry = 0;
        }
        paywallButton.setVisibility(showPaywall != 0 ? View.VISIBLE : View.GONE);
        progressView.setVisibility(showProgress != 0 ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(showRetry != 0 ? View.VISIBLE : View.GONE);
        // Read-more appears only with a continuation link and while no other button is shown.
        readMoreButton.setVisibility(!hasContinuation || showPaywall != 0 || showProgress != 0 || showRetry != 0 || signInRequired ? 8 : visible);
    }

    /**
     * Shows the image's caption when the image has a URL and a non-empty caption; otherwise the
     * caption view is hidden.
     */
    public final void bindCaption(ArticleImage image) {
        TextView view = (TextView) findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image_caption);
        if (view != null) {
            if ((image != null && image.getUrl() != null ? 1 : 0) != 0) {
                ArticleBlock caption = image.caption;
                if (caption != null && !caption.isEmpty()) {
                    view.setText(image.caption.text);
                    view.setVisibility(View.VISIBLE);
                    return;
                }
            }
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Following shows a filled button style and not following a borderless coloured style.
     */
    public final void updateFollowButton() {
        FollowStatus profile = socialProfile;
        if (profile != null && !profile.isCurrentUser && !profile.isBlocked) {
            this.followButton.setVisibility(View.VISIBLE);
            if (socialProfile.active) {
                this.followButton.setText(com.thanthi.dtnext.dtnextapplication.R.string.following);
                TextView button = this.followButton;
                button.setTextAppearance(button.getContext(), com.thanthi.dtnext.dtnextapplication.R.style.TextAppearance_AppCompat_Widget_Button);
            } else {
                this.followButton.setText(com.thanthi.dtnext.dtnextapplication.R.string.follow);
                TextView button = this.followButton;
                button.setTextAppearance(button.getContext(),
                        com.thanthi.dtnext.dtnextapplication.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored);
            }
            return;
        }
        this.followButton.setVisibility(View.GONE);
    }

    /**
     * Reapplies fonts to the header views and every body child: text views get article styles and
     * web views a default font size of 16 plus the user's text scale.
     */
    public void applyFontStyles() {
        ArticleFontStyler styler = ArticleFontStyler.INSTANCE;
        styler.applyArticleStyles(titleView, subtitleView, null, null);
        styler.applyTitleOnImageStyle(titleOnImageView);
        styler.applySecondaryStyle(copyrightView);
        styler.applySecondaryStyle(postAuthorTitle);
        styler.applySecondaryStyle(postAuthorDate);
        TextView sourceBylineView = this.sourceBylineView;
        if (sourceBylineView != null) {
            styler.applySecondaryStyle(sourceBylineView);
        }
        for (int i = 0; i < articleText.getChildCount(); i++) {
            View childAt = articleText.getChildAt(i);
            if (childAt instanceof TextView) {
                ArticleFontStyler.INSTANCE.applyArticleStyles(null, null, null, (TextView) childAt);
            } else if (childAt instanceof WebView) {
                WebSettings settings = ((WebView) childAt).getSettings();
                ServiceLocator locator = ServiceLocator.getInstance();
                UserSettings userSettings = locator.getUserSettings();
                settings.setDefaultFontSize(userSettings.getTextScale() + 16);
            }
        }
    }

    /**
     * Fills the toolbar title: a local title logo first, then a white masthead URL, then the app
     * logo, else plain text from the publication, article or post author.
     */
    public void bindToolbarTitle(boolean showLogo) {
        Article current = article;
        String logoUrl;
        String title;
        if (current != null) {
            Issue newspaper = current.publication;
            if (newspaper != null) {
                if (newspaper.getLocalItem() != null && article.publication.getLocalItem().getTitleLogoFile().exists()) {
                    if (showLogo) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(article.publication.getLocalItem().getTitleLogoFile().getAbsolutePath());
                            articleTitleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(articleTitleView.getResources(), bitmap),
                                    null, null, null);
                            articleTitleView.setText("");
                            return;
                        } catch (Throwable ignored) {}
                    }
                    logoUrl = null;
                } else if (article.publication.whiteImageUrl != null) {
                    // The white masthead is requested at 24 dp.
                    logoUrl = article.publication.getMastheadWhiteUrl(Dimens.dpToPx(24));
                } else {
                    logoUrl = null;
                }
                // Publication title first, then the article title, else null.
                title = article.publication.getTitle() != null ? article.publication.getTitle() : article.getTitle() != null ? article.getTitle().text : null;
            } else if (current.getTitle() != null) {
                title = article.getTitle().text;
                logoUrl = null;
            } else if (!isAuthorSource()) {
                logoUrl = null;
                title = null;
            } else {
                title = article.postAuthor.getName();
                logoUrl = null;
            }
        } else {
            logoUrl = null;
            title = null;
        }
        // A logo replaces the text only when showLogo is set; otherwise any drawable is cleared
        // and the title text is used.
        if (logoUrl != null && showLogo) {
            RequestBuilder builder = Glide.with(articleTitleView.getContext()).asBitmap().load(logoUrl);
            builder.into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    ArticleDetailsView.this.articleTitleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ArticleDetailsView.this.articleTitleView.getResources(),
                            bitmap), null, null, null);
                    ArticleDetailsView.this.articleTitleView.setText("");
                }
            });
        } else if (showAppLogo() && showLogo) {
            RequestBuilder builder = (RequestBuilder) Glide.with(articleTitleView.getContext()).asDrawable()
                    .load(com.thanthi.dtnext.dtnextapplication.R.drawable.logo_toolbar)
                    .apply(new RequestOptions().override(Dimens.getScreenSize(articleTitleView.getContext()).x, Dimens.dpToPx(24))).fitCenter();
            builder.into(new DrawableTarget(this));
        } else {
            articleTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            articleTitleView.setText(title);
        }
    }

    /**
     * Puts the title below the image, tints the hero, and sets the hashtag from, in order, the
     * home section name, explicitHashtag, or the first tag name, with "#" prefixed when
     * configured.
     */
    public void bindHashtag() {
        setImageTint(IMAGE_TINT);
        this.imageToolbarTint.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleOnImageView.setVisibility(View.GONE);
        String hashtag;
        if (newspaperMode || appConfiguration.articles.showHashtags) {
            Article current = article;
            HomeFeedSection section = current.homeSection;
            if (section != null) {
                hashtag = section.name;
                SectionColors.Companion.parse(section.color, getContext());
            } else {
                hashtag = explicitHashtag;
                if (hashtag != null) {
                    getResources().getColor(com.thanthi.dtnext.dtnextapplication.R.color.pressreader_main_green);
                } else {
                    Set<String> hashtags = current.tagNames;
                    if (hashtags != null && !hashtags.isEmpty()) {
                        // The first element of the tag set, so which tag appears depends on the
                        // set's iteration order.
                        hashtag = (String) article.tagNames.toArray()[0];
                        getResources().getColor(com.thanthi.dtnext.dtnextapplication.R.color.pressreader_main_green);
                    } else {
                        hashtag = null;
                    }
                }
            }
        } else {
            hashtag = null;
        }
        if (hashtag != null) {
            String text = String.format("%s%s", appConfiguration.articles.hashtagPrefix ? "#" : "", hashtag);
            hashtagView.setText(text);
            hashtagOnImageView.setText(text);
            // Each hashtag view takes the visibility of its title view, so only the one beside the
            // visible title shows.
            hashtagView.setVisibility(titleView.getVisibility());
            hashtagOnImageView.setVisibility(titleOnImageView.getVisibility());
        } else {
            hashtagView.setVisibility(View.GONE);
            hashtagOnImageView.setVisibility(View.GONE);
        }
        // The parent must be a FrameLayout; its layout params are set to match_parent in both
        // directions.
        ViewGroup.LayoutParams layoutParams = ((FrameLayout) getParent()).getLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
    }

    /**
     * Without a given image, TopImagePicker chooses one for the screen size minus the status bar
     * and stores it as article.mainImage; either way it becomes both topImage and
     * originalTopImage.
     */
    public final void selectTopImage(Article article, ArticleImage image) {
        if (image == null) {
            Context context = getContext();
            Point point = Dimens.getScreenSize(context);
            int height = point.y -= Dimens.getStatusBarHeight(context);
            article.mainImage = new TopImagePicker(context, point.x, height).pick(article);
        }
        if (image != null) {
            topImage = image;
            originalTopImage = image;
        } else {
            originalTopImage = topImage = article.mainImage;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchInterceptor.onTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Annotations are indented text on the annotation background, 16 dp margins on the sides and
     * bottom, in Merriweather unless the system font is configured.
     */
    public final void addAnnotation(ArticleBlock block) {
        TextView view = new TextView(articleText.getContext(), null, 0,
                com.thanthi.dtnext.dtnextapplication.R.style.TextAppearanceAppCompatBody1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ItemCountHelper.getItemCount("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
        ServiceLocator locator = ServiceLocator.getInstance();
        if (!locator.getAppConfiguration().fonts.systemFont) {
            view.setTypeface(ResourcesCompat.getFont(view.getContext(), com.thanthi.dtnext.dtnextapplication.R.font.merriweather));
        }
        view.setLineSpacing(0.0F, 1.2F);
        view.setText(format(block.text));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        int margin = Dimens.dpToPx(16);
        params.setMargins(margin, 0, margin, margin);
        view.setLayoutParams(params);
        view.setBackgroundResource(com.thanthi.dtnext.dtnextapplication.R.drawable.annotation_background);
        view.setPadding(Dimens.dpToPx(16), 0, 0, 0);
        articleText.addView(view);
    }

    /**
     * A popup uses the fixed popup width dimension; otherwise the full screen width.
     */
    public int getImageMaxWidth() {
        if (isPopup()) {
            return (int) getContext().getResources()
                    .getDimension(com.thanthi.dtnext.dtnextapplication.R.dimen.article_popup_width);
        }
        return Dimens.getScreenSize(getContext()).x;
    }

    public PreviewMode getMode() {
        return mode;
    }

    /**
     * Uses the height of the scroll container's first child when it has been measured.
     */
    public int getReadingMapMaxScroll() {
        int maxScroll = this.readingMapMaxScroll;
        ViewGroup container = (ViewGroup) this.scrollContainer;
        View childAt;
        if (container.getChildCount() > 0) {
            childAt = container.getChildAt(0);
        } else {
            childAt = null;
        }
        return childAt != null && childAt.getHeight() > 0 ? childAt.getHeight() : maxScroll;
    }

    @Override
    public String getTranslatedLanguageIso() {
        ActionEvents.ActionEvent language = translationLanguage;
        return language != null ? language.languageCode : null;
    }

    public DialogHelper getUserNotification() {
        return userNotification;
    }

    /**
     * Renders the block's first HTML style in a WebView; a block without one adds nothing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void addHtml(ArticleBlock block) {
        WebView view = new WebView(articleText.getContext());
        Iterator<ArticleBlock.Style> iterator = block.styles.iterator();
        ArticleBlock.Style htmlStyle;
        do {
            if (!iterator.hasNext()) {
                htmlStyle = null;
                break;
            }
            htmlStyle = iterator.next();
        } while (htmlStyle.kind != ArticleBlock.StyleKind.HTML);
        if (htmlStyle == null) {
            return;
        }
        // The HTML is wrapped in html and body tags and loaded with the app's asset folder as its
        // base URL.
        view.loadDataWithBaseURL("file:///android_asset/",
                Strings.concat(android.support.v4.media.b_2.a("<html><body>"), htmlStyle.html, "</body></html>"), "text/html", "UTF-8",
                null);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links open through the page controller, and returning true keeps the WebView
                // itself from navigating.
                ArticleDetailsView.pageControllerOf(ArticleDetailsView.this)
                        .openUrl(ActivityRegistry.findActivity(ArticleDetailsView.this.getContext()), request.getUrl().toString());
                return true;
            }
        });
        view.setWebChromeClient(new WebChromeClient());
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        WebSettings settings = view.getSettings();
        ServiceLocator locator = ServiceLocator.getInstance();
        UserSettings userSettings = locator.getUserSettings();
        settings.setDefaultFontSize(userSettings.getTextScale() + 16);
        // Transparent background so the page shows through around the HTML.
        view.setBackgroundColor(0);
        articleText.addView(view);
    }

    /**
     * Headings are bold at 22 sp plus the user's text scale, with a raw 20-pixel top padding and
     * 16 dp elsewhere.
     */
    public final void addHeading(ArticleBlock block) {
        TextView view = new TextView(articleText.getContext(), null, 0,
                com.thanthi.dtnext.dtnextapplication.R.style.TextAppearanceAppCompatTitle);
        ServiceLocator locator = ServiceLocator.getInstance();
        UserSettings userSettings = locator.getUserSettings();
        int fontSizeDelta = userSettings.getTextScale();
        view.setTypeface(null, 1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeDelta + 22);
        view.setLineSpacing(0.0F, 1.2F);
        view.setText(format(block.text));
        int padding = Dimens.dpToPx(16);
        view.setPadding(padding, 20, padding, padding);
        articleText.addView(view);
    }

    /**
     * Paragraph text in the light theme with bold, italic and link spans added from the block's
     * styles, made clickable by LinkMovementMethod.
     */
    public final void addParagraph(ArticleBlock block) {
        TextView view = new TextView(themedContext(articleText.getContext()), null, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ServiceLocator.getInstance().getAppConfiguration().features.disableHyphenation) {
            view.setHyphenationFrequency(0);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ItemCountHelper.getItemCount("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
        ServiceLocator locator = ServiceLocator.getInstance();
        if (!locator.getAppConfiguration().fonts.systemFont) {
            view.setTypeface(ResourcesCompat.getFont(view.getContext(), com.thanthi.dtnext.dtnextapplication.R.font.merriweather));
        }
        view.setLineSpacing(0.0F, 1.3F);
        Spannable spannable = format(block.text);
        for (ArticleBlock.Style style : block.styles) {
            switch (style.kind) {
                case BOLD:
                    // Style ranges index into the formatted text, so they must fit inside it or
                    // setSpan throws; 1 and 2 are the bold and italic typeface styles and 17 is
                    // SPAN_INCLUSIVE_EXCLUSIVE.
                    spannable.setSpan(new StyleSpan(1), style.start, style.end, 17);
                    continue;
                case ITALIC:
                    spannable.setSpan(new StyleSpan(2), style.start, style.end, 17);
                    continue;
                case LINK:
                    spannable.setSpan(new URLSpan(style.url), style.start, style.end, 17);
                    continue;
                default:
                    continue;
            }
        }
        view.setText(spannable);
        TextLinks.apply(view);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        int padding = Dimens.dpToPx(16);
        view.setPadding(padding, 0, padding, padding);
        articleText.addView(view);
    }

    /**
     * Formats text for display with the article's search query, empty when null, and its search
     * terms.
     */
    public final Spannable format(String text) {
        TextFormatter formatter = TextFormatter.INSTANCE;
        Context context = articleText.getContext();
        Article current = article;
        String query = current.searchQuery;
        return formatter.format(context, text, query == null ? "" : query, current.searchTerms, 0);
    }

    /**
     * Each call makes a new VotesController with its own disposables, which release clears.
     */
    public final void setupVotes() {
        votesController = new VotesController(article, findViewById(com.thanthi.dtnext.dtnextapplication.R.id.vote_root_view), new CompositeDisposable(), false);
    }

    /**
     * Cancels all pending requests and subscriptions, submits the reading entry, clears attachment
     * images and disposes any purchase flow.
     */
    public void release() {
        loadDisposables.clear();
        translationDisposables.clear();
        viewDisposables.clear();
        subscriptionDisposables.clear();
        VotesController votesController = this.votesController;
        if (votesController != null) {
            votesController.disposables.clear();
        }
        RawCommentsThreadView commentsThreadView = this.commentsThreadView;
        if (commentsThreadView != null) {
            commentsThreadView.release();
        }
        readingTracker.submit();
        articleImages.disposables.clear();
        List<ImageView> views = attachmentImageViews;
        if (views != null) {
            for (ImageView view : views) {
                ImageLoader.clear(getContext(), view);
            }
        }
        OrderHelper purchaseFlow = this.purchaseFlow;
        if (purchaseFlow != null) {
            purchaseFlow.dispose();
        }
    }

    public void close() {
        ArticleActionListener listener = this.listener;
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * Marks a load as requested so updateButtons can show progress, drops any earlier load, and
     * fetches the article by id; SubscriptionResultConsumer gets the result with the logo flag.
     */
    public void loadArticle(boolean showToolbarLogo) {
        loadRequested = true;
        updateButtons();
        loadDisposables.clear();
        CompositeDisposable disposables = loadDisposables;
        Single single = ArticleRequests.fetch(service, String.valueOf(article.getId())).observeOn(AndroidSchedulers.mainThread());
        SubscriptionResultConsumer onSuccess = new SubscriptionResultConsumer(this, showToolbarLogo);
        ArticleErrorHandler onError = new ArticleErrorHandler(this, 0);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * The current text-scale subscription, kept so detaching removes just this one.
     */
    private Disposable textScaleDisposable;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CompositeDisposable disposables = viewDisposables;
        Flowable events = EventBus.instance.listen(EventTypes.TextScaleChanged.class).observeOn(AndroidSchedulers.mainThread());
        // Subscribing anew on each attach sends text-scale changes to fontChangedEvents.
        textScaleDisposable = events.subscribe(new LiveDataConsumer(fontChangedEvents, 1));
        disposables.add(textScaleDisposable);
    }

    @Override
    public void onDetachedFromWindow() {
        if (textScaleDisposable != null) {
            // CompositeDisposable.remove also disposes it, so repeated attach and detach never
            // stacks subscriptions.
            viewDisposables.remove(textScaleDisposable);
            textScaleDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        event.getX();
        event.getY();
        // articleText is told about each down event before the usual intercept decision.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            articleText.onTouchDown();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Wraps a context in the light theme used for inflating layouts and building paragraph views.
     */
    public Context themedContext(Context context) {
        return new ContextThemeWrapper(context, com.thanthi.dtnext.dtnextapplication.R.style.Theme_Pressreader_Light);
    }

    /**
     * False while the subscription state has no data.
     */
    public final boolean hasBundleAccess() {
        if (subscriptionState.getData() == null) {
            return false;
        }
        return subscriptionState.getData().fourth.hasBundleAccess();
    }

    public final boolean hasByline() {
        return article.getByline() != null && !TextUtils.isEmpty(article.getByline().text);
    }

    /**
     * Checks, through BundleCoverage, whether held products cover any of the state's cids; false
     * while there is no data.
     */
    public final boolean hasPurchasedBundle() {
        if (subscriptionState.getData() == null) {
            return false;
        }
        return BundleCoverage.heldProductsCoverAny((List) subscriptionState.getData().second, subscriptionState.getData().first.cids, false, (List) subscriptionState.getData().third);
    }

    public void setExplicitHashtag(String explicitHashtag) {
        this.explicitHashtag = explicitHashtag;
    }

    public void setListener(ArticleActionListener listener) {
        this.listener = listener;
    }

    public void setNewspaperMode(boolean newspaperMode) {
        this.newspaperMode = newspaperMode;
    }

    /**
     * The toolbar coordinator knows whether a sized top image exists; over-scroll containers get a
     * ScrollListener and parallax containers a ParallaxScrollListener with the coordinator.
     */
    public void setupCoordinator(Toolbar toolbar) {
        ArticleImage image;
        ScrollCoordinator coordinator;
        coordinator = new ToolbarCoordinator(toolbar, (image = this.topImage) != null && image.dimensions != null, this.scrollContainer.getScrollY(), new LinkedList<View>() {}) {};
        View container = this.scrollContainer;
        if (container instanceof ParallaxOverScrollView) {
            ParallaxOverScrollView overScrollView = (ParallaxOverScrollView) container;
            overScrollView.setListener(new ScrollListener(this));
        } else if (container instanceof ParallaxScrollView) {
            ParallaxScrollView view = (ParallaxScrollView) container;
            view.setListener(new ParallaxScrollListener(this, view, coordinator));
        }
    }

    /**
     * True when the state's third element covers any of its cids; false while there is no data.
     */
    public final boolean hasUserBundle() {
        if (subscriptionState.getData() == null) {
            return false;
        }
        return BundleCoverage.coversAny((List) subscriptionState.getData().third, subscriptionState.getData().first.cids, false);
    }

    /**
     * Bundles are offered only in branded apps without the app logo, with both repositories
     * present and bundles enabled.
     */
    public final boolean bundlesAvailable() {
        return isBrandedApp() && !useAppLogo() && getBundleRepository() != null && getUserRepository() != null && ServiceLocator.getInstance().getAppConfiguration().reading.bundlesEnabled;
    }

    /**
     * The base view counts as a popup when its scroll container is a ParallaxScrollView and popups
     * are enabled.
     */
    public boolean isPopup() {
        return scrollContainer instanceof ParallaxScrollView && ServiceLocator.getInstance().getAppConfiguration().reading.popupEnabled;
    }

    /**
     * Click on the sign-in button of a restricted article: opens sign-in in the router of the
     * activity that shows the view.
     */
    public static void openArticlePage(ArticleDetailsView view, View clicked) {
        ServiceLocator.getInstance().getPreferenceStore().openSignIn(
                app.navigation2.ActivityRegistry.findRouter(view.getContext()), false, false, null);
    }

    /**
     * Example: a post on a service without full access, with RequiresLogin and an anonymous
     * service, needs sign-in outside PelriDor mode; a paywall without bundle access needs it too.
     */
    public final boolean requiresSignIn() {
        int loginRequired = appConfiguration.articles.accessType == AppConfig.AccessType.RequiresLogin && service.isAnonymous() ? 1 : 0;
        int bundleRequired = appConfiguration.articles.paywall && !hasBundleAccess() ? 1 : 0;
        return mode != PreviewMode.PelriDor && isPost() && !service.hasFullAccess
                && (loginRequired != 0 || bundleRequired != 0);
    }

    /**
     * A post is any article that has a post author.
     */
    public final boolean isPost() {
        Article current = article;
        return current != null && current.postAuthor != null;
    }

    public final boolean useAppLogo() {
        return ServiceLocator.getInstance().getAppConfiguration().reading.useAppLogo;
    }

    public final boolean isBrandedApp() {
        return ServiceLocator.getInstance().getAppConfiguration().accounts.brandedApp;
    }

    public void onOriginalShown() {}

    public void onDetailsHidden() {}

    public int getLayoutId() {
        return com.thanthi.dtnext.dtnextapplication.R.layout.article_flow_layout;
    }

    /**
     * Same view inflated from the popup layout; it counts as a popup only when popups are enabled
     * and the smallest screen width is at least 900 dp.
     */
    public static class PopupArticleDetailsView extends ArticleDetailsView {
        public PopupArticleDetailsView(Context context, AttributeSet set, Toolbar toolbar, View view, LifecycleOwner lifecycleOwner) {
            super(context, set, toolbar, view, lifecycleOwner);
        }

        @Override
        public boolean isPopup() {
            return ServiceLocator.getInstance().getAppConfiguration().reading.popupEnabled && (Dimens.smallestWidthDp >= 900 ? 1 : 0) != 0;
        }

        @Override
        public int getLayoutId() {
            return com.thanthi.dtnext.dtnextapplication.R.layout.popup_article_flow_layout;
        }
    }

    /** Told when the reader starts pulling the article past its top. */
    public interface ActionListener {
        void onOverScrollStart();
    }

    /** Hears the start of a pull past the top; null when nobody listens. */
    public ActionListener actionListener;

    /** A pull past the top was let go: the article is refreshed, as pull-to-refresh does. */
    public void onOverScrollEnd() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * The over-scroll container's listener: the start of a pull goes to the view's actionListener
     * and its end to onOverScrollEnd.
     */
    public static class ScrollListener implements ParallaxOverScrollView.ScrollListener {
        public final ArticleDetailsView this$0;

        public ScrollListener(ArticleDetailsView view) {
            this.this$0 = view;
        }

        @Override
        public void onOverScrollStarted() {
            if (this$0.actionListener != null) {
                this$0.actionListener.onOverScrollStart();
            }
        }

        @Override
        public void onOverScrollEnded() {
            this$0.onOverScrollEnd();
        }
    }

    /** Shows the article, as bind. */
    public void setArticle(Article article, Service service, String referrer, ArticleImage image,
            PreviewMode mode, ActionEvents.ActionEvent language) {
        bind(article, service, referrer, image, mode, language);
    }

    /** The view is thrown away with its flow: what it holds is let go, as release. */
    public void dispose() {
        release();
    }

    /**
     * The reading flow's listener, in the flow's own terms; each ArticleActionListener report is
     * taken as the flow action it asks for.
     */
    public interface Listener extends ArticleActionListener {
        /**
         * Listener maps most ArticleActionListener calls onto these methods by default;
         * onSectionSelected, onLoadingChanged, onArticleClicked and onBack stay abstract and must
         * still be implemented.
         */
        void showOpinions(opinion.Opinion opinion);

        void openProfile(app.ads.adapter.DispatchHolder holder);

        void openArticle(Article article);

        void showSimilar(Article article);

        void openInFlow(Article article);

        void onClose();

        void onAddComment(AddCommentViewFlow view);

        void onDismiss();

        void onBookmark(Article article);

        void onOpenInPage(Article article);

        void onOpenPage(Article article);

        void onArticleViewed(Article article);

        @Override
        default void onMenuAction(app.ads.adapter.DispatchHolder adItem) {
            // Menu actions are routed to openProfile with the same holder.
            openProfile(adItem);
        }

        @Override
        default void onShareRequested(opinion.Opinion opinion) {
            showOpinions(opinion);
        }

        @Override
        default void onArticleOpened(Article article) {
            openArticle(article);
        }

        /** Opens the article's issue at its page. */
        @Override
        default void onArticleShared(Article article) {
            onOpenInPage(article);
        }

        @Override
        default void onArticleBookmarked(Article article) {
            onBookmark(article);
        }

        @Override
        default void onArticleSaved(Article article) {
            // Saving is routed to showSimilar.
            showSimilar(article);
        }

        /** A pull past the top closes the article. */
        @Override
        default void onRefresh() {
            onClose();
        }

        @Override
        default void onCommentAdded(AddCommentViewFlow addCommentFlow) {
            onAddComment(addCommentFlow);
        }

        @Override
        default void onNavigateUp() {
            onDismiss();
        }

        @Override
        default void onArticleRead(Article article) {
            onArticleViewed(article);
        }

        @Override
        default void onArticleUnread(Article article) {
            onOpenPage(article);
        }

        /** The article is let go and the flow under it shown again. */
        @Override
        default void onArticleDismissed(Article article) {
            openInFlow(article);
        }
    }

    /**
     * Calls made by this view: onLoadingChanged from translate, onArticleOpened and
     * onArticleClicked from related stories, onBack from close, and onRefresh from
     * onOverScrollEnd.
     */
    public interface ArticleActionListener {
        void onMenuAction(app.ads.adapter.DispatchHolder adItem);

        void onShareRequested(opinion.Opinion opinion);

        void onArticleOpened(Article article);

        void onArticleShared(Article article);

        void onSectionSelected(HomeFeedSection section);

        void onArticleBookmarked(Article article);

        void onArticleSaved(Article article);

        void onRefresh();

        void onLoadingChanged(boolean isLoading);

        void onArticleClicked(Article article, int x, int y, View view, boolean interacted);

        void onBack();

        void onCommentAdded(AddCommentViewFlow addCommentFlow);

        void onNavigateUp();

        void onArticleRead(Article article);

        void onArticleUnread(Article article);

        void onArticleDismissed(Article article);

        /** The article's full text has replaced what was shown; listeners that don't track it ignore it. */
        default void onArticleUpdated(Article article) {
        }
    }

    /** Opens the gallery at the clicked image, as openGallery. */
    public final void showGallery(ArticleImage image) {
        openGallery(image);
    }

    /** Shows the top image at the given width, as bindTopImage. */
    public void loadHeroImage(int width) {
        bindTopImage(width);
    }

    /** Binds the header views, as bindHeader. */
    public void updateHeader() {
        bindHeader();
    }

    /** Whether the article's text and images are withheld from this reader, as isRestricted. */
    public final boolean isArticleHidden() {
        return isRestricted();
    }

    /** A translation is shown: the disclaimer offering the original appears, as showOriginal hides it. */
    public void onPageEnter() {
        translationDisclaimer.setVisibility(VISIBLE);
    }

    /** Builds the content views once the subscription state has data, as bindContent. */
    public void buildContent() {
        bindContent();
    }

    /** Loads the article again after its access changed (a purchase), which refreshes its stats. */
    public void loadArticleStats(boolean showToolbarLogo) {
        loadArticle(showToolbarLogo);
    }

    /** The PDF pages of the article's issue, for the page views the article opens. */
    public PdfDocumentProvider pdfController;

    public void setPdfController(PdfDocumentProvider pdfController) {
        this.pdfController = pdfController;
    }
}
