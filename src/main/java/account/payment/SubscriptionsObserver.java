/*
 * Rebuilds the subscription list in the controller's view each time the composite subscription
 * state is delivered, after binding its loading status and toggling the data container. On a
 * successful result with a service present, it clears the controller's switch map and the list
 * layout. It then splits the bundle entries into those no active subscription names and those one
 * does. It adds at most one account block, one block per uncovered bundle, and at most one trial
 * block for the first covered bundle, passing each to addBlock before adding it to the layout.
 * Auto-download switches built here go into switchViews by publication cid, the map
 * AutoDownloadObserver reads to re-check them.
 */
package account.payment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.PlanLabel;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.ads.ResourceHelper;
import app.billing2.ServiceViewModel;
import app.bundle.UserBundleProduct;
import app.bundles.ProductEntry;
import app.core.Resource;
import app.core.SubscriptionState;

import kotlin.jvm.internal.Intrinsics;

import loading.LoadingStatusBinder;
import ui.view.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public final class SubscriptionsObserver<T> implements Observer<Resource<? extends ServiceViewModel.CompositeViewModel>> {
    /**
     * Controller whose view, viewModel, switchViews, addBlock and format helpers this observer
     * drives.
     */
    public final ManageServicesController retryListener;

    public SubscriptionsObserver(ManageServicesController retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onChanged(Resource<? extends ServiceViewModel.CompositeViewModel> resource) {
        Resource<? extends ServiceViewModel.CompositeViewModel> resource2 = resource;
        if (resource2 != null) {
            // Loading status is bound only for a non-null resource, and only when the controller
            // has a view to look it up in.
            LoadingStatusBinder.bind(resource2, this.retryListener.getView() != null ? (LoadingStatusView) this.retryListener.getView().findViewById(R.id.data_status_view) : null, null, 2);
        }
        View view = this.retryListener.getView();
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.data_container);
            if (linearLayout != null) {
                // The data container follows ResourceHelper.isLoading for the resource, and this runs
                // for a null resource too.
                ViewUtils.setVisible(linearLayout, ResourceHelper.isLoading(resource2));
            }
        }
        // Only a Success result rebuilds the list; any other resource stops after the status and
        // container updates above.
        if (resource2 != null && (resource2 instanceof Resource.Success)) {
            ManageServicesController retryListener = this.retryListener;
            ServiceViewModel.CompositeViewModel viewState = (ServiceViewModel.CompositeViewModel) ((Resource.Success) resource2).value;
            ServiceViewModel viewModel = retryListener.viewModel;
            // An unset viewModel throws here rather than being skipped.
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Service service = viewModel.service;
            // Without a service nothing below runs, so the previous list and switch map stay in
            // place.
            if (service != null) {
                SubscriptionState subscriptionState = viewState.userSubscription;
                Iterable list = viewState.bundleSubscriptions;
                // Missing bundle subscriptions are treated as an empty list, which leaves both
                // bundle groups empty.
                if (list == null) {
                    list = kotlin.collections.EmptyList.INSTANCE;
                }
                // Switches from the previous rebuild are dropped before new ones are registered,
                // so AutoDownloadObserver only updates switches created by this rebuild; the
                // layout is emptied to match.
                retryListener.switchViews.clear();
                View view2 = retryListener.getView();
                // checkNotNull throws if there is no view; the loading branch above tolerates a
                // null view, but this one does not.
                Intrinsics.checkNotNull(view2);
                LinearLayout linearLayout2 = (LinearLayout) view2.findViewById(R.id.subscription_list_layout);
                linearLayout2.removeAllViews();
                // z: the account block is added only when a subscription state exists and the view
                // model reports isAnonymous.
                boolean z = subscriptionState != null && viewModel.isAnonymous;
                // With no subscription state every bundle counts as uncovered.
                Iterable activeSubscriptions = subscriptionState != null ? subscriptionState.getActiveSubscriptions() : kotlin.collections.EmptyList.INSTANCE;
                // Bundles that no active subscription refers to
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    kotlin.Pair bundleEntry = (kotlin.Pair) next;
                    Iterator it2 = activeSubscriptions.iterator();
                    Object match;
                    while (true) {
                        if (!it2.hasNext()) {
                            match = null;
                            break;
                        }
                        Object next2 = it2.next();
                        // A bundle is covered when some active subscription's name equals its
                        // productId; with an empty active list, match stays null and the bundle
                        // goes into arrayList.
                        if (Intrinsics.areEqual(((ProductEntry) next2).name, ((Bundle) bundleEntry.getSecond()).productId)) {
                            match = next2;
                            break;
                        }
                    }
                    if (match == null) {
                        arrayList.add(next);
                    }
                }
                // The remaining bundles, covered by an active subscription
                ArrayList arrayList2 = new ArrayList();
                Iterator it3 = list.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    Object next3 = it3.next();
                    // Membership uses equals on the kotlin.Pair entries, so equal entries always fall
                    // into the same group.
                    if (!arrayList.contains((kotlin.Pair) next3)) {
                        arrayList2.add(next3);
                    }
                }
                // z2: the trial block needs at least one covered bundle and a subscription state
                // flagged isTrial.
                boolean z2 = !arrayList2.isEmpty() && subscriptionState != null && subscriptionState.isTrial;
                // The list shows when any of the three block kinds will be added, and the
                // no-subscriptions text shows otherwise.
                int i = z || !arrayList.isEmpty() || z2 ? View.VISIBLE : View.GONE;
                linearLayout2.setVisibility(i);
                View rootView = retryListener.getView();
                if (rootView != null) {
                    TextView textView = (TextView) rootView.findViewById(R.id.no_subscriptions_text);
                    if (textView != null) {
                        // Because View.VISIBLE is 0, i != 0 means the list is GONE.
                        ViewUtils.setVisible(textView, i != 0);
                    }
                }
                if (z) {
                    Intrinsics.checkNotNull(subscriptionState);
                    Context context = linearLayout2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                    SettingsBlockView settingsBlockView = new SettingsBlockView(context);
                    // z3: a paid user or a state that allows upsell; it is passed to both
                    // formatPlan and formatRenewal for this block.
                    boolean z3 = subscriptionState.isPaidUser() || subscriptionState.allowUpsell;
                    String str = subscriptionState.subscriptionId;
                    // A missing subscription id becomes an empty title.
                    SettingsBlockFiller.fill(settingsBlockView, "productView.context", retryListener, str != null ? str : "", retryListener.formatPlan(subscriptionState.isSelected, z3));
                    // The expiry row appears only for a non-renewing subscription that has an
                    // expiry date.
                    Date date = !subscriptionState.isRenewing ? subscriptionState.expiryDate : null;
                    if (date != null) {
                        Context context2 = settingsBlockView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "productView.context");
                        settingsBlockView.addView(retryListener.formatRenewal(date, z3, context2));
                    }
                    ServiceViewModel viewModel2 = retryListener.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The manage action needs the service ready and the manage-subscription
                    // feature enabled; its listener gets the service and the state.
                    if (viewModel2.isServiceReady() && viewModel2.appConfig.features.manageSubscriptionEnabled) {
                        Context context3 = settingsBlockView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "productView.context");
                        SettingsActionView settingsActionView = new SettingsActionView(context3);
                        settingsActionView.getName().setText(R.string.subscription_manage);
                        settingsActionView.setOnClickListener(new ContinueClickListener(retryListener, service, subscriptionState));
                        settingsBlockView.addView(settingsActionView);
                    }
                    // Each block is passed to addBlock before it is added to the list layout, in
                    // the same order for all three block kinds.
                    retryListener.addBlock(settingsBlockView);
                    linearLayout2.addView(settingsBlockView);
                }
                // Each uncovered bundle gets its own block, in the order of bundleSubscriptions.
                for (kotlin.Pair bundleEntry2 : (ArrayList<kotlin.Pair>) arrayList) {
                    Context context4 = linearLayout2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "parent.context");
                    SettingsBlockView settingsBlockView2 = new SettingsBlockView(context4);
                    UserBundleProduct userBundleProduct = (UserBundleProduct) bundleEntry2.getFirst();
                    Bundle bundle = (Bundle) bundleEntry2.getSecond();
                    // z4: a titles row is shown for a bundle that is not single-title, all-titles
                    // or selected and has two or more items; e.g. three items in such a bundle
                    // give true, one item gives false.
                    boolean z4 = (bundle.isSingleTitle || bundle.isAllTitles() || bundle.isSelected || userBundleProduct.bundleItems.size() <= 1) ? false : true;
                    // z5: single-title, not all-titles, exactly one item. Every call of kotlin.collections.CollectionsKt.first
                    // on bundleItems below sits behind z5, so it always sees a one-item list.
                    boolean z5 = bundle.isSingleTitle && !bundle.isAllTitles() && userBundleProduct.bundleItems.size() == 1;
                    // The title is the bundle product's name, except for a single-title bundle,
                    // where it is the one item's title.
                    String str2 = !z5 ? userBundleProduct.bundleProduct.name : kotlin.collections.CollectionsKt.first(userBundleProduct.bundleItems).title;
                    String str;
                    if (z5) {
                        Publication firstPublication = kotlin.collections.CollectionsKt.firstOrNull(bundle.publications);
                        // A null from kotlin.collections.CollectionsKt.firstOrNull or a publication without a plan label falls back to
                        // formatPlan.
                        if ((firstPublication != null ? firstPublication.getPlanLabel() : null) != null) {
                            // Searches the bundle's publications for the one whose cid matches the
                            // single item; if none matches, str becomes null and null is passed to
                            // fill.
                            Iterator<Publication> it4 = bundle.publications.iterator();
                            Object found;
                            while (true) {
                                if (!it4.hasNext()) {
                                    found = null;
                                    break;
                                }
                                Object next4 = it4.next();
                                if (Intrinsics.areEqual(((Publication) next4).cid, kotlin.collections.CollectionsKt.first(userBundleProduct.bundleItems).cid)) {
                                    found = next4;
                                    break;
                                }
                            }
                            Publication publication = (Publication) found;
                            if (publication != null) {
                                PlanLabel planLabel = publication.getPlanLabel();
                                StringBuilder sb = new StringBuilder();
                                View view3 = retryListener.getView();
                                Intrinsics.checkNotNull(view3);
                                Context context5 = view3.getContext();
                                Intrinsics.checkNotNullExpressionValue(context5, "view!!.context");
                                // The subtitle is the formatted plan label, a space, then the
                                // issues string.
                                sb.append(retryListener.formatTitle(planLabel.toString(context5)));
                                sb.append(" ");
                                sb.append(retryListener.getString(R.string.issues));
                                str = sb.toString();
                            } else {
                                str = null;
                            }
                        } else {
                            str = retryListener.formatPlan(bundle.isSelected, false);
                        }
                    } else {
                        // Bundles that are not single-title with one item use formatPlan with the
                        // bundle's selected flag.
                        str = retryListener.formatPlan(bundle.isSelected, false);
                    }
                    // A null title becomes empty before filling.
                    if (str2 == null) {
                        str2 = "";
                    }
                    SettingsBlockFiller.fill(settingsBlockView2, "productView.context", retryListener, str2, str);
                    if (z4) {
                        Iterable iterable = bundle.publications;
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it5 = iterable.iterator();
                        while (it5.hasNext()) {
                            Object next5 = it5.next();
                            String str3 = ((Publication) next5).title;
                            // Publications without a title are skipped, so the row lists only
                            // named ones.
                            if (str3 != null) {
                                arrayList3.add(str3);
                            }
                        }
                        Context context6 = settingsBlockView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context6, "productView.context");
                        SettingsPropertyView settingsPropertyView = new SettingsPropertyView(context6);
                        settingsPropertyView.getName().setText(R.string.subscription_titles_header);
                        // Joined with ", " and no prefix or suffix; a limit of -1 means no limit,
                        // so the "..." marker is never used. Titles "A" and "B" give "A, B".
                        settingsPropertyView.getValue().setText(kotlin.collections.CollectionsKt.joinToString(arrayList3, ", ", "", "", -1, "...", null));
                        settingsBlockView2.addView(settingsPropertyView);
                    }
                    // Every bundle block gets a plan row built from the bundle's plan label.
                    PlanLabel m = bundle.getPlanLabel();
                    Context context7 = settingsBlockView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context7, "productView.context");
                    SettingsPropertyView settingsPropertyView2 = new SettingsPropertyView(context7);
                    settingsPropertyView2.getName().setText(R.string.subscription_plan_header);
                    TextView value = settingsPropertyView2.getValue();
                    Context context8 = settingsBlockView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context8, "productView.context");
                    value.setText(retryListener.formatTitle(m.toString(context8)));
                    settingsBlockView2.addView(settingsPropertyView2);
                    // str is reused for the price: a single-title bundle takes the price of the
                    // newspaper whose cid matches its item, in the bundle's currency, or null if
                    // none matches.
                    if (z5) {
                        Iterator<NewspaperBundleInfo> it6 = bundle.newspapers.iterator();
                        Object found;
                        while (true) {
                            if (!it6.hasNext()) {
                                found = null;
                                break;
                            }
                            Object next6 = it6.next();
                            if (Intrinsics.areEqual(((NewspaperBundleInfo) next6).cid, kotlin.collections.CollectionsKt.first(userBundleProduct.bundleItems).cid)) {
                                found = next6;
                                break;
                            }
                        }
                        NewspaperBundleInfo newspaperBundleInfo = (NewspaperBundleInfo) found;
                        str = newspaperBundleInfo != null ? newspaperBundleInfo.getFormattedPrice(bundle.getCurrency()) : null;
                    } else {
                        // Other bundles show their formatted price unless the price is exactly 0.0
                        // or the currency is null.
                        str = bundle.getPrice() == 0.0f || bundle.currency == null ? null : bundle.getFormattedPrice();
                    }
                    // The price row is added only for a non-null price.
                    if (str != null) {
                        Context context9 = settingsBlockView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context9, "productView.context");
                        SettingsPropertyView settingsPropertyView3 = new SettingsPropertyView(context9);
                        settingsPropertyView3.getName().setText(R.string.price);
                        settingsPropertyView3.getValue().setText(str);
                        settingsBlockView2.addView(settingsPropertyView3);
                    }
                    Date date2 = userBundleProduct.renewDate;
                    // A renewal row appears whenever the bundle product has a renew date,
                    // formatted with false where the account block passes z3.
                    if (date2 != null) {
                        Context context10 = settingsBlockView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context10, "productView.context");
                        settingsBlockView2.addView(retryListener.formatRenewal(date2, false, context10));
                    }
                    // Single-title bundles also get an auto-download switch and an open action for
                    // their one item.
                    if (z5) {
                        Publication firstItem = kotlin.collections.CollectionsKt.first(userBundleProduct.bundleItems);
                        Context context11 = settingsBlockView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context11, "productView.context");
                        SettingsSwitchView settingsSwitchView = new SettingsSwitchView(context11);
                        Map<String, SettingsSwitchView> switchViews = retryListener.switchViews;
                        String str4 = firstItem.cid;
                        Intrinsics.checkNotNullExpressionValue(str4, "item.cid");
                        // Keyed by item cid, so a later bundle with the same cid replaces the
                        // earlier switch in the map, and only the last one is synced by
                        // AutoDownloadObserver.
                        switchViews.put(str4, settingsSwitchView);
                        settingsSwitchView.getName().setText(R.string.subscription_auto_download_header);
                        SwitchCompat switchCompat = settingsSwitchView.getSwitch();
                        ServiceViewModel viewModel3 = retryListener.viewModel;
                        if (viewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        String str5 = firstItem.cid;
                        Intrinsics.checkNotNullExpressionValue(str5, "item.cid");
                        // The initial state comes from hasBundle for the item cid and this
                        // service's name; AutoDownloadObserver later re-checks using the
                        // subscription's own service name.
                        retryListener.setSwitchChecked(switchCompat, viewModel3.hasBundle(str5, service.getServiceName()));
                        settingsSwitchView.setOnClickListener(new SettingsSwitchClickListener(settingsSwitchView, retryListener, firstItem, service));
                        settingsBlockView2.addView(settingsSwitchView);
                        Context context12 = settingsBlockView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context12, "productView.context");
                        SettingsActionView settingsActionView2 = new SettingsActionView(context12);
                        settingsActionView2.getName().setText(R.string.subscription_open_title);
                        settingsActionView2.setOnClickListener(new PageControllerClickListener(retryListener, firstItem));
                        settingsBlockView2.addView(settingsActionView2);
                    }
                    // Every uncovered bundle block ends with a red cancel action whose listener
                    // gets the block and the bundle product.
                    Context context13 = settingsBlockView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context13, "productView.context");
                    SettingsActionView settingsActionView3 = new SettingsActionView(context13);
                    settingsActionView3.getName().setText(R.string.subscription_cancel);
                    TextView name = settingsActionView3.getName();
                    Context context14 = settingsActionView3.getContext();
                    Intrinsics.checkNotNullExpressionValue(context14, "context");
                    name.setTextColor(ViewUtils.getColorCompat(context14, R.color.settings_action_red));
                    settingsActionView3.setOnClickListener(new CancelProductClickListener(retryListener, settingsBlockView2, userBundleProduct));
                    settingsBlockView2.addView(settingsActionView3);
                    retryListener.addBlock(settingsBlockView2);
                    linearLayout2.addView(settingsBlockView2);
                }
                // z2 guarantees arrayList2 is non-empty before kotlin.collections.CollectionsKt.first is called on it. The block
                // uses that bundle product's title and formatPlan(false, true).
                if (z2) {
                    Intrinsics.checkNotNull(subscriptionState);
                    // Only the first covered bundle is shown, even when several are covered.
                    kotlin.Pair bundleEntry3 = (kotlin.Pair) kotlin.collections.CollectionsKt.first(arrayList2);
                    Context context15 = linearLayout2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context15, "parent.context");
                    SettingsBlockView settingsBlockView3 = new SettingsBlockView(context15);
                    String str6 = ((UserBundleProduct) bundleEntry3.getFirst()).bundleProduct.name;
                    ManageServicesController retryListener2 = retryListener;
                    SettingsBlockFiller.fill(settingsBlockView3, "trialBundleView.context", retryListener2, str6 != null ? str6 : "", retryListener.formatPlan(false, true));
                    // As in the account block, the expiry row appears only when the subscription
                    // is not renewing, here formatted with true.
                    Date date3 = !subscriptionState.isRenewing ? subscriptionState.expiryDate : null;
                    if (date3 != null) {
                        Context context16 = linearLayout2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context16, "parent.context");
                        settingsBlockView3.addView(retryListener.formatRenewal(date3, true, context16));
                    }
                    retryListener.addBlock(settingsBlockView3);
                    linearLayout2.addView(settingsBlockView3);
                }
            }
        }
    }
}
