/*
 * A single Rx Action that performs one of thirteen unrelated UI or network tasks, chosen by kind.
 * Each constructor pairs one payload type with one kind, and run casts the payload back to that
 * type. Both fields are final and are set only in the constructors, so the kind and the payload
 * type always agree. Kind 12 has no case label of its own and is reached through the default
 * branch.
 */
package app.handlers;

import android.view.View;

import app.articleview.CreatePostController;
import app.articleview.PaymentOptionsController;
import app.campaign.GiftedIssueCampaignFragment;
import app.catalog.HostResolver;
import app.di2.ServiceLocator;
import app.events.SwitchRunnable;
import app.homefeed2.GiftViewHolder;
import app.homefeed2.ItemActionConsumer;
import app.hotspot.HotspotManager;
import app.navigation2.ActivityRegistry;
import app.reading2.TextElementCallback;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import avatar.AvatarLoader;
import bus.EventBus;
import events.EmptyJsonAction;
import busevents.StringAction;
import com.bumptech.glide.request.RequestOptions;
import library.AddToLibraryTask;
import mi.PostPublisher;
import requests.DownloadRequest;
import requests.RequestExecutor;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import premium.ActivityCloser;
import tasks.Cancelable;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import ui.dialog.DocumentPresenter;

public final class DispatchRunnable implements Action
{
    /**
     * Values run from 0 to 12, and the constructors show which payload type goes with each one.
     */
    public final   int     kind;
    public final   Object  payload;



    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                NewspaperView newspaperView = (NewspaperView) payload;
                // With no render view there is nothing to refresh. Otherwise the display box is
                // refreshed and postInvalidate schedules a redraw, which Android allows from off
                // the main thread.
                if (newspaperView.renderView != null)
                {
                    newspaperView.renderView.getDisplayBox().refresh();
                    newspaperView.renderView.postInvalidate();
                }
                break;
            case 1:
                ((ActivityCloser) payload).finish();
                break;
            case 2:
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) payload;
                // The fragment's activity is looked up and cast to IdleTimeoutActivity. The
                // campaign's product is requested with auto-download and auto-open enabled, and a
                // SwitchRunnable for the fragment is passed along.
                IdleTimeoutActivity activityHelper = (IdleTimeoutActivity) ActivityRegistry.findActivity(fragment.getActivity());
                DownloadRequest.Builder builder = new DownloadRequest.Builder(fragment.campaign.productId);
                builder.autoDownload = true;
                builder.autoOpen = true;
                RequestExecutor.execute(activityHelper, builder, new SwitchRunnable(fragment));
                break;
            case 3:
                ((HotspotManager) payload).fetchHotspotStatus();
                break;
            case 4:
                // The topic string is wrapped in a StringAction and posted on the shared event
                // bus.
                EventBus.instance.post(new StringAction((String) payload));
                break;
            case 5:
                HostResolver resolver = (HostResolver) payload;
                // The path segment is the server-path table entry for the current server mode.
                String url = String.format("https://%s/%s/DeliveryQueue.ashx", "dq.delivery-qa.example",
                        XmlRequest.serverPaths.get(XmlRequest.serverMode));

                XmlRequest request = new XmlRequest("dq-discovery", false, false);
                request.reportErrors = false;
                // When each host element ends, its text is delivered to the resolver through
                // TextElementCallback.
                request.root.getChild("host").setEndTextElementListener(new TextElementCallback(resolver));
                request.endpoint = url;

                try
                {
                    // Any exception from the request is caught and dropped, so this case always
                    // completes without throwing.
                    request.execute(ServiceLocator.getInstance().getReviewProvider().getCurrent(), null, 30000);
                }
                catch (Exception ignore) {}
                break;
            case 6:
                // Dismisses the progress and finishes the CreatePostController held by the
                // presenter, then marks the presenter's document as blank.
                DocumentPresenter presenter = (DocumentPresenter) payload;
                ((CreatePostController) presenter.view).dismissProgress();
                ((CreatePostController) presenter.view).finish();
                presenter.document.blank = true;
                break;
            case 7:
                PostPublisher socialPoster = (PostPublisher) payload;
                // Deletes the cached post draft file from app storage, then clears the poster's
                // state.
                ServiceLocator.getInstance().applicationContext.deleteFile("post_draft_cache");
                socialPoster.clearPostState();
                break;
            case 8:
                GiftViewHolder holder = (GiftViewHolder) payload;
                // The gift is marked opened before anything else happens. Only a gift with
                // newspaper info calls openGift by its cid. That result is observed on the main
                // thread and goes to ItemActionConsumer(holder, 1).
                holder.giftDetails.opened = true;
                CompositeDisposable disposables = holder.disposables;
                if (holder.giftDetails.newspaperInfo != null)
                {
                    Single observable = ServiceLocator.getInstance().getNewspaperProvider().openGift(holder.giftDetails.newspaperInfo.cid).observeOn(AndroidSchedulers.mainThread());
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ItemActionConsumer(holder, 1), Functions.ON_ERROR_MISSING);
                    observable.subscribe(observer);
                    // The observer is kept in the holder's disposables so it can be disposed
                    // together with the holder's other subscriptions.
                    disposables.add(observer);
                }
                // These UI changes run at once and do not wait for openGift. The callbacks are
                // told of the newspaper change only when both the callbacks and the newspaper info
                // exist.
                holder.openButton.setVisibility(View.GONE);
                holder.thumbnailTitle.setText(R.string.menu_issue_open);
                holder.dismissDialog();
                if (holder.callbacks != null && holder.giftDetails.newspaperInfo != null)
                {
                    holder.callbacks.onNewspaperChanged(holder.giftDetails.newspaperInfo, true);
                }
                break;
            case 9:
                AddToLibraryTask task = (AddToLibraryTask) payload;
                // Replaces the collection's items with an empty JsonArray and then announces it
                // through an EmptyJsonAction on the bus.
                task.collection.setItems(new JsonArray());
                EventBus.instance.post(new EmptyJsonAction(task.collection));
                break;
            case 10:
                AvatarLoader loader = (AvatarLoader) payload;
                // Loads the avatar URL into the profile's avatar view, cropped to a circle and
                // shown with the popup_out_scale animation as its transition.
                Glide.with(loader.profileView.getAvatarView()).load(loader.avatarUrl).apply(new RequestOptions()
                        .circleCrop()).transition(new GenericTransitionOptions<>()
                        .transition(new ViewAnimationFactory<>(R.anim.popup_out_scale))).into(loader.profileView.getAvatarView());
                break;
            case 11:
                ((Cancelable) payload).cancel();
                break;
            default:
                PaymentOptionsController controller = (PaymentOptionsController) payload;
                // Calls orderAndOpen with a null argument.
                controller.orderAndOpen(null);
                break;
        }
    }

    public DispatchRunnable(HostResolver resolver)
    {
        this.kind = 5;
        this.payload = resolver;
    }

    public DispatchRunnable(NewspaperView view)
    {
        this.kind = 0;
        this.payload = view;
    }

    public DispatchRunnable(ActivityCloser finisher)
    {
        this.kind = 1;
        this.payload = finisher;
    }

    public DispatchRunnable(GiftedIssueCampaignFragment fragment)
    {
        this.kind = 2;
        this.payload = fragment;
    }

    /**
     * A String payload selects kind 4, the event-bus post.
     */
    public DispatchRunnable(String topic)
    {
        this.kind = 4;
        this.payload = topic;
    }

    public DispatchRunnable(AddToLibraryTask task)
    {
        this.kind = 9;
        this.payload = task;
    }

    public DispatchRunnable(HotspotManager manager)
    {
        this.kind = 3;
        this.payload = manager;
    }

    public DispatchRunnable(PostPublisher socialPoster)
    {
        this.kind = 7;
        this.payload = socialPoster;
    }

    public DispatchRunnable(AvatarLoader loader)
    {
        this.kind = 10;
        this.payload = loader;
    }

    public DispatchRunnable(Cancelable holder)
    {
        this.kind = 11;
        this.payload = holder;
    }

    public DispatchRunnable(PaymentOptionsController controller)
    {
        this.kind = 12;
        this.payload = controller;
    }

    public DispatchRunnable(DocumentPresenter presenter)
    {
        this.kind = 6;
        this.payload = presenter;
    }

    public DispatchRunnable(GiftViewHolder holder)
    {
        this.kind = 8;
        this.payload = holder;
    }
}
