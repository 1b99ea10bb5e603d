/*
 * Turns each action emitted for the payment dialog into UI work on the owning
 * PaymentDialogFragment: finishing it, pushing payment, registration, authorization or
 * confirmation screens onto its dialog router, opening an issue, placing an order through the
 * fragment's request builder, or showing a service picker or a connection-error dialog. onChanged
 * casts the value to IssueHubDelegate.Action and tests its subtype in a fixed chain, so at most
 * one branch runs per value and unknown subtypes do nothing. The fragment is the only shared
 * state: its router, activity, finishing flag and lazily created appConfig are read at the moment
 * each action arrives.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Iterator;

import app.ads.DomainResolver;
import app.ads.TypeUtilsKt;
import app.articleview.BaseController;
import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import app.navigation2.ActivityRegistry;
import app.receipts.IssueHubDelegate;
import dialogs.PositiveClickAdapter;
import dialogs.ServiceItemClickAdapter;
import requests.RequestBuilder;

/**
 * Keeps no state beyond the fragment, so every decision is made from the action's fields and the
 * fragment as they are when onChanged runs.
 */
public final class ActionEventObserver<T> implements Observer {
    public final PaymentDialogFragment fragment;

    public ActionEventObserver(PaymentDialogFragment paymentDialogFragment) {
        this.fragment = paymentDialogFragment;
    }

    @Override
    public void onChanged(Object t) {
        // The cast throws ClassCastException for any non-Action value; a null value passes the
        // cast but matches no instanceof test below, so it is ignored.
        IssueHubDelegate.Action action = (IssueHubDelegate.Action) t;
        PaymentDialogFragment paymentDialogFragment = this.fragment;
        if (action instanceof IssueHubDelegate.Action.Finish) {
            // Only the action's result code is passed on; the second argument is null on this
            // path.
            paymentDialogFragment.finish(((IssueHubDelegate.Action.Finish) action).resultCode, null);
        } else if (action instanceof IssueHubDelegate.Action.ShowScreen) {
            IssueHubDelegate.Action.ShowScreen showScreen = (IssueHubDelegate.Action.ShowScreen) action;
            Router dialogRouter = paymentDialogFragment.getDialogRouter();
            // Without a dialog router there is nowhere to push a payment screen, so ShowScreen is
            // dropped.
            if (dialogRouter != null) {
                // The path is chosen by which fields are set: a catalog bundle or newspaper bundle
                // selects the bundle payment branch; otherwise ready-made arguments go to the
                // payment options screen, and failing that a bundle product, or nothing, leads to
                // a freshly built argument Bundle.
                if (showScreen.bundle == null && showScreen.newspaperBundle == null) {
                    Bundle arguments = showScreen.arguments;
                    if (arguments != null) {
                        // The action's arguments are forwarded unchanged together with its other
                        // fields, instead of being packed under keys as in the other branches.
                        DomainResolver.resolve("ServiceLocator.getInstance()").showPaymentOptions(dialogRouter, arguments, showScreen.issuesResponse, showScreen.billingInfo, showScreen.service, showScreen.options, showScreen.requestCode);
                    } else if (showScreen.bundleProduct != null) {
                        ActivityRegistry registry = DomainResolver.resolve("ServiceLocator.getInstance()");
                        BundleProduct bundleProduct = showScreen.bundleProduct;
                        GetIssuesResponse getIssuesResponse = showScreen.issuesResponse;
                        BillingInfoUiData billingInfoUiData = showScreen.billingInfo;
                        int requestCode = showScreen.requestCode;
                        // The Bundle carries the chosen product with the issues response and
                        // billing info; the action's service and options are not passed on this
                        // path.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("selected_bundle_product", bundleProduct);
                        bundle.putParcelable("get_issues_response", getIssuesResponse);
                        bundle.putParcelable("billing_info", billingInfoUiData);
                        registry.showPayment(dialogRouter, bundle, requestCode);
                    } else {
                        ActivityRegistry registry2 = DomainResolver.resolve("ServiceLocator.getInstance()");
                        GetIssuesResponse getIssuesResponse2 = showScreen.issuesResponse;
                        BillingInfoUiData billingInfoUiData2 = showScreen.billingInfo;
                        int requestCode2 = showScreen.requestCode;
                        // Same keys as the product branch minus selected_bundle_product.
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("get_issues_response", getIssuesResponse2);
                        bundle2.putParcelable("billing_info", billingInfoUiData2);
                        registry2.showPayment(dialogRouter, bundle2, requestCode2);
                    }
                } else {
                    ActivityRegistry registry3 = DomainResolver.resolve("ServiceLocator.getInstance()");
                    // Reached when at least one of bundle or newspaperBundle is set, so
                    // selectedBundle may still be null when only a newspaper bundle was given, and
                    // that null is stored under selected_bundle.
                    com.evsanor.pressreader.android.core.catalog.bundles.Bundle selectedBundle = showScreen.bundle;
                    GetIssuesResponse getIssuesResponse3 = showScreen.issuesResponse;
                    NewspaperBundleInfo newspaperBundleInfo = showScreen.newspaperBundle;
                    BillingInfoUiData billingInfoUiData3 = showScreen.billingInfo;
                    Service service = showScreen.service;
                    int requestCode3 = showScreen.requestCode;
                    Bundle bundle3 = new Bundle();
                    bundle3.putParcelable("selected_bundle", selectedBundle);
                    // selected_newspaper_bundle is written only when present, so its absence shows
                    // as a missing key; unlike the other branches this one also passes the service
                    // under extra_service.
                    if (newspaperBundleInfo != null) {
                        bundle3.putParcelable("selected_newspaper_bundle", newspaperBundleInfo);
                    }
                    bundle3.putParcelable("get_issues_response", getIssuesResponse3);
                    bundle3.putParcelable("extra_service", service);
                    bundle3.putParcelable("billing_info", billingInfoUiData3);
                    registry3.showPayment(dialogRouter, bundle3, requestCode3);
                }
            }
        } else if (action instanceof IssueHubDelegate.Action.Navigate) {
            IssueHubDelegate.Action.Navigate navigate = (IssueHubDelegate.Action.Navigate) action;
            IssueHubDelegate.Action.Screen screen = navigate.screen;
            // The dialog router is not checked in the first two cases and may be null when passed on.
            // Screens other than the three below are ignored.
            switch (screen) {
                // Registration and authorization differ only in the registry method called; both
                // hand over the arguments and request code unchanged.
                case RegisterAccount: {
                    ActivityRegistry registry = DomainResolver.resolve("ServiceLocator.getInstance()");
                    Router dialogRouter = paymentDialogFragment.getDialogRouter();
                    registry.showRegistration(dialogRouter, navigate.arguments, navigate.requestCode);
                    break;
                }
                case AuthorizeAccount: {
                    ActivityRegistry registry = DomainResolver.resolve("ServiceLocator.getInstance()");
                    Router dialogRouter = paymentDialogFragment.getDialogRouter();
                    registry.showAuthorization(dialogRouter, navigate.arguments, navigate.requestCode);
                    break;
                }
                case Confirmation: {
                    ActivityRegistry registry = DomainResolver.resolve("ServiceLocator.getInstance()");
                    Router dialogRouter = paymentDialogFragment.getDialogRouter();
                    Bundle arguments = navigate.arguments;
                    int requestCode = navigate.requestCode;
                    // Pass the request code on so the confirmation screen can report its result.
                    if (requestCode != -1) {
                        // Null arguments are replaced by a new Bundle, e.g. requestCode 7 with no
                        // arguments gives a Bundle holding only requestForResult=7; with -1 the
                        // arguments pass through as they are, possibly null.
                        if (arguments == null) {
                            arguments = new Bundle();
                        }
                        arguments.putInt("requestForResult", requestCode);
                    }
                    // The controller is built before the router check, so with no dialog router it
                    // is created and then not shown.
                    BaseController controller = registry.navigator.createConfirmationController(arguments);
                    RouterTransaction transaction = RouterTransaction.with(controller);
                    if (dialogRouter != null) {
                        dialogRouter.pushController(transaction);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (action instanceof IssueHubDelegate.Action.Open) {
            // Open and Download both go to openIssueInfo and differ only in the last flag, true
            // for Open and false for Download; each needs the activity as an IdleTimeoutActivity
            // and does nothing without it.
            IdleTimeoutActivity activityAsBase = paymentDialogFragment.getActivityAsBase();
            if (activityAsBase != null) {
                IssueHubDelegate.Action.Open open = (IssueHubDelegate.Action.Open) action;
                TypeUtilsKt.openIssueInfo(activityAsBase, open.issue, true);
            }
        } else if (action instanceof IssueHubDelegate.Action.Download) {
            IdleTimeoutActivity activityAsBase2 = paymentDialogFragment.getActivityAsBase();
            if (activityAsBase2 != null) {
                IssueHubDelegate.Action.Download download = (IssueHubDelegate.Action.Download) action;
                TypeUtilsKt.openIssueInfo(activityAsBase2, download.issue, false);
            }
        } else if (action instanceof IssueHubDelegate.Action.OrderNewspaper) {
            IssueHubDelegate.Action.OrderNewspaper orderNewspaper = (IssueHubDelegate.Action.OrderNewspaper) action;
            IdleTimeoutActivity activityAsBase3 = paymentDialogFragment.getActivityAsBase();
            if (activityAsBase3 != null) {
                // appConfig is created once per fragment and reused, so each order overwrites the
                // listener and request fields left on the same RequestBuilder by the previous one
                // before execute runs.
                if (paymentDialogFragment.appConfig == null) {
                    paymentDialogFragment.appConfig = ServiceLocator.getInstance().createFragmentHelper(activityAsBase3);
                }
                RequestBuilder requestBuilder = paymentDialogFragment.appConfig;
                requestBuilder.listener = new ProfileMapper(paymentDialogFragment, orderNewspaper);
                // issuesResponse is dereferenced with no null check, so an OrderNewspaper action
                // must carry one.
                requestBuilder.cid = orderNewspaper.issuesResponse.getClientId();
                requestBuilder.date = orderNewspaper.issuesResponse.getDate();
                requestBuilder.service = orderNewspaper.issuesResponse.service;
                // The selection is cast to Purchase, so a selection of any other type throws
                // ClassCastException here.
                requestBuilder.purchase = (Purchase) orderNewspaper.selection;
                requestBuilder.allowed = orderNewspaper.issuesResponse.allowed;
                requestBuilder.downloadable = orderNewspaper.issuesResponse.downloadable;
                requestBuilder.silent = true;
                requestBuilder.purchasable = orderNewspaper.issuesResponse.purchasable;
                requestBuilder.execute();
            }
        } else if (action instanceof IssueHubDelegate.Action.SelectService) {
            IssueHubDelegate.Action.SelectService selectService = (IssueHubDelegate.Action.SelectService) action;
            // Dialogs are skipped once the fragment is finishing, so a late SelectService or
            // ConnectionError is dropped.
            if (!paymentDialogFragment.isFinishing()) {
                Activity activity = paymentDialogFragment.getActivity();
                ServiceSelectionCallback callback = new ServiceSelectionCallback(selectService);
                // Names are copied in the list's iteration order, so row i in the dialog matches
                // element i of allServices, which is also handed to the click adapter.
                String[] serviceNames = new String[selectService.allServices.size()];
                Iterator<Service> it = selectService.allServices.iterator();
                int index = 0;
                while (it.hasNext()) {
                    serviceNames[index] = it.next().getName();
                    index++;
                }
                // The picker uses a themed context wrapper, while the error dialog below is built
                // on the plain activity.
                new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)).setTitle(R.string.authorization_select_service).setItems(serviceNames, new ServiceItemClickAdapter(callback, selectService.allServices)).create().show();
            }
        } else if (action instanceof IssueHubDelegate.Action.ConnectionError) {
            IssueHubDelegate.Action.ConnectionError connectionError = (IssueHubDelegate.Action.ConnectionError) action;
            if (!paymentDialogFragment.isFinishing()) {
                Activity activity2 = paymentDialogFragment.getActivity();
                // Retry is given the fragment and the failed action, Cancel only the fragment;
                // both are wrapped in PositiveClickAdapter, including the negative button.
                RetryCallback retryCallback = new RetryCallback(paymentDialogFragment, connectionError);
                CancelCallback cancelCallback = new CancelCallback(paymentDialogFragment);
                new AlertDialog.Builder(activity2).setTitle(R.string.error_dialog_title).setMessage(R.string.error_contacting_server).setPositiveButton(R.string.btn_retry, new PositiveClickAdapter(retryCallback)).setNegativeButton(R.string.btn_cancel, new PositiveClickAdapter(cancelCallback)).show();
            }
        }
    }
}
