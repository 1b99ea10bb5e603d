/*
 * A home-feed card for a newspaper: it shows a cover background in an AnimatedImageSwitcher, a
 * list of issues, and a favourite toggle. bind stores the item, subscribes to the publication
 * provider, sets the favourite state, sizes the card and starts the cover load. Once the cover's
 * intrinsic size is known, the Glide targets write it to dimensions, and updateCoverSize
 * recomputes the layout and fills the list adapter. unbind clears subscriptions, releases images
 * and Glide targets, and zeroes dimensions so the next bind measures again.
 */
package app.homefeed2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.catalog.FavoriteManager;
import app.catalog.ImageUrlApi;
import app.covers.CoverLoadConsumer;
import app.di2.ServiceLocator;
import app.handlers.DispatchConsumer;
import util.Dimens;
import app.feed.callbacks.ReadingFlowListener;
import feed.FeedItem;
import app.feed.items.NewspaperItem;
import app.hotspot.HotspotTask;
import app.thumbnail.ThumbnailRequest;
import app.imaging.ImageRecycler;
import articlepreview.ArticlePreviewLayoutManager;
import app.payment.form.ResultConsumer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import ep.odyssey.PdfDocumentProvider;

import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public class NewspaperViewHolder extends ParallaxCardViewHolder {

    public final String tag = NewspaperViewHolder.class.getSimpleName();

    /**
     * Only right and bottom are ever set, with left and top left at zero, so width() and height()
     * give the cover's intrinsic size; zero means not yet known.
     */
    public final Rect dimensions = new Rect();
    /**
     * updateCoverSize adds this fixed height and minHeight around the cover container.
     */
    public final int shadowPadding = Dimens.dp(62);
    public final int minHeight = Dimens.dp(108);
    public static final int DEFAULT_TRANSLATION = 0;

    /**
     * Holds the provider lookup, favourite updates and thumbnail observers; unbind clears it so
     * work from an old bind cannot reach a reused card.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public final NewspaperListView listView;
    public final TextView favoriteText;
    public final ImageView favoriteIcon;
    public final ProgressBar favoriteProgress;

    public Service service;
    public View favoriteButton;
    public List<Publication> newspapers;
    public ArticlePreviewLayoutManager settings;
    public ReadingFlowListener listener;
    public Publication newspaper;
    /** The cid of the card's publication as the catalog last reported it. */
    public String currentCid;
    public boolean isFavorite;
    public com.bumptech.glide.request.target.Target coverTarget;
    public com.bumptech.glide.request.target.Target backTarget;

    public AnimatedImageSwitcher switcher;
    public final View tintView;

    public NewspaperViewHolder(View view) {
        super(view);

        switcher = view.findViewById(R.id.background);
        listView = view.findViewById(R.id.newspaperListView);
        favoriteIcon = view.findViewById(R.id.favoriteIcon);
        favoriteText = view.findViewById(R.id.favoriteText);
        favoriteProgress = view.findViewById(R.id.favoriteProgress);
        tintView = view.findViewById(R.id.tintView);

        favoriteButton = view.findViewById(R.id.favorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the inverse of isFavorite, the state the button shows.
                isFavorite = !isFavorite;

                // Sends the new state for this publication id on the io scheduler; HotspotTask
                // receives the outcome on the main thread.
                disposables.add(new FavoriteManager().updateSubscriptionByCid(service, newspaper.publicationId, isFavorite)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HotspotTask(NewspaperViewHolder.this)));
                // The UI shows the new state at once, before the request finishes.
                updateFavoriteState();
            }
        });

        listView.setListener(new NewspaperListView.Listener() {
        });
    }

    @Override
    public void setTranslation(int translation) {
        // The translation is halved and applied only the first time (-1) or when smaller than the
        // last one, so it never grows. Example: 100 then 60 apply 50 and then 30, while a later 80
        // (40) is ignored.
        translation /= 2;
        if (lastPlaceholderHeight == -1 || lastPlaceholderHeight > translation) {
            lastPlaceholderHeight = translation;
            listView.setTranslationX(translation);
        }

    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdfProvider, ArticlePreviewLayoutManager settings, PreviewMode previewMode) {
        NewspaperItem newspaperItem = (NewspaperItem) item;

        this.service = service;
        newspaper = newspaperItem.newspaper;
        newspapers = newspaperItem.newspapers;

        // Looks up the publication by id; ResultConsumer handles the result on the main thread,
        // and DispatchConsumer with the tag handles errors.
        disposables.add(
                ServiceLocator.getInstance().getNewspaperProvider().getById(newspaperItem.newspaper.publicationId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(this), new DispatchConsumer(tag)));

        // settings and listener must be assigned before updateCoverSize and loadCover, which read
        // settings.width and pass the listener on.
        this.settings = settings;
        this.listener = listener;

        isFavorite = newspaper.isFavorite;

        updateFavoriteState();
        updateCoverSize();
        loadCover(newspaper, false);
    }

    @Override
    public void unbind() {
        Context context = itemView.getContext();

        // clear() disposes the subscriptions but keeps the container usable for the next bind.
        disposables.clear();
        ImageRecycler.release(context, switcher.getBackgroundImage());
        ImageRecycler.release(context, switcher.getForegroundImage());
        ImageRecycler.clear(context, backTarget);
        backTarget = null;
        ImageRecycler.clear(context, coverTarget);
        coverTarget = null;
        listView.setAdapter(null);
        // Zeroing these lets the Glide targets take the next cover's size again.
        dimensions.right = 0;
        dimensions.bottom = 0;
    }

    public final void loadCover(Publication publication, boolean animated) {
        Context context = itemView.getContext();

        // Any previous background request is cleared before a new thumbnail request is built.
        ImageRecycler.clear(context, backTarget);
        backTarget = null;
        final ThumbnailRequest request = new ThumbnailRequest(publication);
        // The thumbnail is requested at half the layout width; for example, 1080 gives 540.
        int width = (int) ((settings.width) / 2.0);
        request.width = width;

        // Without a service, no thumbnail URL is requested and the cover stays unchanged.
        if (this.service != null) {
            Single thumbnailUrl = ImageUrlApi.getThumbnailUrl(this.service).observeOn(AndroidSchedulers.mainThread());
            CoverLoadConsumer onLoaded = new CoverLoadConsumer(this, context, request, animated);
            Consumer onError = Functions.ON_ERROR_MISSING;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onLoaded, onError);
            thumbnailUrl.subscribe(observer);
            disposables.add(observer);
        }
    }

    public final void updateCoverSize() {
        int outerWidth = this.settings.width;

        Rect rect = new Rect();
        itemView.getContext().getResources().getDrawable(R.drawable.shadow2).getPadding(rect);
        // The container width is the outer width minus 20dp on each side, divided by 1.25; at one
        // pixel per dp, 1080 gives (1080 - 40) / 1.25 = 832.
        int containerWidth = (int) ((outerWidth - Dimens.dp(20) * 2) / 1.25F);
        // When the cover size is unknown, the height is the outer width minus both fixed heights:
        // 1080 - 108 - 62 = 910 at one pixel per dp.
        int containerHeight = (outerWidth) - minHeight - shadowPadding;

        if (dimensions.width() > 0 && dimensions.height() > 0) {
            // A known cover size keeps its aspect ratio: an 800x1200 cover in an 832-wide
            // container gives 832 * 1200 / 800 = 1248.
            containerHeight = (int) (1.0F * containerWidth * dimensions.height() / dimensions.width());
        }

        int cardHeight = minHeight + shadowPadding + containerHeight;
        // The total height adds the shadow drawable's top and bottom padding to the card height.
        int totalHeight = cardHeight + rect.top + rect.bottom;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(outerWidth, totalHeight);
        switcher.setLayoutParams(params);

        tintView.getLayoutParams().width = outerWidth;
        tintView.getLayoutParams().height = totalHeight;
        tintView.requestLayout();

        // The list shows only once the cover size is known; otherwise it is INVISIBLE and still
        // keeps its space.
        if (dimensions.width() > 0 && dimensions.height() > 0) {
            listView.setVisibility(View.VISIBLE);
            listView.containerWidth = containerWidth;
            listView.containerHeight = containerHeight;
            listView.listener = listener;
            listView.settings = settings;
            NewspaperListView.NewspaperAdapter adapter = (NewspaperListView.NewspaperAdapter) listView.getAdapter();
            if (adapter == null) {
                // The adapter is created once and reused; later calls only replace its newspapers
                // and refresh it.
                adapter = listView.new NewspaperAdapter();
                listView.setAdapter(adapter);
            }
            adapter.newspapers = newspapers;
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateFavoriteState() {
        // Hides the progress and re-enables the button, then sets the icon and text from
        // isFavorite.
        favoriteProgress.setVisibility(View.INVISIBLE);
        favoriteButton.setEnabled(true);
        favoriteIcon.setImageResource(isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        favoriteText.setText(isFavorite ? R.string.my_publication : R.string.add_my_publications);
    }
}
