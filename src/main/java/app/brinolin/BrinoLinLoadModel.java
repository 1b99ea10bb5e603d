/*
 * Holds the input for one image load: a Single that supplies a string, plus a key string.
 * objectKey must be non-null at construction, but source may be null. equals, hashCode and
 * toString all cover both fields, so two models built from the same Single and equal keys compare
 * equal.
 */
package app.brinolin;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;

public final class BrinoLinLoadModel {
    public final Single<String> source;
    public final String objectKey;

    public BrinoLinLoadModel(Single<String> source, String objectKey) {
        Intrinsics.checkNotNullParameter(objectKey, "objectKey");
        this.source = source;
        this.objectKey = objectKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // After the identity shortcut, the other object must be this type and both fields must
            // match by areEqual, which treats two nulls as equal.
            if (!(obj instanceof BrinoLinLoadModel) || !Intrinsics.areEqual(this.source, ((BrinoLinLoadModel) obj).source) || !Intrinsics.areEqual(this.objectKey, ((BrinoLinLoadModel) obj).objectKey)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Single<String> str = this.source;
        int i = 0;
        // Follows the usual 31 * h(source) + h(objectKey) pattern, where a null field contributes
        // 0. For example, a null source with a key hashing to 7 gives 0 * 31 + 7 = 7.
        int s0 = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.objectKey;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return s0 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BrinoLinLoadModel(source=");
        sb.append(this.source);
        sb.append(", objectKey=");
        sb.append(this.objectKey);
        sb.append(")");
        return sb.toString();
    }
}
