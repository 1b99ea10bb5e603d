package ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads2.AdUnit;
import ads2.Placement;
import ads2.Position;
import app.articleview.BaseController;
import app.di2.ServiceLocator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the views that hold the configured ad units (banners and article interstitials). The
 * ads themselves come from an ad network; this build has none, so every request ends as a
 * failed load: the holder stays empty, and the interstitial reports the failure instead of
 * showing.
 */
public class AdFramework {
    public final Context context;

    public AdFramework(Context context) {
        this.context = context;
    }

    /**
     * A holder for the interstitial unit. onShow runs when the ad starts showing, onLoaded once it
     * is loaded and onDismiss when the user leaves it; onError gets the reason a load failed.
     */
    public View createInterstitialView(Context context, final AdUnit.InterstitialAd unit, final Function1<Throwable, Unit> onError,
            Function0<Unit> onShow, Function0<Unit> onLoaded, Function0<Unit> onDismiss) {
        final FrameLayout holder = new FrameLayout(context);
        holder.post(new Runnable() {
            @Override
            public void run() {
                onError.invoke(new IllegalStateException("No ad network for " + unit.getUnitId()));
            }
        });
        return holder;
    }

    /**
     * A holder for a banner unit; onSize gets the banner view and its height in dp once an ad is
     * shown, which never happens without an ad network.
     */
    public View create(Context context, AdUnit.BannerAd unit, Function2<View, Integer, Unit> onSize) {
        return createBannerView(context, unit, onSize);
    }

    /** The banner holder, as {@link #create} builds it. */
    public View createBannerView(Context context, AdUnit.BannerAd unit, Function2<View, Integer, Unit> onSize) {
        FrameLayout holder = new FrameLayout(context);
        holder.setVisibility(View.GONE);
        return holder;
    }

    /**
     * Puts the banner of the unit configured for placement and position into holder, as
     * {@link #createBannerView} builds it. A network banner has no presenter of its own, so null
     * comes back; the controller is the screen that shows the holder.
     */
    public Object buildBanner(BaseController controller, FrameLayout holder, Placement placement, Position position) {
        AdUnit unit = ServiceLocator.getInstance().adManager.getAd(placement, position);
        if (unit instanceof AdUnit.BannerAd) {
            holder.addView(createBannerView(holder.getContext(), (AdUnit.BannerAd) unit, null));
        }
        return null;
    }

    /**
     * A holder for an inline banner unit inside an article's text. onLoaded gets the reason a load
     * failed, which is every load without an ad network; onShow, onClick and onClose would follow
     * a shown ad. The holder stays empty and hidden.
     */
    public View createView(Context context, final AdUnit.InlineBannerAd unit, final Function1<Throwable, Unit> onLoaded,
            Function0<Unit> onShow, Function0<Unit> onClick, Function0<Unit> onClose) {
        final FrameLayout holder = new FrameLayout(context);
        holder.setVisibility(View.GONE);
        holder.post(new Runnable() {
            @Override
            public void run() {
                onLoaded.invoke(new IllegalStateException("No ad network for " + unit.getUnitId()));
            }
        });
        return holder;
    }
}
