/*
 * Renders a gift-campaign card in the feed and handles its actions. bind takes a GiftItem, cancels
 * the previous binding's requests and closes its dialog, then styles the card from the campaign's
 * colors, texts, flags and optional custom image, and loads a newspaper thumbnail for type 1
 * gifts. The image request and fetchDirectLink are both held in one CompositeDisposable, so bind
 * and unbind cancel them together. progressDialog is shared by showProgressDialog, dismissDialog
 * and those request paths. bind must run before fetchDirectLink, which reads giftDetails.
 */
package app.homefeed2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.AvatarView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.catalog.ResultMapper;
import app.gifts.GiftCampaign;
import app.data.Schedulers;
import app.di2.ServiceLocator;
import app.dialogs.DialogCancelListener;
import app.feed.callbacks.ReadingFlowListener;
import feed.FeedItem;
import app.feed.model.GiftItem;
import images.ImageLoader;
import app.payment.form.ResultConsumer;
import articlepreview.ArticlePreviewLayoutManager;
import app.tasks2.ServiceHelper;
import app.text.TextFormatter;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners2.ActionClickListener;
import app.ui.listeners2.DispatchingClickListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import ep.odyssey.PdfDocumentProvider;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

public class GiftViewHolder extends ParallaxCardViewHolder {
    public static final int DEFAULT_MODE = 0;

    public final View giftContainer;
    public final View defaultLayout;
    public final View customLayout;
    public final ImageView backgroundImage;
    /** The same view as backgroundImage, under the name the image loader reads it by. */
    public final ImageView imageView;

    public final Button openButton;

    public final NewspaperThumbnailView thumbnail;
    public final TextView thumbnailTitle;
    public final AvatarView avatarDefault;
    public final AvatarView avatarCustom;

    public final TextView userName;

    public final TextView userDescription;
    public final TextView userCustom;
    public final TextView userDescriptionCustom;

    public final View customShadow;
    public final View shareParent;
    public final Button shareButton;
    public final TextView shareDescription;

    public final Button shareButtonNotClaimed;
    public final TextView facebookText;

    /**
     * The progress dialog currently on screen, or null; volatile so that a write from one thread
     * is seen by others.
     */
    public volatile Dialog progressDialog;
    public Service service;
    /**
     * Campaign of the bound item; set by bind and read by fetchDirectLink for the gift id.
     */
    public GiftCampaign giftDetails;
    /**
     * URL of the last custom image requested. bind compares against it to skip reloading the same
     * image, and clears it when the campaign has no custom image.
     */
    public String lastImageUrl;
    public ReadingFlowListener callbacks;
    /**
     * Holds the in-flight subscriptions for the bound item so that bind and unbind can cancel them
     * in one call. clear, unlike dispose, leaves the container usable for the next binding.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GiftViewHolder(View itemView) {
        super(itemView);
        giftContainer = itemView.findViewById(R.id.gift_container);
        defaultLayout = itemView.findViewById(R.id.defaultLayout);
        customLayout = itemView.findViewById(R.id.customLayout);
        backgroundImage = (ImageView) itemView.findViewById(R.id.imageBackground);
        imageView = backgroundImage;
        openButton = (Button) itemView.findViewById(R.id.open_button);
        thumbnail = (NewspaperThumbnailView) itemView.findViewById(R.id.thumbnail);
        thumbnailTitle = (TextView) itemView.findViewById(R.id.thumbnailTitle);
        avatarDefault = (AvatarView) itemView.findViewById(R.id.avatarDefault);
        avatarCustom = (AvatarView) itemView.findViewById(R.id.avatarCustom);
        userName = (TextView) itemView.findViewById(R.id.user);
        userDescription = (TextView) itemView.findViewById(R.id.userDescription);
        userCustom = (TextView) itemView.findViewById(R.id.userCustom);
        userDescriptionCustom = (TextView) itemView.findViewById(R.id.userDescriptionCustom);
        customShadow = itemView.findViewById(R.id.customShadow);
        shareParent = itemView.findViewById(R.id.share_parent);
        shareButton = (Button) itemView.findViewById(R.id.share_button);
        shareDescription = (TextView) itemView.findViewById(R.id.share_description);
        shareButtonNotClaimed = (Button) itemView.findViewById(R.id.share_button_not_claimed);
        facebookText = (TextView) itemView.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.text);

        // The thumbnail and the open button share one ClickDispatcher, so both taps go through the
        // same handler. Each share button gets its own listener type.
        final ClickDispatcher clickListener = new ClickDispatcher(this);
        thumbnail.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(new ActionClickListener(this));
        shareButtonNotClaimed.setOnClickListener(new DispatchingClickListener(this));
    }

    /**
     * Releases what is tied to the bound item: it drops callbacks, clears both avatars and the
     * background image, closes the progress dialog, cancels pending requests and resets the
     * thumbnail.
     */
    public void unbind() {
        callbacks = null;
        avatarDefault.clear();
        avatarCustom.clear();
        dismissDialog();
        disposables.clear();
        ImageLoader.clear(itemView.getContext(), backgroundImage);
        thumbnail.reset();
    }

    public void bind(Service service, FeedItem item,
                     ReadingFlowListener callbacks,
                     PdfDocumentProvider pdfProvider,
                     ArticlePreviewLayoutManager layoutManager,
                     PreviewMode previewMode) {

        // The cast requires a GiftItem; any other FeedItem throws ClassCastException.
        final GiftItem giftItem = (GiftItem) item;
        this.service = service;
        this.giftDetails = giftItem.campaign;
        // Cancelling pending work and closing the dialog before taking the new callbacks keeps a
        // result for the previously bound gift from landing on this recycled holder.
        disposables.clear();
        dismissDialog();
        this.callbacks = callbacks;

        // A non-empty customAvatarUrl switches the card to the custom layout and the custom
        // avatar. The avatar of the unused layout is cleared so it keeps no stale image.
        final boolean custom = !TextUtils.isEmpty(giftDetails.customAvatarUrl);
        defaultLayout.setVisibility(custom ? View.GONE : View.VISIBLE);
        customLayout.setVisibility(custom ? View.VISIBLE : View.GONE);
        AvatarView avatarView = custom ? avatarCustom : avatarDefault;
        if(custom) {
            avatarDefault.clear();
        } else {
            avatarCustom.clear();
        }

        // .. Set colors
        int backgroundColor = Color.WHITE;
        if(!TextUtils.isEmpty(giftDetails.backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse. ORing
            // with 0xFF000000 forces full opacity: "#80123456" parses to 0x80123456 and becomes
            // 0xFF123456.
            backgroundColor = Color.parseColor(giftDetails.backgroundColor);
            backgroundColor = 0xFF000000 | backgroundColor;
        }

        giftContainer.setBackgroundColor(backgroundColor);
        // The shadow runs from the background's RGB at zero alpha to the opaque background, for
        // example from 0x00123456 to 0xFF123456, so it fades into the card color.
        customShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00FFFFFF & backgroundColor, backgroundColor}));

        // Without a custom URL the background image is cleared and hidden, and lastImageUrl is
        // reset so that a later binding with any URL loads again.
        if (TextUtils.isEmpty(giftDetails.customAvatarUrl)) {
            ImageLoader.clear(itemView.getContext(), backgroundImage);
            backgroundImage.setVisibility(View.GONE);
            lastImageUrl = null;
        } else {
            backgroundImage.setVisibility(View.VISIBLE);
            if(!giftDetails.customAvatarUrl.equals(lastImageUrl)) {
                // Reloads only when the URL differs from the last one. The result arrives on the
                // main thread and goes to ResultConsumer, and errors go to
                // Functions.ON_ERROR_MISSING, which reports them to RxJavaPlugins. Adding the
                // request to disposables lets a rebind cancel it.
                Disposable subscription = Schedulers.campaigns()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);

                disposables.add(subscription);
            }
        }

        final int textColor = giftDetails.textColor;
        // The campaign's textColor is applied to every text view on the card, the title view
        // included.
        final TextView[] txtViews = new TextView[]{facebookText, userName, userDescription, userCustom, userDescriptionCustom, shareDescription};
        for (TextView txt : txtViews) txt.setTextColor(textColor);

        facebookText.setText(giftDetails.title);
        final TextView[] descNames = new TextView[]{userDescription, userDescriptionCustom};
        // Both description views get the same text and are hidden when it is empty, so whichever
        // layout is visible shows it.
        for (TextView txt : descNames) {
            txt.setText(giftDetails.description);
            txt.setVisibility(TextUtils.isEmpty(giftDetails.description) ? View.GONE : View.VISIBLE);
        }

        // shareParent shows only for a claimed, shareable gift and shareButtonNotClaimed only for
        // an unclaimed one, so at most one share control is visible. The open button needs status
        // 40, not opened and not claimed.
        shareParent.setVisibility(giftDetails.canShare && giftDetails.claimed ? View.VISIBLE : View.GONE);
        shareButtonNotClaimed.setVisibility(giftDetails.canShare && !giftDetails.claimed ? View.VISIBLE : View.GONE);
        openButton.setVisibility(giftDetails.status == 40 && !giftDetails.opened && !giftDetails.claimed ? View.VISIBLE : View.GONE);

        final Button[] buttons = new Button[]{shareButton, openButton};
        for (final Button btn : buttons) {
            // An empty buttonColor falls back to the pressreader_main_green resource. Otherwise
            // the string is parsed, and a value that cannot be parsed throws.
            btn.setBackgroundColor(TextUtils.isEmpty(giftDetails.buttonColor) ? itemView.getContext().getResources().getColor(R.color.pressreader_main_green) : Color.parseColor(giftDetails.buttonColor));
        }

        // The copies-left text appears only while copies remain, status is 40 and the gift is not
        // claimed. The count is placed into the copies_left string and rendered as HTML; in every
        // other case the title reads menu_issue_open.
        if (giftDetails.copiesLeft > 0 && giftDetails.status == 40 && !giftDetails.claimed) {
            thumbnailTitle.setText(Html.fromHtml(ServiceLocator.getInstance().applicationContext.getString(R.string.copies_left, TextFormatter.format(android.support.v4.media.b_2.a("<b>"), giftDetails.copiesLeft, "</b>"))));
        } else {
            thumbnailTitle.setText(R.string.menu_issue_open);
        }
        userName.setText(giftDetails.userName);
        userCustom.setText(giftDetails.userName);
        // The avatar of whichever layout is visible gets the user's name and avatar URL.
        avatarView.setUser(giftDetails.userName, giftDetails.userAvatarUrl);

        boolean hasThumbnail = false;
        // A thumbnail is drawn only for type 1 gifts that carry newspaperInfo, and it spans the
        // layout manager's width.
        if(giftDetails.type == 1 && giftDetails.newspaperInfo != null) {
            NewspaperIconLoader iconLoader = new NewspaperIconLoader(this, giftDetails.newspaperInfo);

            int width = layoutManager.width;
            iconLoader.width = width;

            // Height is capped at half the layout height, and also at the image's scaled height
            // when its size is known. Example: width 720 and a 1000x1500 image give 1500*720/1000
            // = 1080; with a layout height of 1600 the cap is 800, so 800 is used.
            int height = layoutManager.height / 2;
            if(giftDetails.imageHeight > 0 && giftDetails.imageWidth > 0) {
                int scaleHeight = (int) (giftDetails.imageHeight * 1f * width / giftDetails.imageWidth);
                height = Math.min(height, scaleHeight);
            }
            thumbnail.load(width, height, iconLoader);
            thumbnail.requestLayout();
            hasThumbnail = true;
        }

        // Every other gift resets the thumbnail, so a recycled holder shows none from the previous
        // item.
        if(!hasThumbnail) {
            thumbnail.reset();
        }
    }

    /**
     * Dismisses the dialog only if it is showing, and nulls the field either way so that
     * showProgressDialog builds a fresh one next time.
     */
    public final void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Returns early while a dialog is already up, so repeated taps do not stack dialogs. The new
     * dialog is cancelable, closes on an outside touch, and reports its cancel to
     * DialogCancelListener.
     */
    public final void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = ServiceLocator.getInstance().getLanguageProvider().createProgressDialog(itemView.getContext(), "", ServiceLocator.getInstance().applicationContext.getResources().getString(R.string.dlg_processing), true, true, null);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
    }

    /**
     * Shows the progress dialog, then requests v1/gifts/{giftId}/directlink/ from the shared
     * service, extracts the URL with ResultMapper.URL_EXTRACTOR and delivers it on the main
     * thread.
     */
    public final void fetchDirectLink() {
        showProgressDialog();

        final ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), String.format("v1/gifts/%s/directlink/", giftDetails.giftId));

        final Single stream = request.execute()
                .map(ResultMapper.URL_EXTRACTOR)
                .observeOn(AndroidSchedulers.mainThread());

        // Success goes to ItemActionConsumer and failure to ItemErrorConsumer, both bound to this
        // holder. The observer is added to disposables so that bind or unbind cancels the request.
        final ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new ItemActionConsumer(this, 0), new ItemErrorConsumer(this, 1));
        stream.subscribe(subscriber);
        disposables.add(subscriber);
    }
}
