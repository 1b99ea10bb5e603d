/*
 * Handles the start of an XML element for android.sax parsing by reading its attributes into one
 * of five targets, chosen by which constructor built the reader. Each constructor fixes kind, and
 * start switches on kind and casts target back to the type that constructor took. The
 * ArticleBlock.BlockHolder branch only creates an empty block; ElementTextSetter later fills its
 * text at the element's end, so both listeners must be set on the same element. The other branches
 * build ad units, account devices, a response entry or subscription state.
 */
package app.reading2;

import android.sax.StartElementListener;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import ads2.AdUnit;
import ads2.Placement;
import ads2.Position;
import appinfo.AppSettings;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import logging.Logger2;
import app.core.SubscriptionState;
import kotlin.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public final class ElementAttributeReader implements StartElementListener {
	/**
	 * Cast in start according to kind; it is set once, by the constructor.
	 */
	final public Object target;
	/**
	 * 0 block holder, 1 ad unit list, 2 device request, 3 map, 4 subscription state; any other
	 * value makes start do nothing.
	 */
	final public int kind;

	@Override
	final public void start(Attributes attributes) {
		switch(kind)
		{
			case 0:
			((ArticleBlock.BlockHolder)target).block = new ArticleBlock();
			return;
			case 1:
			// Unchecked cast: the List constructor accepts any list, so its elements must be
			// AdUnit.
			List<AdUnit> adUnits = (List<AdUnit>)target;
			Placement placement = Placement.Companion.findByPlacement(attributes.getValue("placement"));
			Position position = Position.Companion.findByPosition(attributes.getValue("position"));
			AdUnit adUnit;
			if(position == Position.INLINE && placement == Placement.ARTICLE) {
				String unitId = attributes.getValue("unitId");
				// Integer.valueOf throws NumberFormatException on a missing or non-numeric value,
				// and then no unit is added.
				int inlinePosition = Integer.valueOf(attributes.getValue("inlinePosition"));
				adUnit = new AdUnit.InlineBannerAd(unitId, placement, position, inlinePosition);
			} else if(position == Position.INTERSTITIAL && placement == Placement.ARTICLE) {
				String unitId = attributes.getValue("unitId");
				int interstitialFirst = Integer.valueOf(attributes.getValue("interstitialFirst"));
				int interstitialBetween = Integer.valueOf(attributes.getValue("interstitialBetween"));
				int interstitialPerSession = Integer.valueOf(attributes.getValue("interstitialPerSession"));
				// sizes are listed as "WxH,WxH"
				String interstitialSizes = attributes.getValue("interstitialSizes");
				// Each comma-separated entry becomes a (width, height) pair, e.g.
				// "300x250,320x480" gives (300, 250) and (320, 480); an entry without an "x" makes
				// parts.get(1) throw.
				List<String> sizeValues = StringsKt.split(interstitialSizes, new char[]{','}, false, 0);
				ArrayList<Pair<Integer, Integer>> sizes = new ArrayList<Pair<Integer, Integer>>(CollectionsKt.collectionSizeOrDefault(sizeValues, 10));
				for (String size : sizeValues) {
					List<String> parts = StringsKt.split(size, new char[]{'x'}, false, 0);
					Integer width = Integer.parseInt(parts.get(0));
					Integer height = Integer.parseInt(parts.get(1));
					sizes.add(new Pair<Integer, Integer>(width, height));
				}
				adUnit = new AdUnit.InterstitialAd(unitId, placement, position, interstitialFirst, interstitialBetween, interstitialPerSession, sizes);
			} else {
				// Every other position and placement pair, including unknown ones, becomes a plain
				// banner with only a unit id.
				String unitId = attributes.getValue("unitId");
				adUnit = new AdUnit.BannerAd(unitId, placement, position);
			}
			adUnits.add(adUnit);
			return;
			case 2:
			XmlRequest house = (XmlRequest)target;
			AppSettings settings = XmlRequest.settings;
			String activationNumber = attributes.getValue("activation-number");
			String clientNumber = attributes.getValue("client-number");
			String clientName = attributes.getValue("client-name");
			// Parsed as long, so these values must fit in the long range.
			long lastActiveAt = Long.parseLong(attributes.getValue("last-active-at"));
			// A missing or non-numeric attribute makes parseLong throw before the device is added.
			long createdAt = Long.parseLong(attributes.getValue("created-at"));
			AccountDevice device = new AccountDevice(activationNumber, clientNumber, clientName, lastActiveAt, createdAt);
			house.devices.add(device);
			return;
			case 3:
			((HashMap)target).put("external-service-response", attributes.getValue("response"));
			return;
			case 4:
			SubscriptionState subscriptionState = (SubscriptionState)target;
			subscriptionState.subscriptionId = attributes.getValue("subscription-plan");
			String productName = attributes.getValue("subscription-id");
			subscriptionState.productName = productName;
			if (productName != null) {
				// The locale holds the last four characters of the hash's decimal string, e.g.
				// -123456789 gives "6789"; a minus sign only adds to the length.
				String hash = String.valueOf(productName.hashCode());
				subscriptionState.locale = hash;
				// keeps the last four digits of the hash
				subscriptionState.locale = hash.substring(subscriptionState.locale.length() - 4);
			} else {
				subscriptionState.locale = "0000";
			}
			// A bad status is printed and leaves status as it was, while the other attributes are
			// still read.
			try {
				subscriptionState.status = Integer.parseInt(attributes.getValue("subscription-status"));
			} catch (Exception error) {
				error.printStackTrace();
			}
			// If remaining-free-credits does not parse, none of the four fields below change,
			// because they follow the call that throws.
			try {
				subscriptionState.trialDays = Integer.parseInt(attributes.getValue("remaining-free-credits"));
				subscriptionState.isTrial = "1".equals(attributes.getValue("balance-in-issues"));
				subscriptionState.freeIssues = subscriptionState.trialDays;
				subscriptionState.hasFreeIssues = subscriptionState.isTrial;
			} catch (Exception error) {
				error.printStackTrace();
			}
			subscriptionState.hasActiveSubscription = "1".equals(attributes.getValue("trial"));
			"1".equals(attributes.getValue("is-free"));
			try {
				String expirationDate = attributes.getValue("expiration-date");
				// An empty or absent date leaves expiryDate untouched; one that does not parse as
				// yyyy-MM-dd is only printed.
				if (!TextUtils.isEmpty(expirationDate)) {
					subscriptionState.expiryDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expirationDate);
				}
			} catch (Throwable error) {
				error.printStackTrace();
			}
			try {
				if (TextUtils.isEmpty(attributes.getValue("subscription-family"))) {
					Logger2.log("SubscriptionService", "Empty subscription-family");
				}
			} catch (Throwable error) {
				Logger2.log("SubscriptionService", "Error reading subscription-family: " + error);
				error.printStackTrace();
			}
			try {
				attributes.getValue("revenue-source");
			} catch (Throwable error) {
				Logger2.log("SubscriptionService", "Error reading revenue-source: " + error);
				error.printStackTrace();
			}
			// These flags compare with "1" or "true", so an absent attribute gives false, and the
			// string fields may become null.
			subscriptionState.isSelected = "1".equals(attributes.getValue("is-unlimited-account"));
			subscriptionState.currency = attributes.getValue("subscription-behaviour");
			subscriptionState.isRenewing = "true".equals(attributes.getValue("expiration-date-hidden"));
			subscriptionState.defaultCountry = attributes.getValue("current-country");
			subscriptionState.region = attributes.getValue("subscription-type");
			subscriptionState.allowUpsell = "1".equals(attributes.getValue("initialFreeTrial"));
			return;

			default:
			return;
		}
	}

	/**
	 * Overloads are chosen by the argument's static type, so the caller's declared type decides
	 * kind.
	 */
	public ElementAttributeReader(SubscriptionState target) {
		kind = 4;
		this.target = target;
	}

	public ElementAttributeReader(HashMap target) {
		kind = 3;
		this.target = target;
	}

	public ElementAttributeReader(XmlRequest target) {
		kind = 2;
		this.target = target;
	}

	/**
	 * Any List lands here as kind 1 and is then treated as a list of AdUnit.
	 */
	public ElementAttributeReader(List target) {
		kind = 1;
		this.target = target;
	}

	public ElementAttributeReader(ArticleBlock.BlockHolder target) {
		kind = 0;
		this.target = target;
	}
}
