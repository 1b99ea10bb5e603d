/*
 * Builds the account settings screen for one signed-in service and keeps it in step with data
 * loaded in the background. onCreateView inflates the layout, finds the service from the
 * "service_id" argument and wires the rows' click listeners. It then calls updateAccountViews to
 * draw from current state and loadAccountData to start the subscription, service-info,
 * social-network and user-info loads. Rx results come back on the main thread through consumer
 * objects that are given this controller, and UserInfoPresenter reports through
 * showUserInfoProgress, showUserInfo and showError. rootView and accountService are shared by
 * nearly every method and must be set before the drawing and loading methods run. onActivityResult
 * sends request codes 2000, 20002 and 2001 back into these same loads or into a purchase.
 */
package accounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.di2.ServiceLocator;

import avatar.AvatarPicker;

import callbacks.UnlinkResultConsumer;

import app.ui.clicks.ActionClickListener;
import app.ui.clicks.ItemClickListener;
import app.ui.clicks.RowClickListener;

import com.bluelinelabs.conductor.Controller;
import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.core.Service;
import app.articleview.BaseController;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.registration.BillingInfoMapper;
import com.evsanor.pressreader.android.registration.Subscription;
import avatar.AvatarView;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import deviceid.AppConfig;

import app.di.AppComponent;

import dialogs.AccountDialog;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.net.DateFormats;

import menus.SocialMenuItemListener;

import app.signin.ExternalSystemsParser;

import app.registration.RegistrationField;

import presenter.UserInfoPresenter;

import products.PurchasedProduct;

import app.ui.UserInfoView;

import services.PurchaseFlow;

import repository.AccountRepository;

import services.NetworkState;
import services.SubscriptionStatus;


import social.SocialAccount;
import social.SocialNetwork;
import social.SocialNetworksRepository;

import socialui.SocialAccountClickListener;

import tasks.ExternalSystemsFallback;
import tasks.ServiceCallable;
import tasks.ServiceInfoCallable;
import tasks.SubscriptionLoader;

import app.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

/**
 * Most public fields stay null until onCreateView runs, and several methods dereference rootView
 * and accountService without a check, so they must not be called before the view exists.
 */
public class AccountDetailsController extends BaseController implements AvatarView, UserInfoView, AccountDialog.Listener, app.onboarding4.EmailConsentDialog.DismissCallback {

	/**
	 * Purchased products listed by showSubscriptionInfo; null or empty hides the products holder.
	 */
	public List<PurchasedProduct> products;
	/**
	 * While this or socialAccounts is null, showSocialAccounts shows a spinner instead of rows; an
	 * empty collection hides the social section.
	 */
	public Collection<SocialNetwork> socialNetworks;
	/**
	 * Linked social accounts keyed by network id; a network with no entry is drawn as an unlinked
	 * row.
	 */
	public Map<String, SocialAccount> socialAccounts;

	/**
	 * Implemented by a parent controller that hosts the account details screen.
	 */
	public interface Host {
		/**
		 * Decides whether the avatar container is shown, whether the info header is hidden, and
		 * whether the full-name divider shows.
		 */
		boolean isChildScreen();
		void onSignOut(Service s);
		void onClose();
		void onServiceChanged(Service s);
	}

	/**
	 * Implemented by a parent controller that keeps the signed-in services: it hears when the
	 * shown service changes, is removed or signs out, and shows the sign-out dialog.
	 */
	public interface AccountDetailsHost {
		void onServiceChanged(Service service);
		void onServiceRemoved(Service service);
		void onSignedOut();
		void showSignOutDialog();
	}

	public Toolbar toolbar;
	public View rootView;
	public SettingsActionView signOutActionView;
	/**
	 * Looked up from the "service_id" argument in onCreateView; when no service matches, the
	 * screen is a blank view and this stays null.
	 */
	public Service accountService;
	/**
	 * When null, showSubscriptionInfo falls back to a spinner for authorized services or to an
	 * account line otherwise.
	 */
	public SubscriptionStatus subscriptionStatus;
	public ImageView avatarView;
	/**
	 * Collects the Rx subscriptions started by loadAccountData and reloadService so they can be
	 * disposed as one set.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();
	public AvatarPicker avatarPicker;
	public UserInfoPresenter userInfoPresenter;
	/**
	 * Passed to BillingInfoMapper.fromFields when a selected subscription has no product id and a
	 * purchase page is opened instead.
	 */
	public SparseArray<RegistrationField> paymentOptions;
	/**
	 * At most one flow is kept: a new request 2001 or onDestroyView clears the old flow's
	 * disposables and drops it.
	 */
	public PurchaseFlow purchaseFlow;
	/**
	 * Set together with newsDigestEnabled from the last user info shown, next to the switch
	 * states.
	 */
	public boolean offersEnabled = false;
	public boolean newsDigestEnabled = false;

	public AccountRepository accountRepository;

	/**
	 * The args bundle carries "service_id" (long) and "hideToolbar" (boolean), both read through
	 * getArgs.
	 */
	public AccountDetailsController(Bundle args) {
		super(args);
	}

	@Override
	public void onAvatarUpdated() {

	}

	@Override
	public void onAvatarUploadStarted() {

	}

	@Override
	public void onAvatarUploadFinished() {

	}

	@Override
	public void showUserInfoProgress() {
		// The spinner is attached to info_container and stays until showUserInfo or showError
		// trims every child after the first.
		LayoutInflater.from(getActivity())
				.inflate(R.layout.simple_progress, (ViewGroup)rootView.findViewById(R.id.info_container), true);
	}

	/** The progress view goes with the next trim of the info block, so nothing is removed here. */
	@Override
	public void hideProgress() {
	}

	/**
	 * A failed user info load leaves the info block as it is without loadable user info: only the
	 * service name row.
	 */
	@Override
	public void showError() {
		// The presenter can report after the view was detached or never created, so there is
		// nothing to draw into.
		if (!isAttached() || rootView == null) {
			return;
		}
		ViewGroup container = (ViewGroup) rootView.findViewById(R.id.info_container);
		// Only children after the first are removed, so the block's first child survives and
		// repeated calls end in the same state.
		while (container.getChildCount() > 1) {
			container.removeViewAt(1);
		}
		// The service name is the last row here, so its divider is hidden.
		addServiceNameView(container).getDivider().setVisibility(View.GONE);
	}

	/** Draws the account views again from the current state. */
	public final void refreshAccountViews() {
		updateAccountViews();
	}

	/**
	 * Inflates account_line without attaching, fills label and description, then adds it; a null
	 * or empty value hides the description, so "" gives a label-only row.
	 */
	public final View addAccountLine(ViewGroup container, String name, String value) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_line, container, false);
		((TextView) view.findViewById(R.id.label)).setText(name);
		TextView description = (TextView) view.findViewById(R.id.description_text);
		description.setText(value);
		description.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
		container.addView(view);
		return view;
	}

	/**
	 * Adds a name/value row with the service's name; accountService must be non-null.
	 */
	public final SettingsPropertyView addServiceNameView(ViewGroup container) {
		final SettingsPropertyView propertyView = new SettingsPropertyView(container.getContext());
		propertyView.getName().setText(getString(R.string.account_service_name));
		propertyView.getValue().setText(accountService.getName());
		container.addView(propertyView);
		return propertyView;
	}

	/**
	 * Has three outcomes: a spinner while networks or accounts are unknown, a hidden section when
	 * there are no networks, otherwise one row per network.
	 */
	public final void showSocialAccounts(View contentView) {

		ViewGroup socialContainer = (ViewGroup) contentView.findViewById(R.id.social_accounts_container);
		socialContainer.removeAllViews();

		if (socialNetworks == null || socialAccounts == null) {
			LayoutInflater.from(getActivity())
					.inflate(R.layout.simple_progress, socialContainer, true);
			return;
		}

		if (socialNetworks.isEmpty()) {
			setSocialAccountsVisible(false);
			return;
		}

		for (final SocialNetwork service : socialNetworks) {
			// A network with no linked account gives a null description, so its row shows only the
			// title and the click listener receives a null account.
			SocialAccount servicePages = socialAccounts.get(service.getId());
			final SocialAccount pages = servicePages;
			String description = pages != null ? pages.displayName : null;

			View view = addAccountLine(socialContainer, service.getTitle(), description);
			// Only horizontal padding is replaced; the row's own top and bottom padding is kept.
			int paddingHorizontal = socialContainer.getContext().getResources().getDimensionPixelOffset(R.dimen.settings_block_horizontal_padding);
			view.setPadding(paddingHorizontal, view.getPaddingTop(), paddingHorizontal, view.getPaddingBottom());
			OvalButton button = (OvalButton) view.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.icon);
			button.setVisibility(View.VISIBLE);
			// The icon is disabled so taps fall through to the row's click listener.
			button.setEnabled(false);
			button.setImageResource(service.getIconResId());
			button.setColor(getResources().getColor(service.getColorResId()));
			button.setBorderColor(getResources().getColor(service.getBorderColorResId()));
			view.setOnClickListener(new SocialAccountClickListener(this, pages, service));

		}
	}

	public final boolean canLoadUserInfo() {
		// Needs a connection plus a known, registered and authorized service; otherwise callers
		// show only the service name row.
		return NetworkState.isOnline() && accountService != null && !accountService.isUnregistered() && accountService.isAuthorized();
	}

	public final boolean isSocialAccountsEnabled() {
		// Requires the global social sign-in flag, the service's permission and an unrestricted
		// service; accountService must be non-null.
		return ServiceLocator.getInstance().getConfiguration().authorization.socialSigninEnabled && accountService.socialAccountsAllowed && !accountService.restricted;
	}

	public final boolean isSubscriptionsEnabled() {
		// When the account is managed externally, subscriptions are off; the same flag also
		// selects the full network list and hides the consent switches.
		return !ServiceLocator.getInstance().getConfiguration().account.managedExternally;
	}

	/**
	 * Returns early while finishing or before the view and service exist, so it can be called
	 * again at any time to redraw.
	 */
	public final synchronized void updateAccountViews() {
		if (isFinishing() || rootView == null || accountService == null) {
			return;
		}
		loadAvatar(accountService);
		if (isSubscriptionsEnabled()) {
			showSubscriptionInfo();
		}
		// Besides isSocialAccountsEnabled, an unregistered service also hides the social block.
		if (isSocialAccountsEnabled() && accountService.socialAccountsAllowed && !accountService.isUnregistered() && !accountService.restricted) {
			showSocialAccounts(rootView);
		} else {
			setSocialAccountsVisible(false);
		}
	}

	/**
	 * Online, it starts up to three background loads; offline, it hides the social and
	 * subscription blocks and disables payment. In both cases it then loads user info or shows
	 * just the service name.
	 */
	public final void loadAccountData() {
		if (NetworkState.isOnline()) {
			if (isSubscriptionsEnabled()) {
				// zip emits once both the subscription status and the products arrive, as a Pair
				// on the main thread; if either fails, nothing is drawn, because
				// IgnoreErrorConsumer takes the error.
				Single subscriptionSingle = Single.zip(SubscriptionLoader.load(accountService), accountRepository.getProducts(accountService, true, true), androidx.core.util.Pair::new)
						.observeOn(AndroidSchedulers.mainThread());
				// AccountResultConsumer is built with 0 for this result, 1 for social load errors
				// and 2 for reloadService errors.
				ConsumerSingleObserver subscriptionObserver = new ConsumerSingleObserver<>(new AccountResultConsumer(this, 0), IgnoreErrorConsumer.INSTANCE);
				subscriptionSingle.subscribe(subscriptionObserver);
				disposables.add(subscriptionObserver);

				// ServiceInfoCallable runs on the IO scheduler; its errors go to LogErrorConsumer
				// rather than to the screen.
				Single serviceInfoSingle = new SingleFromCallable<>(new ServiceInfoCallable<>(accountService))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());
				ConsumerSingleObserver serviceInfoObserver = new ConsumerSingleObserver<>(new ServiceInfoConsumer(this, 0), LogErrorConsumer.INSTANCE);
				serviceInfoSingle.subscribe(serviceInfoObserver);
				disposables.add(serviceInfoObserver);
			}

			if (isSocialAccountsEnabled()) {
				SocialNetworksRepository s = ServiceLocator.getInstance().getSocialNetworksRepository();

				// Externally managed accounts list all networks, others only the available ones. A
				// failed profile/ExternalSystems request is replaced by ExternalSystemsFallback,
				// so zip still emits when only that request fails.
				Single socialSingle = Single.zip(ServiceLocator.getInstance().getConfiguration().account.managedExternally ? s.getAllNetworks() : s.getAvailableNetworks(),
						new ServiceRequest(ServiceLocator.getInstance().getReviewProvider().getCurrent(), "profile/ExternalSystems")
								.get()
								.map(ExternalSystemsParser.INSTANCE)
								.onErrorReturn(ExternalSystemsFallback.INSTANCE), androidx.core.util.Pair::new)
						.observeOn(AndroidSchedulers.mainThread());
				// The consumer pair splits the outcome: networks and accounts go to
				// SocialAccountsConsumer, and a failure from the network list goes to
				// AccountResultConsumer with 1.
				ConsumerSingleObserver socialObserver = new ConsumerSingleObserver<>(new SocialAccountsConsumer(this, 0), new AccountResultConsumer(this, 1));
				socialSingle.subscribe(socialObserver);
				disposables.add(socialObserver);
			}
		} else {
			// rootView is used without a check here, so this branch needs onCreateView to have
			// inflated the layout.
			setSocialAccountsVisible(false);

			rootView.findViewById(R.id.subcription_container_holder)
					.setVisibility(View.GONE);
			rootView.findViewById(R.id.payment_container)
					.setEnabled(false);
		}

		// When user info cannot load, the info block is trimmed as in showError and only the
		// service name row is added.
		if (canLoadUserInfo()) {
			userInfoPresenter.loadUserInfo(false);
		} else {
			ViewGroup container = (ViewGroup) rootView.findViewById(R.id.info_container);
			while (container.getChildCount() > 1) {
				container.removeViewAt(1);
			}

			addServiceNameView(container).getDivider().setVisibility(View.GONE);
		}
	}

	public void setToolbarHidden(boolean hideToolbar) {
		// The flag is kept in the args bundle, which updateToolbarVisibility reads, so a toolbar
		// created later in onCreateView still follows it.
		getArgs().putBoolean("hideToolbar", hideToolbar);
		updateToolbarVisibility();
	}

	/** The same as setToolbarHidden, under the name the master-detail host uses. */
	public void setHideToolbar(boolean hideToolbar) {
		setToolbarHidden(hideToolbar);
	}

	/** The e-mail consent closed: the account loads again, so its switches show the consents given. */
	@Override
	public void onDismiss() {
		loadAccountData();
	}

	/** Opens the account page at url, as the subscription's management link gives it (request code 2001). */
	public final void loadAccountDetails(String url) {
		getPageController().showAccountPage(getDialogRouter(), accountService, null, url, 2001);
	}

	public final void setSocialAccountsVisible(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;

		// Header and container are toggled together so the section never shows a title without
		// rows.
		rootView.findViewById(R.id.social_accounts_header).setVisibility(visibility);
		rootView.findViewById(R.id.social_accounts_container).setVisibility(visibility);
	}

	/**
	 * Reloads the service with ServiceCallable on the IO scheduler; success goes to
	 * UnlinkResultConsumer with title, failure to AccountResultConsumer with 2.
	 */
	public final void reloadService(final String title) {
		disposables.add(new SingleFromCallable<>(new ServiceCallable(accountService, 0))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new UnlinkResultConsumer(this, title), new AccountResultConsumer(this, 2)));
	}

	/**
	 * Draws one of three states: details from a known subscriptionStatus, a spinner for an
	 * authorized service still waiting, or a single account line for an unauthorized one.
	 */
	public final void showSubscriptionInfo() {

		ViewGroup subcriptionContainer = (ViewGroup) rootView.findViewById(R.id.subcription_container);

		// The container's first child is kept, and every row after it is rebuilt on each call.
		while (subcriptionContainer.getChildCount() > 1) {
			subcriptionContainer.removeViewAt(1);
		}

		if (subscriptionStatus != null) {

			if(accountService.isPaymentEnabled()) {
				// The payment block is shown only when the status has no external payment; the
				// container also becomes clickable with action 3.
				rootView.findViewById(R.id.payment_container_holder).setVisibility(subscriptionStatus.externalPayment == null ? View.VISIBLE : View.GONE);
				subcriptionContainer.setOnClickListener(new AccountActionListener(this, 3));
			}
			// The subscription title goes in the label and the localized name string under it; the
			// expiration and credits lines follow the same value-then-caption order.
			addAccountLine(subcriptionContainer, subscriptionStatus.title, getString(R.string.name));

			// Skipped when there is no date or the subscription never expires; the date uses the
			// date_format_2 pattern in the device locale.
			if (subscriptionStatus.expirationDate != null && !subscriptionStatus.neverExpires) {
				String formatter = new SimpleDateFormat(getString(R.string.date_format_2), Locale.getDefault()).format(subscriptionStatus.expirationDate);
				addAccountLine(subcriptionContainer, formatter, getString(R.string.expiration_date));
			}

			AppConfig config = ServiceLocator.getInstance().getConfiguration();

			// Credits show only below the configured limit: with a limit of 100, 99 credits are
			// listed and 100 are not.
			if (subscriptionStatus.hasCredits && subscriptionStatus.credits < config.credits.displayLimit) {
				addAccountLine(subcriptionContainer, String.valueOf(subscriptionStatus.credits), getString(R.string.remaining_credits));
			}

			ViewGroup productsHolder = (ViewGroup) rootView.findViewById(R.id.products_container_holder);

			if (products != null && !products.isEmpty()) {

				productsHolder.setVisibility(View.VISIBLE);

				ViewGroup productsContainer = (ViewGroup) rootView.findViewById(R.id.products_container);

				while (productsContainer.getChildCount() > 1) {
					productsContainer.removeViewAt(1);
				}

				for (final PurchasedProduct product : products) {
					View unitPrice = LayoutInflater.from(getActivity()).inflate(R.layout.account_product_line, productsContainer, false);
					((TextView) unitPrice.findViewById(R.id.product_name)).setText(product.product.name);
					// Without a renewal date only the description is shown; with one, the
					// auto-renew text and the date in "dd MMMM yyyy" form are appended after a
					// bar.
					if (product.renewalDate == null) {
						((TextView) unitPrice.findViewById(R.id.product_description)).setText(product.product.description);
					} else {
						((TextView) unitPrice.findViewById(R.id.product_description)).setText(String.format("%s | %s %s ", product.product.description, getString(R.string.auto_renewed), new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(product.renewalDate)));
					}
					// Each product row passes its own bundle to the click listener.
					unitPrice.setOnClickListener(new ItemClickListener(this, product.bundle));
					productsContainer.addView(unitPrice);
				}
			} else {
				productsHolder.setVisibility(View.GONE);
			}
			// Returning here keeps the no-status fallbacks below from adding rows to a filled
			// block.
			return;
		}

		// Authorized but without a status yet: a spinner waits for the subscription load to
		// finish.
		if (accountService.isAuthorized()) {

			LayoutInflater.from(getActivity())
					.inflate(R.layout.simple_progress, subcriptionContainer, true);
		} else {
			// An unregistered service gets an error row that leads to reset activation; any other
			// unauthorized service shows its user name.
			if (accountService.isUnregistered()) {
				View view = addAccountLine(subcriptionContainer, getString(R.string.error_access_account), getString(R.string.error_please_reset_activation));
				view.setOnClickListener(new AccountItemListener(this, 2));

			} else {
				addAccountLine(subcriptionContainer, accountService.userName, getString(R.string.account_name))
						.setOnClickListener(new AccountSettingListener(this, 2));
			}
		}
	}

	/**
	 * Menu item 2, labelled title, appears only when pageId is non-null; item 1, unlink, is always
	 * added. SocialMenuItemListener receives the network and pageId to act on the choice.
	 */
	public final void showSocialAccountMenu(View view, final SocialNetwork service, String title, final String pageId) {
		PopupMenu popup = new PopupMenu(getActivity(), view);
		if (pageId != null) {
			popup.getMenu().add(0, 2, 0, title);
		}
		popup.getMenu().add(0, 1, 0, R.string.unlink);
		popup.show();
		popup.setOnMenuItemClickListener(new SocialMenuItemListener(this, service, pageId));
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public ImageView getAvatarView() {
		return avatarView;
	}

	@Override
	public String getTitle() {
		// Returns null without a service. Otherwise it uses displayName, falling back to getName()
		// when that is empty, and unregistered services always get the "unregistered" string.
		String title = null;
		if (accountService != null) {
			String serviceName = accountService.displayName;
			SimpleDateFormat regularDate = DateFormats.regularDate;
			title = TextUtils.isEmpty(serviceName) ? accountService.getName() : accountService.displayName;
			if (accountService.isUnregistered()) {
				title = getString(R.string.unregistered);
			}
		}
		return title;
	}

	@Override
	public void showUserInfo(UserInfo userInfo) {

		// Results that arrive while the view is detached are dropped; onAttach asks for them
		// again.
		if (!isAttached()) {
			return;
		}

		ViewGroup container = (ViewGroup) rootView.findViewById(R.id.info_container);
		while (container.getChildCount() > 1) {
			container.removeViewAt(1);
		}

		// The service name row appears only with subscriptions enabled, which changes the child
		// count the full-name divider checks.
		if (isSubscriptionsEnabled()) {
			addServiceNameView(container);
		}

		if (!TextUtils.isEmpty(userInfo.getFullName())) {
			SettingsPropertyView propertyView = new SettingsPropertyView(container.getContext());
			propertyView.getName().setText(getString(R.string.name));
			propertyView.getValue().setText(userInfo.getFullName());
			// With no service row the count is 1, so on a screen that is not a child screen the
			// full-name row's divider is hidden; any other case shows it.
			propertyView.getDivider().setVisibility(container.getChildCount() == 1 && !(getParentController() instanceof Host && ((Host) getParentController()).isChildScreen()) ? View.GONE : View.VISIBLE);
			container.addView(propertyView);
		}

		// Nickname and e-mail rows are always added, even when their values are empty.
		SettingsPropertyView nicknameProperty = new SettingsPropertyView(container.getContext());
		nicknameProperty.getName().setText(getString(R.string.nickname));
		nicknameProperty.getValue().setText(userInfo.nickname);
		container.addView(nicknameProperty);

		SettingsPropertyView emailProperty = new SettingsPropertyView(container.getContext());
		emailProperty.getName().setText(getString(R.string.email_address));
		emailProperty.getValue().setText(userInfo.email);
		container.addView(emailProperty);

		SettingsActionView editProfileAction = new SettingsActionView(container.getContext());
		editProfileAction.getName().setText(getString(R.string.settings_profile_edit));
		editProfileAction.setOnClickListener(new RowClickListener(this, userInfo));
		container.addView(editProfileAction);

		// The password row is wired here, not in onCreateView, so it needs the loaded user info.
		rootView.findViewById(R.id.password_action_view).setOnClickListener(new ActionClickListener(this, userInfo));

		View emailConsentHeaderView = rootView.findViewById(R.id.email_consent_header);
		SettingsCheckBoxView newsDigestView = (SettingsCheckBoxView) rootView.findViewById(R.id.news_digest_switch);
		SettingsCheckBoxView offerAndPromotionsView = (SettingsCheckBoxView) rootView.findViewById(R.id.offers_and_promotions_switch);

		// Externally managed accounts hide the consent header and both switches.
		int visibility = ServiceLocator.getInstance().getConfiguration().account.managedExternally ? View.GONE : View.VISIBLE;

		emailConsentHeaderView.setVisibility(visibility);
		newsDigestView.setVisibility(visibility);
		offerAndPromotionsView.setVisibility(visibility);

		String newsDigestDescription = getResources().getString(R.string.news_digest_description);
		newsDigestView.getDescription().setText(newsDigestDescription);
		newsDigestView.getDescription().setVisibility(View.VISIBLE);

		// The offers description is a format string filled with the app name.
		String offerAndPromotionsDescription = String.format(getResources().getString(R.string.offers_and_promotions_description), getResources().getString(R.string.app_name));

		offerAndPromotionsView.getDescription().setText(offerAndPromotionsDescription);
		offerAndPromotionsView.getDescription().setVisibility(View.VISIBLE);

		// The stored flags and the switch states both come from the same loaded values.
		newsDigestEnabled = userInfo.newsDigest;
		newsDigestView.getCheckBox().setChecked(userInfo.newsDigest);
		newsDigestView.setOnClickListener(new RowClickListener(this, newsDigestView));

		offersEnabled = userInfo.offersAndPromotions;
		offerAndPromotionsView.getCheckBox().setChecked(userInfo.offersAndPromotions);
		offerAndPromotionsView.setOnClickListener(new ItemClickListener(this, offerAndPromotionsView));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle args) {

		// A missing AppComponent makes throwUninitializedPropertyAccessException throw, and the
		// throw statement after it is not reached.
		AppComponent appComponent = AppComponent.Holder.instance;
		if (appComponent != null) {
			accountRepository = appComponent.accountRepositoryProvider.get();
			rootView = inflater.inflate(R.layout.account_details, parentView, false);
			// getLong returns 0 when "service_id" is absent, and the lookup result decides whether
			// the screen is built at all.
			accountService = ServiceLocator.getInstance().getServiceManager().findById(getArgs().getLong("service_id"));

			if (accountService == null) {
				// rootView is already set but accountService is null, so updateAccountViews
				// returns at its guard if it is called later.
				return new View(getActivity(), null);
			}

			toolbar = rootView.findViewById(R.id.toolbar);
			// AccountActionListener codes in this class: 0 for navigation, 1 for sign out, 2 for
			// the payment block, 3 for the subscription block.
			toolbar.setNavigationOnClickListener(new AccountActionListener(this, 0));
			updateToolbarVisibility();

			avatarPicker = new AvatarPicker(this, accountRepository, accountService, getActivity());
			userInfoPresenter = new UserInfoPresenter(accountService, this);

			// A child screen shows the avatar container and hides the info header; any other
			// screen does the opposite.
			final boolean isChildScreen = getParentController() instanceof Host && ((Host)getParentController()).isChildScreen();
			int visibility = isChildScreen ? View.VISIBLE : View.GONE;

			rootView.findViewById(R.id.avatar_container).setVisibility(visibility);

			View infoHeaderView = rootView.findViewById(R.id.info_header);
			if (infoHeaderView != null) {
				infoHeaderView.setVisibility(isChildScreen ? View.GONE : View.VISIBLE);
			}

			avatarView = (ImageView) rootView.findViewById(R.id.avatar);

			signOutActionView = (SettingsActionView) rootView.findViewById(R.id.sign_out_action_view);
			// Unregistered services label the row as reset activation instead of sign out; both
			// labels are red.
			signOutActionView.getName().setText(getString(accountService != null && accountService.isUnregistered() ? R.string.reset_activation
					: R.string.sign_out));
			signOutActionView.getName().setTextColor(androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.settings_action_red));

			// Avatar and photo actions are wired only for a registered service while online;
			// otherwise the photo button and the password block are hidden.
			if (accountService != null && !accountService.isUnregistered() && NetworkState.isOnline()) {

				avatarView.setOnClickListener(new AccountItemListener(this, 0));

				rootView.findViewById(R.id.btn_take_photo).setOnClickListener(new AccountSettingListener(this, 0));
			} else {
				rootView.findViewById(R.id.btn_take_photo).setVisibility(View.GONE);
				rootView.findViewById(R.id.password_block).setVisibility(View.GONE);
			}

			rootView.findViewById(R.id.sign_out_block).setOnClickListener(new AccountActionListener(this, 1));

			rootView.findViewById(R.id.autodelivery_block)
					.setVisibility(ServiceLocator.getInstance().getConfiguration().delivery.autoDeliveryHidden ? View.GONE : View.VISIBLE);
			rootView.findViewById(R.id.autodelivery_action_view).setOnClickListener(new AccountItemListener(this, 1));

			rootView.findViewById(R.id.device_management_action_view).setOnClickListener(new AccountSettingListener(this, 1));

			// The offline block appears only for restricted services that have offline disabled or
			// already have downloads; the switch is on when offline is allowed.
			if (accountService.restricted && (accountService.offlineDisabled || ServiceLocator.getInstance().getDownloadManager().hasDownloads(accountService))) {
				rootView.findViewById(R.id.offline_block).setVisibility(View.VISIBLE);
				SettingsCheckBoxView checkBox = (SettingsCheckBoxView) rootView.findViewById(R.id.offline_row);
				SwitchCompat switchCompat = checkBox.getCheckBox();
				switchCompat.setChecked(!accountService.offlineDisabled);
				checkBox.setOnClickListener(new ActionClickListener(this, switchCompat));
			}

			// The subscription, products and payment holders all follow isSubscriptionsEnabled,
			// and an unregistered service then hides payment again.
			visibility = isSubscriptionsEnabled() ? View.VISIBLE : View.GONE;
			rootView.findViewById(R.id.subcription_container_holder).setVisibility(visibility);
			rootView.findViewById(R.id.products_container_holder).setVisibility(visibility);
			rootView.findViewById(R.id.payment_container_holder).setVisibility(visibility);
			if (isSubscriptionsEnabled()) {
				if (accountService.isUnregistered()) {
					rootView.findViewById(R.id.payment_container_holder).setVisibility(View.GONE);
				} else {
					rootView.findViewById(R.id.payment_container).setOnClickListener(new AccountActionListener(this, 2));
				}
			}

			// Views are drawn from the current state first, then loadAccountData starts the loads
			// whose results redraw them.
			updateAccountViews();
			loadAccountData();

			return rootView;
		}
		Intrinsics.throwUninitializedPropertyAccessException("component");
		throw null;
	}

	public void loadAvatar(Service service) {

		// An empty photoUrl loads nothing, so the avatar keeps whatever it showed before.
		if (!TextUtils.isEmpty(service.photoUrl)) {
			String url = service.photoUrl;
			// Request the avatar scaled to a square of the given size
			String key = url.contains("?") ? "&" : "?";
			String logo = String.format(
					"%1$s" + key + "width=%2$s&height=%2$s", new Object[]{
							url,
							Utils.dpToPx(160)
					});
			Glide.with(avatarView)
					.load(logo)
					.placeholder(R.drawable.user_photo)
					.into(avatarView);
		}
	}

	public final void updateToolbarVisibility() {
		if (toolbar != null) {
			// toolbar is null before onCreateView, so the flag is applied once it exists; a
			// missing "hideToolbar" means shown.
			toolbar.setVisibility(getArgs().getBoolean("hideToolbar", false) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int intent, final Intent data) {

		// Canceled or failed results are ignored, and the avatar picker gets the first chance at
		// the remaining ones.
		if (intent != Activity.RESULT_OK) {
			return;
		}

		if(avatarPicker.handleActivityResult(requestCode, data)) {
			return;
		}

		// 2000 comes back from openPurchase and reloads account data; 20002 reloads user info;
		// 2001 comes from the account page opened by loadAccountDetails.
		if (requestCode == 2000) {
			loadAccountData();
		} else if (requestCode == 20002) {
			if (canLoadUserInfo()) {
				userInfoPresenter.loadUserInfo(true);
			}
		} else if (requestCode == 2001) {
			Subscription subscription = data.getParcelableExtra("selected_subscription");
			// A subscription with a product id starts an in-app PurchaseFlow; otherwise the
			// purchase page opens with the stored payment options and request code 2000.
			if (subscription != null && subscription.productId != null) {
				if (purchaseFlow != null) {
					// The old flow's subscriptions are cleared before it is replaced so two flows
					// never run at once.
					purchaseFlow.disposables.clear();
					purchaseFlow = null;
				}
				PurchaseFlow flow = new PurchaseFlow(getActivity());
				flow.listener = new PurchaseCompleteListener(this, 0);
				flow.productId = subscription.productId;
				flow.start();
				purchaseFlow = flow;
			} else {
				getPageController()
						.openPurchase(getDialogRouter(), subscription, BillingInfoMapper.fromFields(paymentOptions), accountService, false, 2000);
			}
		}
	}

	@Override
	public void onAttach(View view) {
		super.onAttach(view);

		// The presenter loads the account again for the attached view: a load that ended before
		// the view was attached, or while it was detached, was dropped.
		if (userInfoPresenter != null) {
			userInfoPresenter.view = this;
			if (canLoadUserInfo()) {
				userInfoPresenter.loadUserInfo(true);
			}
		}
	}

	@Override
	public void onDestroyView(View view) {
		super.onDestroyView(view);

		// The purchase flow and the presenter's view go with the view; onAttach sets the
		// presenter's view back for a later attach.
		if (purchaseFlow != null) {
			purchaseFlow.disposables.clear();
			purchaseFlow = null;
		}

		if (userInfoPresenter != null) {
			userInfoPresenter.detachView();
		}
	}

	@Override
	public void onDetach(View view) {
		super.onDetach(view);
		// Detaching clears the presenter's view so results that arrive while detached are not
		// drawn.
		if (userInfoPresenter != null) {
			userInfoPresenter.detachView();
		}
	}
}
