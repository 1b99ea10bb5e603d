/*
 * Holds one activation as an immutable value: service name, user name, activation number, server
 * URL and a validity flag. equals and hashCode cover every field with null-tolerant comparisons,
 * so instances built from equal values behave alike as map keys or set members.
 */
package app.lorlavia;

import kotlin.jvm.internal.Intrinsics;

public final class DqActivation {

    public DqActivation(String str, String str2, String str3, String str4, boolean z) {
        this.serviceName = str;
        this.userName = str2;
        this.activationNumber = str3;
        this.serverUrl = str4;
        this.valid = z;
    }

    public final String serviceName;

    public final String userName;

    public final String activationNumber;

    public final String serverUrl;

    public final boolean valid;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DqActivation) {
                DqActivation activation = (DqActivation) obj;
                // All five fields must match, and Intrinsics.areEqual treats two nulls as equal.
                if (!Intrinsics.areEqual(this.serviceName, activation.serviceName) || !Intrinsics.areEqual(this.userName, activation.userName) || !Intrinsics.areEqual(this.activationNumber, activation.activationNumber) || !Intrinsics.areEqual(this.serverUrl, activation.serverUrl) || this.valid != activation.valid) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.serviceName;
        int i = 0;
        // Folds each field into the hash as hash*31 plus the field's hash, with null fields
        // counting as 0. For example, all strings null and valid true gives 1.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.userName;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.activationNumber;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.serverUrl;
        if (str4 != null) {
            i = str4.hashCode();
        }
        int i2 = (hashCode3 + i) * 31;
        boolean z = this.valid;
        return i2 + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        // The text labels the valid field as isValid.
        StringBuilder a = new StringBuilder("DqActivation(serviceName=");
        a.append(this.serviceName);
        a.append(", userName=");
        a.append(this.userName);
        a.append(", activationNumber=");
        a.append(this.activationNumber);
        a.append(", serverUrl=");
        a.append(this.serverUrl);
        a.append(", isValid=");
        a.append(this.valid);
        a.append(")");
        return a.toString();
    }
}
