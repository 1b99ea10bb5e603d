/*
 * Screen that fetches one gift campaign's promo block and lets the user claim an issue from it.
 * onCreateView binds the views, starts watching connectivity and calls loadCampaign. loadCampaign
 * emits the campaign either from a local sample or from a service request; CampaignDataConsumer
 * paints the views on success, and CampaignLoadConsumer shows an error dialog on failure.
 * loadCampaignDetails allocates the gift once a campaign has been set. Subscriptions are kept in
 * fields or in disposables so onDestroyView can end them, along with the renderer.
 */
package app.campaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BaseController;

import app.catalog.GiftAllocator;
import app.catalog.TrackersGiftOrInfoMapper;
import app.catalog.SampleGiftLoader;

import app.core.NetworkUtils;
import app.di2.ServiceLocator;

import app.dialogs.Cancelable;

import app.gifts.GiftCampaign;

import app.handlers.DispatchRunnable;
import app.handlers.ResultConsumer;

import app.renderers.CampaignRenderer;

import app.tasks2.ServiceHelper;

import app.ui.listeners2.ActionClickListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleDelay;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

/**
 * Shows the promo block of a gifted-issue campaign.
 */
public class GiftedIssueCampaignFragment extends BaseController implements CampaignRenderer.RenderListener {
    public View rootView;
    public View progressView;
    public ImageView logoView;
    public ImageView backgroundImage;
    public View shadowView;
    public TextView customText1;
    public TextView customText2;
    public TextView disclaimerView;
    public Button openButton;
    public GiftCampaign campaign;
    /**
     * Guard for loadCampaignDetails; volatile so a write from another thread is seen by the next
     * check.
     */
    public volatile boolean loading = false;
    /**
     * Holds whichever subscription started last, the campaign load or the gift allocation, so
     * onDestroyView disposes it.
     */
    public Disposable campaignSubscription;
    public Disposable connectivitySubscription;
    public CampaignRenderer coverLoader;
    /**
     * Image server subscriptions added by the consumers; onDestroyView clears rather than disposes
     * them, so the container can still take new subscriptions afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public GiftedIssueCampaignFragment(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gifted_issue_campaign, container, false);
        // Setting a click listener makes the root clickable, so taps on empty areas are consumed
        // here instead of reaching views underneath.
        rootView.setOnClickListener(NoOpClickListener.NO_OP);

        progressView = rootView.findViewById(R.id.progress);
        logoView = rootView.findViewById(R.id.customLogo);
        openButton = rootView.findViewById(R.id.open_button);
        openButton.setOnClickListener(new ActionClickListener(this));
        // The open button starts disabled at half opacity; nothing in this method enables it.
        openButton.setEnabled(false);
        openButton.setAlpha(0.5f);
        shadowView = rootView.findViewById(R.id.customShadow);
        backgroundImage = rootView.findViewById(R.id.imageBackground);
        customText1 = rootView.findViewById(R.id.userCustom1);
        customText2 = rootView.findViewById(R.id.userCustom2);
        disclaimerView = rootView.findViewById(R.id.disclaimer);

        // Registered before the first load, so a failed load can be retried by
        // CampaignDataConsumer kind 0 when the connection comes back.
        connectivitySubscription = NetworkUtils.subscribeConnectionState(new CampaignDataConsumer(this, 0));

        loadCampaign();
        return rootView;
    }

    public final void loadCampaign() {
        progressView.setVisibility(View.VISIBLE);

        String campaignId = getArgs().getString("campaignId");
        Single response;
        if (campaignId.equals("-1")) {
            // "-1" is served locally, delayed by one second
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            response = new SingleDelay<>(new SingleFromCallable<>(SampleGiftLoader.INSTANCE), 1L, unit, scheduler, false).subscribeOn(scheduler);
        } else {
            // For example, id 123 gives v1/gifts/campaigns/123/promoblock.
            final String request = String.format("v1/gifts/campaigns/%s/promoblock", campaignId);
            String serviceName = getArgs().getString("service_name");
            // The service is resolved on the io scheduler because it may register the device; the
            // request result is then mapped with ITEM_MAPPER into the campaign the consumer
            // expects.
            response = Single.fromCallable(() -> linkService(serviceName)).subscribeOn(Schedulers.io())
                    .flatMap(service -> new ServiceRequest(service, request).execute()).map(TrackersGiftOrInfoMapper.ITEM_MAPPER);
        }
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CampaignDataConsumer(this, 1),
                new CampaignLoadConsumer(this, 0));
        // Both paths are observed on the main thread because the consumers touch views.
        response.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The observer is itself the disposable, so disposing it drops a result that arrives after
        // the view is gone.
        campaignSubscription = observer;
    }

    /** The service the link names (the current one when it names none); the device registers with one it doesn't know yet. */
    static Service linkService(String name) throws Exception {
        Service service = name == null ? ServiceHelper.getService() : ServiceLocator.getInstance().getReviewProvider().findByName(name);
        return service != null ? service : ServiceLocator.getInstance().getLoginProvider().registerDevice(null, name);
    }

    public void loadCampaignDetails() {
        // Repeat calls are ignored once an allocation has started. This method reads campaign, so
        // it may run only after CampaignDataConsumer has stored one.
        if (loading) {
            return;
        }

        loading = true;
        campaignSubscription = GiftAllocator
                .allocateGift(campaign.campaignId, campaign.newspaper.cid)
                .compose(new Cancelable<>(getActivity()))
                .subscribe(new DispatchRunnable(GiftedIssueCampaignFragment.this), new ResultConsumer(GiftedIssueCampaignFragment.this));
    }

    @Override
    public void onDestroyView(View view) {
        if (campaignSubscription != null) {
            campaignSubscription.dispose();
        }

        if (connectivitySubscription != null) {
            connectivitySubscription.dispose();
        }
        disposables.clear();

        if (coverLoader != null) {
            coverLoader.destroy();
        }
        super.onDestroyView(view);
    }

}
