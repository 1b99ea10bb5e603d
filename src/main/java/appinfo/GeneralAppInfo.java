/*
 * An immutable value record of app and device identification strings plus a client number. Every
 * field is set once in the constructor. equals, hashCode and toString each cover all nine fields,
 * in the same order. Two instances with equal strings, where two nulls count as equal, and the
 * same clientNumber compare equal and hash alike.
 */
package appinfo;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralAppInfo {
    public final String affiliation;
    public final int clientNumber;
    public final String codeVersion;
    public final String deviceUserName;
    public final String networkOperatorName;
    public final String serviceName;
    public final String systemManufacturer;
    public final String systemModel;

    /**
     * Only six of the strings are null-checked. appVersion and deviceUserName may be null, and
     * equals, hashCode and toString all accept that.
     */
    public GeneralAppInfo(String codeVersion, String appVersion, String systemManufacturer, String systemModel, String affiliation, String serviceName, String deviceUserName, String networkOperatorName, int clientNumber) {
        Intrinsics.checkNotNullParameter(codeVersion, "codeVersion");
        Intrinsics.checkNotNullParameter(systemManufacturer, "systemManufacturer");
        Intrinsics.checkNotNullParameter(systemModel, "systemModel");
        Intrinsics.checkNotNullParameter(affiliation, "affiliation");
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(networkOperatorName, "networkOperatorName");
        this.codeVersion = codeVersion;
        this.appVersion = appVersion;
        this.systemManufacturer = systemManufacturer;
        this.systemModel = systemModel;
        this.affiliation = affiliation;
        this.serviceName = serviceName;
        this.deviceUserName = deviceUserName;
        this.networkOperatorName = networkOperatorName;
        this.clientNumber = clientNumber;
    }

    /**
     * This field is declared after the constructor but is still assigned inside it, like the other
     * final fields.
     */
    public final String appVersion;

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise, only another GeneralAppInfo matches, and only
        // when every string is equal under Intrinsics.areEqual, which is null-safe, and
        // clientNumber is the same. A null argument or one of another type returns false.
        if (this != other) {
            if (other instanceof GeneralAppInfo) {
                GeneralAppInfo that = (GeneralAppInfo) other;
                if (Intrinsics.areEqual(this.codeVersion, that.codeVersion) && Intrinsics.areEqual(this.appVersion, that.appVersion) && Intrinsics.areEqual(this.systemManufacturer, that.systemManufacturer) && Intrinsics.areEqual(this.systemModel, that.systemModel) && Intrinsics.areEqual(this.affiliation, that.affiliation) && Intrinsics.areEqual(this.serviceName, that.serviceName) && Intrinsics.areEqual(this.deviceUserName, that.deviceUserName) && Intrinsics.areEqual(this.networkOperatorName, that.networkOperatorName) && this.clientNumber == that.clientNumber) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String codeVersion = this.codeVersion;
        // i holds networkOperatorName's hash. It stays 0 when the field is null, which is how the
        // other null fields are treated too.
        int i = 0;
        // This is a 31-multiplier fold. Each step computes (previous + fieldHash) * 31, with a
        // null field hashing as 0, and clientNumber is added last without a multiplier. Example:
        // with every string null and clientNumber 7 the result is 7. A codeVersion hash h
        // contributes h * 31^8. int overflow wraps silently, which hashing tolerates.
        int afterCodeVersion = (codeVersion != null ? codeVersion.hashCode() : 0) * 31;
        String appVersion = this.appVersion;
        int afterAppVersion = (afterCodeVersion + (appVersion != null ? appVersion.hashCode() : 0)) * 31;
        String systemManufacturer = this.systemManufacturer;
        int afterSystemManufacturer = (afterAppVersion + (systemManufacturer != null ? systemManufacturer.hashCode() : 0)) * 31;
        String systemModel = this.systemModel;
        int afterSystemModel = (afterSystemManufacturer + (systemModel != null ? systemModel.hashCode() : 0)) * 31;
        String affiliation = this.affiliation;
        int afterAffiliation = (afterSystemModel + (affiliation != null ? affiliation.hashCode() : 0)) * 31;
        String serviceName = this.serviceName;
        int afterServiceName = (afterAffiliation + (serviceName != null ? serviceName.hashCode() : 0)) * 31;
        String deviceUserName = this.deviceUserName;
        int afterDeviceUserName = (afterServiceName + (deviceUserName != null ? deviceUserName.hashCode() : 0)) * 31;
        String networkOperatorName = this.networkOperatorName;
        if (networkOperatorName != null) {
            i = networkOperatorName.hashCode();
        }
        return ((afterDeviceUserName + i) * 31) + this.clientNumber;
    }

    @Override
    public String toString() {
        // The output has the form GeneralAppInfo(codeVersion=..., ..., clientNumber=N), and null
        // fields print as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("GeneralAppInfo(codeVersion=");
        sb.append(this.codeVersion);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append(", systemManufacturer=");
        sb.append(this.systemManufacturer);
        sb.append(", systemModel=");
        sb.append(this.systemModel);
        sb.append(", affiliation=");
        sb.append(this.affiliation);
        sb.append(", serviceName=");
        sb.append(this.serviceName);
        sb.append(", deviceUserName=");
        sb.append(this.deviceUserName);
        sb.append(", networkOperatorName=");
        sb.append(this.networkOperatorName);
        sb.append(", clientNumber=");
        sb.append(this.clientNumber);
        sb.append(")");
        return sb.toString();
    }
}
