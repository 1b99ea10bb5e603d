/*
 * Assembles the block list of the publications home feed and publishes it through RxJava. On first
 * load, buildFlowBlocks fetches the user's interest tags and then subscribes a HomeBlocksSource
 * whose subscribe calls loadBlocks. loadBlocks waits for a service and loads categories and
 * favourite newspapers; onNewspapersLoaded then inserts the label, newspapers, optional banner,
 * categories and interests blocks into the shared list and emits it. Later calls skip loading and
 * only add a categories or interests block when no adapter item already holds one. Helper classes
 * carry the same blocks list, emitter and service across asynchronous callbacks.
 */
package publications.home;

import adapters.BaseBlockAdapter;

import blocks.BannersSectionModel;
import app.feeditems.ContinueReadingSectionModel;
import feed.FeedItem;
import feeditems.HubItemModel;
import app.feed.model.HubSource;
import blocks.InterestsSectionModel;
import blocks.LabelSectionModel;
import blocks.NewspapersSectionModel;

import app.feed.callbacks.ReadingFlowListener;

import catalog.CatalogFilterModel;
import catalog.CatalogLoader;
import catalog.Category;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.comparisons.ComparisonsKt;

import app.core.Resource;
import app.core.SettingsKt;

import items.AdapterItem;

import app.homefeed.BaseHomeFeed;

import hub.HubState;

import app.catalog.ImageUrlApi;

import app.interests.InterestsManager;
import app.interests.RecommendMapper;
import app.interests.RecommendedInterestsMerger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.internal.operators.single.SingleJust;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.di2.ServiceLocator;

import ep.odyssey.PdfDocumentProvider;

import personalization.InterestsApi;
import personalization.TagsMapper;

import articlepreview.ArticlePreviewLayoutManager;

import app.data.newspaper.ServiceResult;

import sections.PublicationsHomeViewHolder;

import app.issues.ServiceHelper;

import app.search.FeaturedLoader;
import app.search.FilterCatalog;

import unnamed.SectionHeaderModel;

import app.homefeed2.ParallaxCardViewHolder;

public final class PublicationsHomeAdapter extends BaseBlockAdapter {

    /**
     * Localized strings read once from the application context; detailsLabel serves both as the
     * newspapers label text and as the filter title.
     */
    public final String detailsLabel;
    public final String interestsTitle;
    public final String interestsDescription;
    /**
     * Newspapers from the last successful load, sorted by name and then date; empty until then.
     */
    public List<? extends Publication> newspapers;
    /**
     * Source of the categories used by addCategoriesBlock. Its items value is read directly, so no
     * categories block is added before categories have arrived.
     */
    public final FeaturedLoader categoryStore;
    public final FilterCatalog newspaperRepository;
    /**
     * Set on first load when a service is available and kept across later calls; while null, no
     * interests block is added.
     */
    public InterestsManager interestsManager;

    public PublicationsHomeAdapter(
            BaseHomeFeed feed,
            ReadingFlowListener listener,
            PdfDocumentProvider provider,
            ArticlePreviewLayoutManager layoutManager,
            PreviewMode sharedPreviewMode,
            boolean isFractionalPageWidthAllowed,
            Runnable viewportAspectRatioProviderInvalidation
    ) {
        super(feed, listener, provider, layoutManager, sharedPreviewMode, isFractionalPageWidthAllowed, viewportAspectRatioProviderInvalidation);

        ServiceLocator.getInstance().applicationContext.getString(R.string.for_you);
        this.detailsLabel = ServiceLocator.getInstance().applicationContext.getString(R.string.newspaper_details_label);
        this.interestsTitle = ServiceLocator.getInstance().applicationContext.getString(R.string.recommended_interests);
        this.interestsDescription = ServiceLocator.getInstance().applicationContext.getString(R.string.recommended_interests_description);
        this.newspapers = EmptyList.INSTANCE;
        this.categoryStore = new FeaturedLoader();
        this.newspaperRepository = new FilterCatalog();
        // Installs the home factory so view types 15, 16, 17 and 23 get their holders from it.
        this.viewHolderFactory = new BlockViewFactory(listener);
    }

    /**
     * Blocks the calling thread. With no service it waits one second, clears the repository and
     * retries, and keeps doing so until a service is available or the emitter is disposed. The
     * same blocks list and emitter are kept across retries.
     */
    public final void loadBlocks(final List<FeedItem> blocks, final ObservableEmitter<List<FeedItem>> emitter) throws InterruptedException {
        Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
        if (service != null) {
            final Service service2 = service;
            // One filter serves both fetches: this service's favourites, sorted by date.
            final NewspaperFilter filter = buildFilter(service2);

            // fetchItems receives a NewspapersLoader that repeats the newspaper fetch when
            // invoked; when fetchItems itself returns non-null, the fetch is also started here.
            if (categoryStore.fetchItems(new NewspapersLoader(this, filter, blocks, emitter, service2)) != null) {
                final Resource<List<Publication>> newspapersResult =
                        newspaperRepository.fetchNewspapers(filter, true,
                                new NewspapersResultHandler(filter, blocks, emitter, service2));
                // A non-null return is handled at once on this thread; the handler passed in
                // forwards any result it is given to the same method.
                if (newspapersResult != null) {
                    onNewspapersLoaded(blocks, emitter, newspapersResult, service2);
                }
            }

        } else {
            while (!emitter.isDisposed()) {
                Thread.sleep(1000L);
                newspaperRepository.clear();
                if (ServiceHelper.getService("ServiceLocator.getInstance()") != null) {
                    loadBlocks(blocks, emitter);
                    return;
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void onNewspapersLoaded(List<FeedItem> blocks, ObservableEmitter<List<FeedItem>> emitter, Resource<List<Publication>> newspapersResult, Service service) {
        try {
            // Only a Success builds and emits blocks. An Error retries after one second while the
            // emitter is live, and any other Resource does nothing.
            if (newspapersResult instanceof Resource.Success) {
                // The banner flag comes from user preferences and defaults to false.
                boolean shouldAddBanner = ((Boolean) SettingsKt.getUserSettings("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings").preferences.getBoolean("is_showing_banners_on_homescreen", false)).booleanValue();
                // The banner goes in at index 4 before the inserts at 0 and 1, so it ends at index
                // 6. With five blocks it is placed at 4, the label shifts it to 5 and the
                // newspapers section shifts it to 6. Lists of four or fewer blocks get no banner.
                if (shouldAddBanner && blocks.size() > 4) {
                    blocks.add(4, new BannersSectionModel());
                }
                List<Publication> newspapers = (List<Publication>) ((Resource.Success) newspapersResult).value;
                CatalogLoader.load(service);
                // blockingGet waits on the calling thread for the thumbnail URL.
                String newspaperThumbnail = (String) ImageUrlApi.getThumbnailUrl(service).blockingGet();
                ServiceResult.NameComparator nameComparator = new ServiceResult.NameComparator();
                ServiceResult.DateComparator dateComparator = new ServiceResult.DateComparator();
                // Sorted by name, with date breaking ties between equal names.
                this.newspapers = CollectionsKt.sortedWith(newspapers, ComparisonsKt.then(nameComparator, dateComparator));
                // The label goes first; its last argument is true when no newspapers were
                // returned.
                blocks.add(0, new LabelSectionModel(HubSource.Type.NEWSPAPER, this.detailsLabel, "0", new Date(), this.newspapers.isEmpty()));
                Iterable sorted = this.newspapers;
                // Initial capacity is the list size, or 10 when the size is not known.
                ArrayList newspaperItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                for (Object o : sorted) {
                    Publication item = (Publication) o;
                    newspaperItems.add(new HubItem.Newspaper(item, true, false, false, true));
                }
                HubState hubState = new HubState(false, newspaperThumbnail, CatalogFilterModel.createAllFilter(), EmptyList.INSTANCE, newspaperItems, null, 32);
                // Index 1 places the newspapers section right after the label.
                blocks.add(1, new NewspapersSectionModel(hubState));
                // Categories and interests are placed after the label, newspapers and banner
                // inserts, so their positions are counted on the updated list.
                addCategoriesBlock(blocks);
                addInterestsBlock(blocks);

                // The same list instance, now mutated, is emitted, so anyone holding it sees these
                // inserts.
                emitter.onNext(blocks);
            } else if (newspapersResult instanceof Resource.Error && !emitter.isDisposed()) {
                Thread.sleep(1000L);
                newspaperRepository.clear();
                // The recursion restarts the whole load, including the service lookup.
                loadBlocks(blocks, emitter);
            }
        } catch (Throwable error) {
            // sneakyThrow rethrows any Throwable, including the InterruptedException from sleep,
            // without wrapping it.
            throw sneakyThrow(error);
        }
    }

    @Override
    public Observable<List<FeedItem>> buildFlowBlocks(List<FeedItem> blocks) {
        Service service;
        List<AdapterItem> loadedItems = this.items;
        // First load is when there are no items, or a single item that is a placeholder.
        if ((loadedItems.size() == 0 ? true : (loadedItems.size() == 1 && isPlaceholderOnly()))) {
            service = ServiceHelper.getService("ServiceLocator.getInstance()");
            // Without a service, the previous manager, if any, is kept.
            if (service != null)
                interestsManager = new InterestsManager(service);

            InterestsManager interestsManager = this.interestsManager;
            Single single;
            if (interestsManager != null) {
                interestsManager.tags.clear();
                interestsManager.topics.clear();
                // recommended and selected are shared by the merger and mapper steps of this one
                // request.
                List recommended = new ArrayList();
                List selected = new ArrayList();
                InterestsApi api = interestsManager.api;
                Service managerService = interestsManager.service;
                Objects.requireNonNull(api);
                // Requests the personalization tags endpoint with no body; the result passes
                // through TagsMapper, then RecommendedInterestsMerger, then RecommendMapper.
                ServiceRequest request = new ServiceRequest(managerService, "personalization/v1/user/tags");
                request.body = null;
                single = request.execute().map(new TagsMapper<>(api)).flatMap(
                        new RecommendedInterestsMerger<>(interestsManager, recommended, selected)
                ).map(
                        new RecommendMapper<>(interestsManager, recommended, selected)
                );
            } else {
                List empty = EmptyList.INSTANCE;
                // With no manager, an empty list is emitted at once so block loading still starts.
                single = new SingleJust<>(empty);
            }
            // BlocksFunction ignores the interests list and only delays loadBlocks until the
            // interests request has finished, so that request is done before addInterestsBlock
            // runs.
            return single.flatMapObservable(new BlocksFunction(this, blocks));
        } else {
            // look for categories and interests blocks IF the feed already loaded
            boolean hasCategories, hasInterests;
            List<AdapterItem> adapterItems = this.items;
            if (!adapterItems.isEmpty()) {
                // Looks for an item whose block has view type 23, the type BlockViewFactory builds
                // the categories holder for; items without a block are skipped.
                Iterator tempIterator = adapterItems.iterator();
                do {
                    if (!tempIterator.hasNext()) {
                        hasCategories = false;
                        break;
                    }
                    AdapterItem it = (AdapterItem) tempIterator.next();
                    FeedItem item = it.block;
                    if ((item != null) ? item.getViewType() == 23 : false) {
                        hasCategories = true;
                        break;
                    }

                } while (true);
            } else {
                hasCategories = false;
            }
            if (!hasCategories)
                addCategoriesBlock(blocks);

            adapterItems = this.items;
            if (!adapterItems.isEmpty()) {
                // The same scan for view type 25; addInterestsBlock is skipped when a match is
                // found.
                Iterator tempIterator = adapterItems.iterator();
                do {
                    if (!tempIterator.hasNext()) {
                        hasInterests = false;
                        break;
                    }
                    AdapterItem it = (AdapterItem) tempIterator.next();
                    FeedItem item = it.block;
                    if ((item != null) ? item.getViewType() == 25 : false) {
                        hasInterests = true;
                        break;
                    }
                } while (true);
            } else {
                hasInterests = false;
            }
            if (!hasInterests)
                addInterestsBlock(blocks);

            // Blocks are emitted at once, with no network loading.
            return new ObservableJust<>(blocks);
        }
    }

    @Override
    public void onViewRecycled(ParallaxCardViewHolder holder) {
        super.onViewRecycled(holder);

        // Releases the nested list and stores its recycler state on the holder, where a later bind
        // can read it.
        if (holder instanceof PublicationsHomeViewHolder) {
            PublicationsHomeViewHolder publicationsHolder = (PublicationsHomeViewHolder) holder;
            publicationsHolder.getBinding().list.release();
            publicationsHolder.recyclerState = publicationsHolder.getBinding().getRecyclerState();
        }
    }

    /**
     * Inserts one categories block after the block at which the count of continue-reading sections
     * reaches three, counting adapter items first and then blocks in order. Example: one in items
     * and blocks holding them at indexes 2 and 5 gives counts 2 and 3, so the block goes to index
     * 6. If the items alone give three, it goes to index 1 unless the first block is itself one;
     * with more than three nothing is added.
     */
    public final List<FeedItem> addCategoriesBlock(List<FeedItem> blocks) {
        // Null until the category store has loaded; the list is then returned unchanged.
        Iterable loadedCategories = (List<Category>) this.categoryStore.items.getValue();
        if (loadedCategories != null) {
            ArrayList<HubItem.Category> categories = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loadedCategories, 10));
            for (Object o : loadedCategories) {
                Category item = (Category) o;
                categories.add(new HubItem.Category(item));
            }
            HubItemModel hubItemModel = new HubItemModel(categories, categoryStore.filter);

            List<AdapterItem> adapterItems = this.items;
            int continueReadingSectionCount = 0;
            if (!adapterItems.isEmpty()) {
                Iterator viewFlowBlock = adapterItems.iterator();
                while (viewFlowBlock.hasNext()) {
                    AdapterItem it = (AdapterItem) viewFlowBlock.next();
                    if (it.block instanceof ContinueReadingSectionModel) {
                        continueReadingSectionCount++;
                        // Guards the counter against int overflow.
                        if (continueReadingSectionCount < 0)
                            CollectionsKt.throwCountOverflow();
                    }
                }
            }

            // blockCount is read once; the loop ends right after its single insert, so the size
            // change never matters.
            int blockCount = blocks.size();
            int index = 0;

            while (index < blockCount) {
                if (blocks.get(index) instanceof ContinueReadingSectionModel) {
                    ++continueReadingSectionCount;
                }
                if (continueReadingSectionCount == 3) {
                    blocks.add(index + 1, hubItemModel);
                    break;
                }

                ++index;
            }
        }
        return blocks;
    }

    /**
     * Uses the same placement rule as addCategoriesBlock, but at a count of four, and only when
     * the interests manager has a non-empty selected list. It adds a section header followed by an
     * interests section built from that list.
     */
    public final List<FeedItem> addInterestsBlock(List<FeedItem> blocks) {
        InterestsManager interestsManager = this.interestsManager;
        if (interestsManager != null) {
            Collection selectedInterests = interestsManager.selected;
            if (selectedInterests != null && !selectedInterests.isEmpty()) {
                List<AdapterItem> adapterItems = this.items;
                int continueReadingSectionCount = 0;
                if (!adapterItems.isEmpty()) {
                    Iterator viewFlowBlock = adapterItems.iterator();
                    while (viewFlowBlock.hasNext()) {
                        AdapterItem it = (AdapterItem) viewFlowBlock.next();
                        if (it.block instanceof ContinueReadingSectionModel) {
                            ++continueReadingSectionCount;
                            if (continueReadingSectionCount < 0)
                                CollectionsKt.throwCountOverflow();
                        }
                    }
                }

                int blockCount = blocks.size();
                int index = 0;

                while (index < blockCount) {
                    if (blocks.get(index) instanceof ContinueReadingSectionModel) {
                        ++continueReadingSectionCount;
                    }
                    if (continueReadingSectionCount == 4) { //show once after 4th continue reading item
                        InterestsManager manager = this.interestsManager;
                        List selectedRecommendedInterests = (manager != null) ? manager.selected : null;
                        if (selectedRecommendedInterests == null)
                            selectedRecommendedInterests = EmptyList.INSTANCE;
                        InterestsSectionModel interests = new InterestsSectionModel(selectedRecommendedInterests);
                        HubSource.Type type = HubSource.Type.INTERESTS;
                        SectionHeaderModel header = new SectionHeaderModel(type, this.interestsTitle, this.interestsDescription);
                        blocks.add(index + 1, interests);
                        // Both inserts go to index + 1, so the header, added second, pushes the
                        // interests section down and ends up above it.
                        blocks.add(index + 1, header);
                        break;
                    }
                    ++index;
                }
            }
        }
        return blocks;
    }

    /**
     * Builds a filter for this service's favourite publications, sorted by date and titled with
     * detailsLabel. The service must not be null, since its id is read.
     */
    public final NewspaperFilter buildFilter(Service service) {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
        filter.setSortType(NewspaperFilter.SortType.Date);
        filter.setService(service);
        filter.setTitle(detailsLabel);
        filter.setServiceId(service.getId());
        return filter;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * RxJava mapping step run once the interests Single succeeds. It discards the interests and
     * returns a new Observable whose every subscription runs loadBlocks with the captured blocks
     * list.
     */
    static final class BlocksFunction implements Function<List, ObservableSource<List<FeedItem>>> {
        final PublicationsHomeAdapter owner;

        final List<FeedItem> blocks;

        BlocksFunction(PublicationsHomeAdapter owner, List<FeedItem> blocks) {
            this.owner = owner;
            this.blocks = blocks;
        }

        @Override
        public ObservableSource<List<FeedItem>> apply(List interests) {
            return new ObservableCreate<>(new HomeBlocksSource<>(this));
        }
    }

    /**
     * Callback given to fetchNewspapers by loadBlocks. It passes whatever Resource it receives to
     * onNewspapersLoaded with the captured blocks, emitter and service. As an inner class, it
     * calls the enclosing adapter directly.
     */
    private class NewspapersResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
        final List<FeedItem> blocks;

        final ObservableEmitter<List<FeedItem>> emitter;

        final Service service2;

        NewspapersResultHandler(NewspaperFilter filter, List<FeedItem> blocks, ObservableEmitter<List<FeedItem>> emitter, Service service2) {
            super(1);
            this.blocks = blocks;
            this.emitter = emitter;
            this.service2 = service2;
        }

        @Override
        public Unit invoke(Object newspapersResult) {
            onNewspapersLoaded(blocks, emitter, (Resource<List<Publication>>) newspapersResult, service2);
            return Unit.INSTANCE;
        }
    }

    /**
     * Callback given to the category store's fetchItems. When invoked, it ignores its argument and
     * fetches the newspapers, passing BlocksLoadCallback for a later result and handling a
     * non-null immediate result itself. BlocksLoadCallback reads these fields through its owner
     * reference.
     */
    static final class NewspapersLoader extends Lambda<Unit> implements Function1<Object, Unit> {
        final PublicationsHomeAdapter owner;

        final NewspaperFilter filter;

        final List<FeedItem> blocks;

        final ObservableEmitter<List<FeedItem>> emitter;

        final Service service;

        NewspapersLoader(PublicationsHomeAdapter owner, NewspaperFilter filter, List<FeedItem> blocks, ObservableEmitter<List<FeedItem>> emitter, Service service) {
            super(1);
            this.owner = owner;
            this.filter = filter;
            this.blocks = blocks;
            this.emitter = emitter;
            this.service = service;
        }

        @Override
        public Unit invoke(Object resource) {
            Resource<List<Publication>> newspapersResult = owner.newspaperRepository.fetchNewspapers(filter, true,
                    new BlocksLoadCallback(this));
            if (newspapersResult != null) {
                owner.onNewspapersLoaded(blocks, emitter, newspapersResult, service);
            }
            return Unit.INSTANCE;
        }
    }

}
