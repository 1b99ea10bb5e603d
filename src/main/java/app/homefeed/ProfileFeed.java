package app.homefeed;

import android.text.TextUtils;

import app.analytics.ResultMapper;
import app.catalog.SocialProfileApi;
import catalog.CatalogMapper;
import mi.CollectionCacheManager;
import mi.EmptyStateB;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import app.core.NetworkUtils;
import core.ValueHolder;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import feeditems.FeedItem;
import app.handlers.MappingFunction;
import app.handlers.ResultConsumer;
import account.payment.JsonUtils;
import pending.PendingItem;
import preview.ArticlePreviewLayoutManager;
import streams.StreamUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ProfileFeed
    extends BaseHomeFeed {
    public final String sort;
    public ArticlePreviewLayoutManager profileStore;
    public CollectionCacheManager bookmarkStore;
    public EmptyStateB feedStore;
    public sm.e_2<PendingItem> items2 = new sm.c_2<>(new sm.c_2.c_3<>(16));

    public String profileId;
    public String resolvedProfileId;
    public boolean useRemote;
    public boolean complete;
    public String lastToken = "0";

    public ProfileFeed(Service service, String profileId, String sort) {
        super(service);
        this.profileId = profileId;
        this.resolvedProfileId = profileId;
        this.sort = sort;

        MainComponent rootComponent = (MainComponent) ServiceLocator.getInstance()
            .rootComponent;
        profileStore = rootComponent.httpClientProvider.get();
        bookmarkStore = rootComponent.networkProvider.get();
        feedStore = rootComponent.connectivityProvider.get();
        if (NetworkUtils.isNetworkConnected()) {
            if (profileId == null) {
                ServiceLocator.getInstance().context.deleteFile("profile_feed_cache");
            }
        }

        // Resolve the profile id, then pass the mapped result to the consumer
        vl.z_2 source = profileIdSource();
        ResultMapper mapper = new ResultMapper(this);
        ResultConsumer consumer = new ResultConsumer(this);
        yl.e_2 onError = am.a_2.e;
        cm.g_2 observer = new cm.g_2<>(consumer, onError);
        Objects.requireNonNull(observer, "observer is null");
        try {
            source.c(new im.l_2.a_2<>(observer, mapper));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            d.a_2.v(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public boolean matchesProfile(String profileId) {
        if (resolvedProfileId != null || profileId != null) {
            String currentId = this.profileId;
            if (currentId == null || !currentId.equals(profileId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return new ProfileParams(this);
    }

    @Override
    public boolean hasMore() {
        return complete;
    }

    @Override
    public vl.p_2<List<FeedItem>> loadFromNetwork() {
        if (useRemote) {
            vl.v_2 response;
            if (!NetworkUtils.isNetworkConnected()) {
                complete = true;
                CachedProfileLoader loader = new CachedProfileLoader(this);
                response = toFeedItems(new im.n_2<>(loader));
            } else {
                vl.v_2<ValueHolder<String>> source = profileIdSource()
                        .p(rm.a_2.b);
                FeedFetcher fetcher = new FeedFetcher(this);
                response = new im.l_2<>(source, fetcher);
            }
            return response.A();
        }

        sm.e_2<PendingItem> pending = items2;
        MappingFunction transform = new MappingFunction(this);
        hm.x_2 mapped = new hm.x_2<>(pending, transform);
        vl.p_2 flattened = new hm.d0_2<>(mapped, null).A();
        am.b_2.a(16, "capacityHint");
        return new hm.i0_2<>(flattened, 16).A();
    }

    @Override
    public vl.p_2<List<FeedItem>> resolveMissingArticles(List<FeedItem> items) {
        return super.resolveMissingArticles(items)
            .g(new CatalogMapper(this, items));
    }

    @Override
    public String getFeedName() {
        return "profile";
    }

    @Override
    public void notifyProgress(JsonArray jsonItems, int current, int total) {
        if (resolvedProfileId != null) {
            return;
        }

        // Append the new items to the cached feed on disk
        FileInputStream oldStream = null;

        try {
            oldStream = ServiceLocator.getInstance().context.openFileInput("profile_feed_cache");
        } catch (Exception e) {}

        try {
            if (oldStream != null) {
                StringBuilder sb = StreamUtils.readStream(oldStream);
                JsonArray oldItems = (new JsonParser()).parse(sb.toString()).getAsJsonArray();
                oldItems.addAll(jsonItems);

                jsonItems = oldItems;
            }

            FileOutputStream stream = ServiceLocator.getInstance().context.openFileOutput("profile_feed_cache", 0);
            stream.write(jsonItems.toString().getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetState() {
        lastToken = "0";
        useRemote = false;
    }

    public final vl.v_2<ValueHolder<String>> profileIdSource() {
        vl.v_2<ValueHolder<String>> source;
        if (TextUtils.isEmpty(profileId) && NetworkUtils.isNetworkConnected()) {
            source = SocialProfileApi.getCurrentProfile()
                .o(new yl.h_2() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        JsonElement element = (JsonElement) o;
                        ProfileFeed.this.profileId = JsonUtils.getJsonString(element, "ProfileId");
                        return ValueHolder.of(ProfileFeed.this.profileId);
                    }
                });
        } else {
            ValueHolder holder = ValueHolder.of(profileId);
            source = new im.k_2<>(holder);
        }

        return source;
    }
}
