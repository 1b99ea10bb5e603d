/*
 * Wraps one of thirteen UI actions as a Runnable, chosen by the kind each constructor fixes along
 * with its target. run() casts the target back according to kind and calls into it. Kind 12 has no
 * case label and is served by the default branch. The branches touch views, dialogs, adapters and
 * routers, which Android requires on the main thread, so instances are meant to be posted there.
 */
package app.events;

import androidx.recyclerview.widget.RecyclerView;

import bo.app.q4_2;

import com.appboy.ui.AppboyFeedFragment;
import com.appboy.ui.inappmessage.InAppMessageWebViewClient;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView.AdapterRefresh;
import com.evsanor.pressreader.android.reading.pelridor.ArticleView;
import com.evsanor.pressreader.android.view.PagesView;

import app.core.OrderHelper;
import app.core.Resource;

import app.bookmark.edit.EditBookmarkDialog;

import app.collections.ui.FeedAdapter;

import app.subscription2.SubscriptionManager;

import app.di2.ServiceLocator;

import java.util.List;

public final class MainThreadAction implements Runnable {

    /**
     * Each constructor pairs one kind with one target type; run() relies on that pairing for its
     * casts.
     */
    public final int kind;
    public final Object target;

    public MainThreadAction(q4_2 context) {
        kind = 0;
        target = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kinds 0, 1 and 2 pass the target to a static helper of its own class.
                q4_2.a((q4_2)target);
                break;
            case 1:
                AppboyFeedFragment.f((AppboyFeedFragment)target);
                break;
            case 2:
                InAppMessageWebViewClient.a((InAppMessageWebViewClient)target);
                break;
            case 3:
                ((PlayerControlView)target).b();
                break;
            case 4:
                // Re-renders the outer newspaper view at its current page index, read when the
                // action runs rather than when it was built.
                NewspaperView view = ((NewspaperView.RefreshTask)target).outer;
                view.renderer.update(view.pageIndex);
                break;
            case 5:
                OrderHelper _this = (OrderHelper)target;
                try {
                    // Dismisses only while the activity is alive and the dialog is actually
                    // showing; any Throwable from dismissal is swallowed so a teardown race cannot
                    // crash the run.
                    if(_this.activity != null && (!_this.activity.isFinishing()) && _this.progressDialog != null && (_this.progressDialog.isShowing()))
                        _this.progressDialog.dismiss();
                } catch(Throwable ignored) {}
                break;
            case 6:
                // Publishes the account list to the shared subscriptions subject as a Success
                // resource, with false as the second argument.
                SubscriptionManager.subscriptionsSubject.onNext(new Resource.Success<>((List)target, false));
                break;
            case 7:
                ArticleDetailsView details = (ArticleDetailsView)target;
                // Binds the top image sized to the view's maximum image width at the time the
                // action runs.
                details.bindTopImage(details.getImageMaxWidth());
                break;
            case 8:
                ((EditBookmarkDialog)target).showBookmarkSelection();
                break;
            case 9:
                // The adapter can still be unset, so a null adapter turns the refresh into a
                // no-op.
                RecyclerView.Adapter adapter = ((AdapterRefresh)target).outer.recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 10:
                ((FeedAdapter)target).refresh();
                break;
            case 11:
                // Fetches the router from the provider and hands it to the preference store's
                // navigate call.
                com.bluelinelabs.conductor.Router router = ((ArticleView.RouterProvider)target).getRouter();
                ServiceLocator.getInstance().getPreferenceStore().navigate(router);
                break;
            default:
                // Reached by kind 12. It selects the first selected page in iteration order and
                // subtracts one; a selection of {3} moves to page index 2, and a null or empty
                // selection changes nothing.
                PagesView pager = (PagesView)target;
                if (pager.selectedPages != null && pager.selectedPages.size() > 0) {
                    pager.setCurrentPage(pager.selectedPages.iterator().next() - 1);
                    break;
                }
        }
    }

    public MainThreadAction(AppboyFeedFragment fragment) {
        kind = 1;
        target = fragment;
    }

    public MainThreadAction(EditBookmarkDialog context) {
        kind = 8;
        target = context;
    }

    public MainThreadAction(OrderHelper context) {
        kind = 5;
        target = context;
    }

    public MainThreadAction(List accounts) {
        kind = 6;
        target = accounts;
    }

    public MainThreadAction(ArticleDetailsView view) {
        kind = 7;
        target = view;
    }

    public MainThreadAction(AdapterRefresh adapterRefresh) {
        kind = 9;
        target = adapterRefresh;
    }

    public MainThreadAction(ArticleView.RouterProvider renderer) {
        kind = 11;
        target = renderer;
    }

    /**
     * Kind 12 has no case of its own in run(), so the default branch handles it.
     */
    public MainThreadAction(PagesView context) {
        kind = 12;
        target = context;
    }

    public MainThreadAction(InAppMessageWebViewClient client) {
        kind = 2;
        target = client;
    }

    public MainThreadAction(PlayerControlView playerControlView) {
        kind = 3;
        target = playerControlView;
    }

    public MainThreadAction(FeedAdapter adapter) {
        kind = 10;
        target = adapter;
    }

    public MainThreadAction(NewspaperView.RefreshTask refreshTask) {
        kind = 4;
        target = refreshTask;
    }
}
