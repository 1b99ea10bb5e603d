/*
 * Wraps one target object and a kind so that a single Runnable class can carry many different
 * deferred actions. Each constructor stores the target and fixes kind. run casts the target back
 * and performs the matching action. These range from single calls, such as refreshing a view or
 * cancelling a dialog, to longer sequences. Kind 19 is handled by the default branch. It restores
 * the stored sessions and verifies each one's credentials with a blocking network call, so it
 * holds up the thread that runs it.
 */
package app.events;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.recyclerview.widget.LinearLayoutManager;

import auth.AuthorizationFragment;

import bo.app.k1_2;

import app.campaign.GiftedIssueCampaignFragment;

import app.collections.ui.FeedAdapter;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.BackgroundInAppMessagePreparer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.pelridor.ArticleScreen;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorScreen;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.OrderImageView;
import com.thanthi.dtnext.dtnextapplication.R;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.services.AccountService;

import retrofit2.converter.gson.GsonConverterFactory;

import dialogs.DialogController;

import entities.CardValues;
import entities.CardValuesAdapter;
import entities.ListAdapterFactory;
import entities.MapAdapterFactory;

import okhttp3.OkHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.di2.ServiceLocator;

import com.google.android.exoplayer2.Player;

import app.reading2.Article;

import app.navigation2.ActivityRegistry;
import app.navigation2.NavigationHost;

import network.HttpSettings;
import network.TwitterAuthInterceptor;

import app.handlers.ArticleDetailsListener;

import retrofit2.Retrofit;

import sessions.SessionMonitor;
import sessions.SessionVerifier;

import tasks.TaskHost;

import twitter.BaseSession;
import twitter.KitCore;
import twitter.SessionStore;
import twitter.UserSession;

/**
 * Runs one of several deferred actions on a single target, chosen by {@code kind}.
 */
public final class SwitchRunnable implements Runnable {

    /**
     * Only the constructors set this, one value per target type, so the cast in each branch
     * matches the stored target.
     */
    public final int kind;
    public final Object target;

    public SwitchRunnable(Context target) {
        this.kind = 0;
        this.target = target;
    }

    public SwitchRunnable(IInAppMessage target) {
        this.kind = 1;
        this.target = target;
    }

    public SwitchRunnable(TaskHost target) {
        this.kind = 2;
        this.target = target;
    }

    public SwitchRunnable(DefaultTimeBar target) {
        this.kind = 3;
        this.target = target;
    }

    public SwitchRunnable(PlayerControlView target) {
        this.kind = 4;
        this.target = target;
    }

    public SwitchRunnable(SphericalGLSurfaceView target) {
        this.kind = 5;
        this.target = target;
    }

    public SwitchRunnable(ArticleDetailsListener target) {
        this.kind = 6;
        this.target = target;
    }

    public SwitchRunnable(AuthorizationFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public SwitchRunnable(GiftedIssueCampaignFragment target) {
        this.kind = 8;
        this.target = target;
    }

    public SwitchRunnable(PageSliderView target) {
        this.kind = 9;
        this.target = target;
    }

    public SwitchRunnable(BookmarksView target) {
        this.kind = 10;
        this.target = target;
    }

    public SwitchRunnable(HomeFeedView target) {
        this.kind = 11;
        this.target = target;
    }

    public SwitchRunnable(AnimatedPagePreview.PreviewTarget target) {
        this.kind = 12;
        this.target = target;
    }

    public SwitchRunnable(FeedAdapter target) {
        this.kind = 13;
        this.target = target;
    }

    public SwitchRunnable(PelriDorScreen target) {
        this.kind = 14;
        this.target = target;
    }

    public SwitchRunnable(ArticleScreen.ScriptInterface target) {
        this.kind = 15;
        this.target = target;
    }

    public SwitchRunnable(DialogController target) {
        this.kind = 16;
        this.target = target;
    }

    public SwitchRunnable(AvatarView target) {
        this.kind = 17;
        this.target = target;
    }

    public SwitchRunnable(OrderImageView target) {
        this.kind = 18;
        this.target = target;
    }

    public SwitchRunnable(SessionMonitor target) {
        this.kind = 19;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                k1_2.a((Context) this.target);
                return;
            case 1:
                BackgroundInAppMessagePreparer.BackgroundPreparationRunnable._lambda$displayPreparedInAppMessage$0((IInAppMessage) this.target);
                return;
            case 2: {
                TaskHost host = (TaskHost) this.target;
                // The work is not done here: a new HostTask for this host is handed to the host's
                // own executor, which decides the thread it runs on.
                host.executor.execute(new HostTask(host));
                return;
            }
            case 3: {
                DefaultTimeBar timeBar = (DefaultTimeBar) this.target;
                timeBar.f(false);
                return;
            }
            case 4: {
                PlayerControlView controller = (PlayerControlView) this.target;
                controller.k();
                return;
            }
            case 5: {
                SphericalGLSurfaceView view = (SphericalGLSurfaceView) this.target;
                Surface surface = view.h;
                // A null surface means there is nothing to release, so every run after the first
                // one that released it returns here.
                if (surface != null) {
                    Player.VideoComponent videoOutput = view.i;
                    if (videoOutput != null) {
                        // The surface is detached from the video output before it is released, so
                        // the output is not left holding a released surface.
                        videoOutput.clearVideoSurface(surface);
                    }
                    SurfaceTexture oldTexture = view.g;
                    Surface oldSurface = view.h;
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    // Both references are cleared after release, so a later run cannot release
                    // them a second time.
                    view.g = null;
                    view.h = null;
                    return;
                }
                return;
            }
            // Builds a new cancelable progress dialog with the processing message and stores it in
            // the newspaper view's progressDialog field, replacing any earlier reference. The
            // dialog is then shown.
            case 6:
                ((ArticleDetailsListener) this.target).newspaperView.progressDialog = new ProgressDialog(((ArticleDetailsListener) this.target).newspaperView, R.style.Theme_Pressreader_Light_Dialog_NoActionBar);
                ((ArticleDetailsListener) this.target).newspaperView.progressDialog.setMessage(((ArticleDetailsListener) this.target).newspaperView.getText(R.string.dlg_processing));
                ((ArticleDetailsListener) this.target).newspaperView.progressDialog.setCancelable(true);
                ((ArticleDetailsListener) this.target).newspaperView.progressDialog.show();
                return;
            // Shows an alert with an empty title and the authorization text formatted with one
            // string argument, passing null as the third argument.
            case 7:
                ((AuthorizationFragment) this.target).showAlertDialog("", ((AuthorizationFragment) this.target).getActivity().getString(R.string.authorization_text, "newsdesk.example"), null);
                return;
            case 8:
                ((GiftedIssueCampaignFragment) this.target).finish();
                return;
            case 9:
                ((PageSliderView) this.target).refresh();
                return;
            case 10:
                ((BookmarksView) this.target).reload();
                return;
            case 11: {
                // Scrolls to the pending article, or else to the saved position and offset.
                HomeFeedView feedView = (HomeFeedView) this.target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) feedView.recyclerView.getLayoutManager();
                // An empty pendingArticleId means no article is pending, so the saved position and
                // offset are used instead.
                if (!feedView.pendingArticleId.equals("")) {
                    Article article = new Article();
                    article.id = feedView.pendingArticleId;
                    // The probe article passed to indexOf carries only the pending id.
                    int position = feedView.adapter.indexOf(article);
                    // Position 0 is not scrolled to, and a missing layout manager also skips the
                    // scroll.
                    if (position != 0 && layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    // The pending id is cleared whether or not a scroll happened, so it is acted
                    // on at most once.
                    feedView.pendingArticleId = "";
                } else {
                    int pendingPosition = feedView.pendingPosition;
                    // Example: a pendingPosition of 5 with 3 items skips the scroll and keeps both
                    // values for a later run. With 10 items it scrolls to position 5 at
                    // pendingOffset, then resets the values to -1 and 0.
                    if (pendingPosition != -1 && pendingPosition < feedView.adapter.getItemCount()) {
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(feedView.pendingPosition, feedView.pendingOffset);
                        }
                        feedView.pendingPosition = -1;
                        feedView.pendingOffset = 0;
                    }
                }
                return;
            }
            // Calls the owner's animate with the float arguments swapped compared with the call in
            // PairRunnable kind 8: 1 to 0 instead of 0 to 1.
            case 12:
                ((AnimatedPagePreview.PreviewTarget) this.target).owner.animate(8, 0, 1.0f, 0.0f);
                return;
            // Assumes the new item was already appended to items, so its position is size - 1.
            // With an empty list this passes -1.
            case 13:
                ((FeedAdapter) this.target).notifyItemInserted(((FeedAdapter) this.target).items.size() - 1);
                return;
            case 14:
                // The router is found from the screen's item, and the activity is started for
                // result with request code 1984 and a null second argument.
                ServiceLocator.getInstance().getPreferenceStore().startActivityForResult(ActivityRegistry.findRouter(((PelriDorScreen) this.target).item), null, 1984);
                return;
            case 15: {
                ArticleScreen.ScriptInterface viewHolder = (ArticleScreen.ScriptInterface) this.target;
                // The owner is destroyed before its article is read for the host lookup, so
                // article must still be readable after destroy.
                viewHolder.owner.destroy();
                NavigationHost host = ActivityRegistry.findHost(viewHolder.owner.article);
                // Starts from the host's root router with request code 2008.
                ServiceLocator.getInstance().getPreferenceStore().startActivityForResult(host.getRootRouter(), null, 2008);
                return;
            }
            case 16:
                ((DialogController) this.target).cancel();
                return;
            case 17: {
                AvatarView avatarView = (AvatarView) this.target;
                // url is read when this runs, not when the runnable was built. Glide.with on the
                // image view ties the load to that view's lifecycle.
                Glide.with(avatarView.imageView).load(avatarView.url).apply(new RequestOptions().circleCrop()).into(avatarView.imageView);
                return;
            }
            case 18: {
                OrderImageView orderImageView = (OrderImageView) this.target;
                // Does nothing while the activity holding this view is finishing. Otherwise the
                // layout is requested first, and the listener, if any, is told afterwards.
                if (!ActivityRegistry.findActivity(orderImageView.getContext()).isFinishing()) {
                    orderImageView.requestLayout();
                    OrderImageView.LayoutListener listener = orderImageView.listener;
                    if (listener != null) {
                        listener.onLayoutRequested(orderImageView);
                    }
                }
                return;
            }
            default: {
                // Restores all sessions, verifies each one's credentials and records when this finished.
                SessionMonitor monitor = (SessionMonitor) this.target;
                SessionStore sessionStore = monitor.sessionStore;
                sessionStore.restoreAllSessions();
                // Iterates a read-only view of the session map, read after restoreAllSessions has
                // run.
                for (Iterator iterator = Collections.unmodifiableMap(sessionStore.sessionMap).values().iterator(); iterator.hasNext();) {
                    BaseSession session = (BaseSession) iterator.next();
                    SessionVerifier verifier = monitor.verifier;
                    Objects.requireNonNull(verifier);
                    // Each session is cast to UserSession, so any other session type throws
                    // ClassCastException and ends the run.
                    UserSession userSession = (UserSession) session;
                    Objects.requireNonNull(verifier.provider);
                    TwitterAuthConfig authConfig = KitCore.getInstance().authConfig;
                    // A null session throws here, outside the try below. That ends the loop, and
                    // the state update after it is skipped.
                    if (userSession == null) {
                        throw new IllegalArgumentException("Session must not be null.");
                    }
                    // A separate client, Retrofit instance and service are built for every
                    // session, because the auth interceptor is bound to that one session.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.certificatePinner(HttpSettings.certificatePinner());
                    TwitterAuthInterceptor interceptor = new TwitterAuthInterceptor(userSession, authConfig);
                    clientBuilder.interceptors().add(interceptor);
                    OkHttpClient client = new OkHttpClient(clientBuilder);
                    ConcurrentHashMap services = new ConcurrentHashMap<>();
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.client(client);
                    retrofitBuilder.baseUrl("https://api.twitter.com");
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ListAdapterFactory())
                            .registerTypeAdapterFactory(new MapAdapterFactory())
                            .registerTypeAdapter(CardValues.class, new CardValuesAdapter()).create();
                    Objects.requireNonNull(gson, "gson == null");
                    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                    retrofitBuilder.converterFactories().add(converterFactory);
                    Retrofit retrofit = retrofitBuilder.build();
                    if (!services.contains(AccountService.class)) {
                        services.putIfAbsent(AccountService.class, retrofit.create(AccountService.class));
                    }
                    AccountService accountService = (AccountService) services.get(AccountService.class);
                    // execute() makes the call synchronously and blocks until the server answers
                    // or the call fails. Catching IOException and RuntimeException keeps one
                    // failed verification from stopping the remaining sessions.
                    try {
                        accountService.verifyCredentials(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE).execute();
                    } catch (IOException | RuntimeException ignored) {
                        // Failed verifications are ignored.
                    }
                }
                SessionMonitor.MonitorState state = monitor.state;
                Objects.requireNonNull(monitor.clock);
                long currentTimeMillis = System.currentTimeMillis();
                // verifying and lastVerifiedAt are set together under the state's lock. A reader
                // that locks the same object never sees one updated without the other.
                synchronized (state) {
                    state.verifying = false;
                    state.lastVerifiedAt = currentTimeMillis;
                }
                return;
            }
        }
    }
}
