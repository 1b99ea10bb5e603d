package app.brinolin;

import e7.p_2;

import vl.v_2;

/**
 * Value type: equals and hashCode both cover source and objectKey, so two models with the same
 * objectKey but different sources are not equal.
 */
public final class BrinoLinLoadModel {
    public final v_2<String> source;
    public final String objectKey;

    public BrinoLinLoadModel(v_2<String> source, String objectKey) {
        p_2.e(objectKey, "objectKey");
        this.source = source;
        this.objectKey = objectKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof BrinoLinLoadModel) || !p_2.a(this.source, ((BrinoLinLoadModel) obj).source) || !p_2.a(this.objectKey, ((BrinoLinLoadModel) obj).objectKey)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        v_2<String> str = this.source;
        int i = 0;
        // Combines the two field hashes as sourceHash * 31 + objectKeyHash, with a null field
        // counting as 0, matching equals.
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
