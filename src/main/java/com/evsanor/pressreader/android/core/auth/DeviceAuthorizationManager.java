/*
 * Registers this device or a user with a named service by building an XML command body, sending it
 * through XmlRequest and turning the parsed reply into a Service kept in the database, the
 * ServiceRepository and the session. registerDevice, registerByKey and registerUser first look in
 * the repository and return a stored service of the right account type, and run under one lock so
 * registrations do not interleave. registerService does the shared work: it parses the reply,
 * stores the service, waits up to a minute for user info, requests the subscription status and
 * posts an AccountChangedEvent. deauthorize sends unregister and removes the service locally even
 * when the request fails.
 */
package com.evsanor.pressreader.android.core.auth;

import android.content.ContentValues;
import android.sax.Element;
import android.text.TextUtils;

import app.account.tasks.CatalogTextListener;
import app.account.tasks.ParsedTextListener;
import app.account.tasks.ValueTextListener;
import app.catalog.SubscriptionApi;
import app.catalog.UserAccountRequests;
import core.LatchCountDown;
import app.core.ServiceRepository;
import app.core.ValueBox;
import app.di2.ServiceLocator;

import deviceid.DeviceIdProvider;
import deviceid.UserSettings;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.core.net.OnlineViewUrlBuilder;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

import session.SessionMapper;
import session.SessionState;

import io.reactivex.rxjava3.core.Maybe;

import bus.EventBus;
import events.AccountChangedEvent;
import logging.Logger2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCallbackObserver;

public class DeviceAuthorizationManager {

	public final UserSettings preferencesHolder;
	public final DeviceIdProvider clientConfig;
	public final ServiceRepository serviceStore;
	public final SessionState sessionState;
	/**
	 * Shared by the three register methods so the repository check and the registration of a
	 * service run as one step.
	 */
	public final Object lock = new Object();

	public DeviceAuthorizationManager(UserSettings preferencesHolder,
									  DeviceIdProvider clientConfig,
									  ServiceRepository serviceStore,
									  SessionState sessionState) {
		super();

		this.preferencesHolder = preferencesHolder;
		this.clientConfig = clientConfig;
		this.serviceStore = serviceStore;
		this.sessionState = sessionState;
	}

	/**
	 * Register the default device service.
	 *
	 * @return service
	 * @throws Exception exc
	 */
	public Service registerDefaultDevice() throws Exception {
		// No channel is passed, and the service name comes from the device id provider.
		return registerDevice(null, clientConfig.serviceName);
	}

	/**
	 * Register device authorisation on the service with name serviceName.
	 *
	 * @param channel     channel
	 * @param serviceName serviceName
	 * @return service  service
	 * @throws Exception exc
	 */
	public Service registerDevice(String channel, String serviceName)
			throws Exception {
		synchronized (lock) {
			// A stored device account is returned as is; any other account under that name gets a
			// fresh device registration.
			Service service = serviceStore.services.get(serviceName);
			if (service != null && service.isDeviceAccount())
				return service;
			// on a 206 answer the counter is taken from the device id provider and the request is retried
			for (int i = 0; i < 5; ) {
				XmlRequest request = new XmlRequest(
						"register-device", false, false);
				// The stored activation id is removed as soon as it is read, so only the first
				// attempt of this loop sends it; a retry after 206 reads null.
				String activationDeviceId = preferencesHolder.preferences.getString("activationDeviceId", null);
				if (!TextUtils.isEmpty(activationDeviceId))
					preferencesHolder.preferences.edit().remove("activationDeviceId").apply();

				// The user name is the prefixed device id and the password the hashed device id;
				// strings are HTML-escaped, the numeric device hash is appended as is.
				StringBuilder builder = new StringBuilder()
						.append("<service-name>")
						.append(TextUtils.htmlEncode(serviceName))
						.append("</service-name>")
						.append("<authentication>")
						.append("<user-name>")
						.append(TextUtils.htmlEncode(
								clientConfig.prefixedDeviceId))
						.append("</user-name>")
						.append("<user-password>")
						.append(TextUtils.htmlEncode(clientConfig.hashedDeviceId))
						.append("</user-password>")
						.append("<client-number>")
						.append(clientConfig.deviceIdHash())
						.append("</client-number>")
						.append("<device-id>")
						.append(TextUtils.htmlEncode(clientConfig.deviceId))
						.append("</device-id>");

				if (!TextUtils.isEmpty(activationDeviceId))
					builder.append("<activation-device-id>")
							.append(TextUtils.htmlEncode(activationDeviceId))
							.append("</activation-device-id>");

				// Advertising and vendor ids go in unescaped; the client name is fixed to "My
				// Phone" and resend-issues to 0.
				request.body = builder.append("<advertising-id>" + clientConfig.advertisingId + "</advertising-id>")
						.append("<vendor-id>" + clientConfig.vendorId + "</vendor-id>")
						.append("</authentication>")
						.append("<client-name>").append("My Phone")
						.append("</client-name>")
						.append("<resend-issues>0</resend-issues>")
						.toString();

				try {
					return registerService(channel, "My Phone",
							request, Service.AccountType.DeviceAccount);
				} catch (ResponseException e) {
					// Only a 206 reply leads to another attempt; every other response error
					// reaches the caller.
					if (e.statusCode != 206)
						throw e;

					// The loop ends only by a return, a thrown error, or resolveDeviceId returning
					// 5 or more, after which InvalidResponseException follows the lock block.
					i = clientConfig.resolveDeviceId();
				}
			}
		}
		throw new InvalidResponseException();
	}

	public Service registerByKey(String channel,
								 String serviceName,
								 String ticketKey,
								 String clientName)
			throws Exception {
		synchronized (lock) {
			// A stored registered account of that name is returned without a request, whatever
			// ticket key is passed.
			Service service = serviceStore.services.get(serviceName);
			if (service != null && service.isRegisteredAccount())
				return service;

			// The ticket key stands in for user name and password; client number and device
			// username tie the registration to this device.
			StringBuilder stringBuilder = new StringBuilder()
					.append("<service-name>").append(TextUtils.htmlEncode(serviceName)).append("</service-name>")
					.append("<authentication><ticket-key>").append(TextUtils.htmlEncode(ticketKey)).append("</ticket-key><client-number>").append(clientConfig.deviceIdHash()).append("</client-number><device-username>").append(TextUtils.htmlEncode(clientConfig.prefixedDeviceId)).append("</device-username></authentication>")
					.append("<client-name>").append(TextUtils.htmlEncode(clientName)).append("</client-name>");

			XmlRequest request = new XmlRequest("register-by-key", false, false);
			// Broadcasting is turned off for this request, as in registerUser and unlike
			// registerDevice.
			request.shouldBroadcast = false;
			request.body = stringBuilder.toString();

			return registerService(channel, clientName, request, Service.AccountType.RegisteredUser);
		}
	}

	/**
	 * Signs a user in on the service named serviceName with user name and password: the
	 * register-device command with the user's authentication block (see buildAuthenticationXml; block
	 * is appended raw inside it), stored as a registered account. A registered account of the same
	 * name and user is reused without a request.
	 */
	public Service registerUser(String channel,
								String serviceName,
								String userName,
								String password,
								String clientName,
								String block)
			throws Exception {
		synchronized (lock) {
			Service service = serviceStore.services.get(serviceName);
			// Reuse needs the stored user name to equal the trimmed input, e.g. " reader " matches
			// a stored "reader"; another user on the same service registers anew.
			if (service != null && service.isRegisteredAccount() && userName.trim().equals(service.userName))
				return service;

			XmlRequest request = new XmlRequest("register-device", false, false);
			request.shouldBroadcast = false;
			request.body = "<service-name>" + TextUtils.htmlEncode(serviceName) + "</service-name>"
					+ buildAuthenticationXml(userName, password, clientName, block == null ? "" : block);

			return registerService(channel, clientName, request, Service.AccountType.RegisteredUser);
		}
	}

	public final String buildAuthXml(String username, String password, String clientName) {
		// The same XML with no extra block.
		return buildAuthenticationXml(username, password, clientName, "");
	}

	public final String buildAuthenticationXml(String username, String password, String clientName, String block) {

		// The user name is trimmed and escaped, the block goes in raw just before the closing
		// authentication tag, so callers must pass well-formed XML; client-name follows the
		// authentication element.
		StringBuilder stringBuilder = new StringBuilder()
				.append("<authentication>")
				.append("<user-name>").append(TextUtils.htmlEncode(username.trim())).append("</user-name>")
				.append("<user-password>").append(TextUtils.htmlEncode(password)).append("</user-password>")
				.append("<client-number>").append(clientConfig.deviceIdHash()).append("</client-number>")
				.append("<device-username>").append(TextUtils.htmlEncode(clientConfig.prefixedDeviceId)).append("</device-username>")
				.append(block)
				.append("</authentication>")
				.append("<client-name>").append(TextUtils.htmlEncode(clientName)).append("</client-name>");

		return stringBuilder.toString();
	}

	/**
	 * Unregister the service on the server and remove it from the local store.
	 *
	 * @param service service
	 */

	public void deauthorize(Service service, boolean isLogout) {

		if (service != null) {
			try {
				if (service.isDeviceAccount()) {
					// For device accounts the token is fetched first and kept in the session; a
					// retrieval failure is printed and unregistering still goes ahead.
					sessionState.authToken = AuthService.getToken(service);
				}
			} catch (AuthService.TokenRetrievalException e1) {
				e1.printStackTrace();
			}

			try {
				// Unregister has a 30-second timeout; its errors are printed, and the finally
				// block removes the service locally whether the request succeeded or not.
				new XmlRequest("unregister", false, false).execute(service, null, 30000);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				Logger2.d("DeviceAuthorizationManager", "deauthorize | service == " + service.toString());
				serviceStore.removeService(service.getName(), isLogout);
			}
		}
	}

	public final Service registerService(String channel,
							String clientName,
							XmlRequest request,
							Service.AccountType accountType)
			throws Exception {

		// Each box is filled by a listener on the matching reply element while the reply is
		// parsed; boxes whose element is absent stay null.
		ValueBox<String> serviceActivationNumber = new ValueBox<>();
		ValueBox<String> serviceActivationId = new ValueBox<>();
		ValueBox<String> serviceURL = new ValueBox<>();
		ValueBox<String> baseApplicationUrl = new ValueBox<>();

		ValueBox<String> serviceName = new ValueBox<>();
		ValueBox<String> displayServiceName = new ValueBox<>();
		ValueBox<String> userName = new ValueBox<>();

		ValueBox<String> firstName = new ValueBox<>();
		ValueBox<String> lastName = new ValueBox<>();
		ValueBox<String> logonName = new ValueBox<>();
		ValueBox<String> photoUrl = new ValueBox<>();
		ValueBox<String> accountNumber = new ValueBox<>();
		ValueBox<String> internalRefNumber = new ValueBox<>();

		Element element = request.root;

		element.getChild("activation-number").setEndTextElementListener(new ValueTextListener(serviceActivationNumber, 0));
		element.getChild("activation-id").setEndTextElementListener(new ParsedTextListener(serviceActivationId, 1));
		element.getChild("service-url").setEndTextElementListener(new ValueTextListener(serviceURL, 2));
		element.getChild("baseapplication-url").setEndTextElementListener(new CatalogTextListener(baseApplicationUrl, 2));
		element.getChild("service-name").setEndTextElementListener(new ParsedTextListener(serviceName, 2));
		element.getChild("display-service-name").setEndTextElementListener(new ValueTextListener(displayServiceName, 3));
		// The top-level user-name and the one inside user-profile both write into the same box.
		element.getChild("user-name").setEndTextElementListener(new CatalogTextListener(userName, 3));

		Element child = element.getChild("user-profile");
		child.getChild("first-name").setEndTextElementListener(new ParsedTextListener(firstName, 3));
		child.getChild("last-name").setEndTextElementListener(new ValueTextListener(lastName, 4));
		child.getChild("user-name").setEndTextElementListener(new CatalogTextListener(userName, 4));
		child.getChild("logon-name").setEndTextElementListener(new CatalogTextListener(logonName, 0));
		child.getChild("profile-photo-url").setEndTextElementListener(new ParsedTextListener(photoUrl, 0));
		child.getChild("account-number").setEndTextElementListener(new ValueTextListener(accountNumber, 1));
		child.getChild("internal-ref-number").setEndTextElementListener(new CatalogTextListener(internalRefNumber, 1));

		// The listeners above must be set before this call, which sends with no service, the given
		// channel and a 30-second timeout.
		request.execute(null, channel, 30000);

		// A reply without activation number or service URL is rejected, since the service cannot
		// be used without them.
		if (serviceActivationNumber.value == null || serviceURL.value == null) {
			throw new InvalidResponseException();
		}

		long accountNum = -1L;
		try {
			String from = accountNumber.value;
			// An absent or non-numeric account number keeps -1, e.g. "" and "12a" give -1 while
			// "42" gives 42.
			accountNum = TextUtils.isEmpty(from) ? -1 : Long.parseLong(from);
		} catch (NumberFormatException ignore) {
		}

		Service service = new Service();
		service.accountNumber = accountNum;
		service.name = serviceName.value;
		service.displayName = displayServiceName.value;
		service.clientName = clientName;
		service.url = serviceURL.value;
		service.applicationUrl = TextUtils.isEmpty(baseApplicationUrl.value)
				? "http://www.newsportal.example/newsportal/" : baseApplicationUrl.value;
		service.userName = userName.value;
		service.activationNumber = serviceActivationNumber.value;
		service.accountType = accountType;
		service.activationId = serviceActivationId.value;
		service.logonName = logonName.value;

		String first = firstName.value;
		String last = lastName.value;
		// Joins first and last name with a space and trims, so a first name "A" with no last name
		// gives "A" and neither gives "".
		service.fullName = String.format("%s %s", first == null ? "" : first, last == null ? "" : last).trim();
		service.photoUrl = photoUrl.value;

		service.setChannel(channel);

		Service.applyInternalRefNumber(service, internalRefNumber.value);

		try {
			ServiceLocator serviceLocator = ServiceLocator.getInstance();
			String localUserSettings = serviceLocator.generalInfo.serviceName;
			// The service is default when its name matches the app's configured service name,
			// ignoring case; any failure here leaves isDefault as it was.
			service.isDefault = kotlin.text.StringsKt.equals(
					localUserSettings, serviceName.value, true);
		} catch (Exception ignored) {

		}

		ContentValues values = new ContentValues();
		values.put("name", service.getName());
		values.put("display_name", service.getDisplayName());
		values.put("client_name", service.clientName);
		values.put("url", service.url);
		values.put("application_url", service.applicationUrl);
		values.put("user_name", service.userName);
		values.put("activation_number", service.activationNumber);
		// 1 marks a registered account, 0 any other.
		values.put("activation_type", service.isRegisteredAccount() ? 1 : 0);
		values.put("activation_id", service.getActivationId());
		values.put("online_view_url",
				service.onlineViewUrl);
		values.put("logon_name", service.logonName);
		values.put("full_name", service.fullName);
		values.put("photo_url", service.photoUrl);

		values.put("account_number", service.accountNumber);

		if (service.userInfo != null) {
			values.put("user_info",
					service.userInfo.toJson().toString());
		}

		long id;
		try {
			// Deleting before inserting replaces any row with the same name; if either step fails
			// the id becomes -1 and registration still goes on.
			ServiceLocator.getInstance().databaseHelper.getDatabase().delete("services", "name=?", new String[]{service.getName()});
			id = ServiceLocator.getInstance().databaseHelper.getDatabase().insert(
					"services", null,
					values);
		} catch (Exception e) {
			id = -1L;
			e.printStackTrace();
		}

		service.id = id;

		if (!TextUtils.isEmpty(channel)) {
			service.setFromChannel(true);
		}
		service.onlineViewUrl = OnlineViewUrlBuilder.build(service);

		// The new service becomes current; if a token exists and it is the default registered
		// account, each session data item is mapped through SessionMapper and this thread blocks
		// until all complete.
		sessionState.currentService = service;
		if (sessionState.authToken != null) {
			Service current = sessionState.currentService;
			if (current.isDefault && current.isRegisteredAccount()) {
				Observable.fromIterable(sessionState.sessionData).flatMapCompletable(new SessionMapper<>(sessionState)).observeOn(Schedulers.io()).blockingAwait();
			}
		}

		// The service is stored under its name, replacing any earlier entry, and repository
		// listeners are told.
		clientConfig.saveDeviceId();
		serviceStore.services.put(service.getName(), service);
		serviceStore.onServicesChanged();

		// wait up to a minute for the user info to be loaded
		CountDownLatch latch = new CountDownLatch(1);
		Single userInfoObservable = UserAccountRequests.loadUserInfo(service);
		CompletableFromSingle userInfoResult = new CompletableFromSingle<>(userInfoObservable);
		// Errors are turned into completion, so the latch is released on failure too; after 60
		// seconds or an interrupt registration goes on without the user info.
		userInfoResult.onErrorComplete().subscribe(new LatchCountDown(latch));
		try {
			latch.await(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Maybe subscriptionStatus = SubscriptionApi.getSubscriptionStatusObservable(service);
		// Subscription status is requested without waiting; a value is ignored, and an error goes
		// to RxJava's handler for a missing error callback.
		subscriptionStatus
				.subscribe(new MaybeCallbackObserver<>(
						Functions.emptyConsumer(),
						Functions.ON_ERROR_MISSING,
						Functions.EMPTY_ACTION));

		serviceStore.subscriptionsCache.update(service);

		// The event carries the new service and the previously active one, and the active service
		// is cleared afterwards.
		EventBus.instance.post(new AccountChangedEvent(service, serviceStore.activeService));
		serviceStore.activeService = null;

		return service;
	}
	/** The service devices are registered on now: the repository's current one, null when none. */
	public Service getService() {
		return serviceStore.getCurrent();
	}
}
