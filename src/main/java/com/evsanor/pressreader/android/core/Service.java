package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.SubscriptionState;
import app.lorlavia.DqActivation;

import core.ServiceConfig;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.view.model.UserInfo;

/**
 * One account on a content service: where the service lives (url), who the user is there (user and
 * activation data, profile) and what the user may read (subscription state). Rows of the services
 * table, kept in memory by ServiceRepository under getKey().
 */
public class Service implements Parcelable {

    /**
     * How the account was activated. Stored in the activation_type column as 1 for a registered
     * user and 0 for a device account.
     */
    public enum AccountType {
        DeviceAccount,
        RegisteredUser
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    // ROWID of the row in the services table, -1 before it is stored.
    public long id = -1L;
    public String name;
    public String displayName;
    public String clientName;
    public String url;
    public String applicationUrl;
    public String onlineViewUrl;

    // Activation data the service returned on registration.
    public String userName;
    public String activationNumber;
    public String activationId;
    public AccountType accountType = AccountType.DeviceAccount;

    // User profile.
    public String logonName;
    public String fullName;
    public String photoUrl;
    public long accountNumber = -1L;
    public UserInfo userInfo;

    // Null until the subscription status has been loaded for this service.
    public SubscriptionState subscriptionState;
    // Whether the user may still start a free trial here; reset once a trial has begun.
    public TrialEligibilityResponse trialEligibility;

    // Per-service settings kept in the "services" preferences.
    public String overrideUrl;
    public boolean optOut;
    public boolean offline;

    public String channel;
    public boolean fromChannel;

    // True for the service named in the user settings.
    public boolean isDefault;
    public boolean selected;
    public boolean active;
    // Switched off by the user in the account settings.
    public boolean disabled;
    // Ready once the service can serve content; pending after its url changed, until it is
    // authorized again.
    public boolean ready;
    public boolean pending;

    // Reachability: the primary service serves the catalogue, a backup stands in for it, a local
    // service is a hotspot server on the local network, a mirovik service belongs to a hotspot zone.
    public boolean isPrimary;
    public boolean isBackup;
    public boolean isLocal;
    public boolean isMirovik;
    public long lastCheckedTime;
    // Details text loaded for the primary service by ReachabilityCheckTask.
    public String details;
    // Loaded on demand by ServiceConfigLoader.
    public ServiceConfig config;

    // What the account may do on the service.
    public boolean restricted;
    public boolean offlineDisabled;
    public boolean socialAccountsAllowed = true;
    public boolean purchasable = true;
    public boolean unlimitedAccess;
    public boolean hasFullAccess;
    public boolean bundleOnly;
    // A service with its own store server opens the store at its url.
    public boolean hasOwnServer;
    // Bumped when the profile photo changes, so the cached picture is reloaded.
    public int avatarRevision;

    public Service() {
    }

    protected Service(Parcel in) {
        id = in.readLong();
        name = in.readString();
        displayName = in.readString();
        clientName = in.readString();
        url = in.readString();
        applicationUrl = in.readString();
        onlineViewUrl = in.readString();
        userName = in.readString();
        activationNumber = in.readString();
        activationId = in.readString();
        logonName = in.readString();
        fullName = in.readString();
        photoUrl = in.readString();
        overrideUrl = in.readString();
        channel = in.readString();
        details = in.readString();
        accountType = AccountType.values()[in.readInt()];
        accountNumber = in.readLong();
        lastCheckedTime = in.readLong();
        avatarRevision = in.readInt();
        optOut = in.readInt() == 1;
        offline = in.readInt() == 1;
        fromChannel = in.readInt() == 1;
        isDefault = in.readInt() == 1;
        selected = in.readInt() == 1;
        active = in.readInt() == 1;
        disabled = in.readInt() == 1;
        ready = in.readInt() == 1;
        pending = in.readInt() == 1;
        isPrimary = in.readInt() == 1;
        isBackup = in.readInt() == 1;
        isLocal = in.readInt() == 1;
        isMirovik = in.readInt() == 1;
        restricted = in.readInt() == 1;
        offlineDisabled = in.readInt() == 1;
        socialAccountsAllowed = in.readInt() == 1;
        purchasable = in.readInt() == 1;
        unlimitedAccess = in.readInt() == 1;
        hasFullAccess = in.readInt() == 1;
        bundleOnly = in.readInt() == 1;
        hasOwnServer = in.readInt() == 1;
        String userInfoJson = in.readString();
        userInfo = userInfoJson != null ? new UserInfo(userInfoJson) : null;
        trialEligibility = in.readParcelable(TrialEligibilityResponse.class.getClassLoader());
    }

    /**
     * Writes everything but the loaded subscription state and service configuration, which are
     * loaded again when needed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(clientName);
        dest.writeString(url);
        dest.writeString(applicationUrl);
        dest.writeString(onlineViewUrl);
        dest.writeString(userName);
        dest.writeString(activationNumber);
        dest.writeString(activationId);
        dest.writeString(logonName);
        dest.writeString(fullName);
        dest.writeString(photoUrl);
        dest.writeString(overrideUrl);
        dest.writeString(channel);
        dest.writeString(details);
        dest.writeInt(accountType.ordinal());
        dest.writeLong(accountNumber);
        dest.writeLong(lastCheckedTime);
        dest.writeInt(avatarRevision);
        dest.writeInt(optOut ? 1 : 0);
        dest.writeInt(offline ? 1 : 0);
        dest.writeInt(fromChannel ? 1 : 0);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(disabled ? 1 : 0);
        dest.writeInt(ready ? 1 : 0);
        dest.writeInt(pending ? 1 : 0);
        dest.writeInt(isPrimary ? 1 : 0);
        dest.writeInt(isBackup ? 1 : 0);
        dest.writeInt(isLocal ? 1 : 0);
        dest.writeInt(isMirovik ? 1 : 0);
        dest.writeInt(restricted ? 1 : 0);
        dest.writeInt(offlineDisabled ? 1 : 0);
        dest.writeInt(socialAccountsAllowed ? 1 : 0);
        dest.writeInt(purchasable ? 1 : 0);
        dest.writeInt(unlimitedAccess ? 1 : 0);
        dest.writeInt(hasFullAccess ? 1 : 0);
        dest.writeInt(bundleOnly ? 1 : 0);
        dest.writeInt(hasOwnServer ? 1 : 0);
        dest.writeString(userInfo != null ? userInfo.toJson().toString() : null);
        dest.writeParcelable(trialEligibility, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public long getServiceId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Key of the service in ServiceRepository and prefix of its preference keys.
     */
    public String getKey() {
        return name;
    }

    public String getDisplayName() {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    /**
     * Address the requests go to: the override from the settings when one is set, else the url
     * the service gave on registration.
     */
    public String getUrl() {
        return TextUtils.isEmpty(overrideUrl) ? url : overrideUrl;
    }

    public String getServiceUrl() {
        return getUrl();
    }

    public String getEndpoint() {
        return getUrl();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOverrideUrl(String overrideUrl) {
        this.overrideUrl = overrideUrl;
    }

    public String getActivationId() {
        return activationId;
    }

    public void setActivationId(String activationId) {
        this.activationId = activationId;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFromChannel(boolean fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getUserName() {
        return userName;
    }

    // The user's id on the service, from the profile; null until the profile is loaded.
    public String getUserId() {
        return userInfo != null ? userInfo.userId : null;
    }

    public String getPassword() {
        return userInfo != null ? userInfo.password : null;
    }

    public String getRegion() {
        return subscriptionState != null ? subscriptionState.region : null;
    }

    /**
     * The credentials this device was activated with, as the activation requests send them.
     */
    public DqActivation getActivation() {
        return new DqActivation(name, userName, activationNumber, getUrl(), isAuthorized());
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** True for a registered account that signs in with an email address. */
    public boolean isEmailAccount() {
        return accountType == AccountType.RegisteredUser && logonName != null && logonName.contains("@");
    }

    public boolean isEnabled() {
        return !disabled;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A service can be used when it is switched on and this device holds an activation on it.
     */
    public boolean isAvailable() {
        return !disabled && isAuthorized();
    }

    // The device holds an activation on the service.
    public boolean isAuthorized() {
        return !TextUtils.isEmpty(activationNumber);
    }

    public boolean isRegisteredAccount() {
        return accountType == AccountType.RegisteredUser;
    }

    public boolean isDeviceAccount() {
        return accountType == AccountType.DeviceAccount;
    }

    public boolean hasActivationType() {
        return isRegisteredAccount();
    }

    // Signed in with a user account, as opposed to a device account.
    public boolean isSignedIn() {
        return isRegisteredAccount();
    }

    public boolean isRegistered() {
        return isRegisteredAccount();
    }

    public boolean isLoggedIn() {
        return isRegisteredAccount();
    }

    // No user account: the service knows this device only.
    public boolean isAnonymous() {
        return isDeviceAccount();
    }

    public boolean isUnregistered() {
        return isDeviceAccount();
    }

    public boolean requiresSignIn() {
        return isDeviceAccount();
    }

    // A device account is left by resetting its activation rather than by signing out.
    public boolean isActivated() {
        return isDeviceAccount();
    }

    public boolean needsActivation() {
        return isDeviceAccount();
    }

    public boolean canEditAccount() {
        return isRegisteredAccount() && !restricted;
    }

    // Analytics and the advertising ids are sent unless the user opted out for this service.
    public boolean isAnalyticsEnabled() {
        return !optOut;
    }

    public boolean shouldSendDeviceIds() {
        return !optOut;
    }

    public boolean needsDeviceIds() {
        return !optOut;
    }

    public boolean isPaymentEnabled() {
        return purchasable && !restricted;
    }

    public boolean hasFreeAccess() {
        return hasFullAccess || unlimitedAccess;
    }

    public boolean hasRestrictedProducts() {
        return restricted;
    }

    public boolean isBundleOnly() {
        return bundleOnly;
    }

    /**
     * Copies the service's internal reference number into the profile, creating it if needed.
     */
    public static void applyInternalRefNumber(Service service, String internalRefNumber) {
        if (TextUtils.isEmpty(internalRefNumber)) {
            return;
        }
        if (service.userInfo == null) {
            service.userInfo = new UserInfo((String) null);
        }
        service.userInfo.profileId = internalRefNumber;
    }

    /**
     * Same row of the services table: the same id and name. A service read back from a Parcel
     * equals the one it was written from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Service)) {
            return false;
        }
        Service other = (Service) o;
        return id == other.id && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(id) + (name != null ? name.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Service{id=" + id + ", name=" + name + ", url=" + getUrl() + ", accountType=" + accountType + '}';
    }
}
