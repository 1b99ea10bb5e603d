/*
 * Holds one bundle a user owns: a numeric user product id, the bundle product, its status, a
 * renewal date and the bundle's publications. Equality, hashing and the string form all cover the
 * same five fields. Every field except the item list can be reassigned, so changing one after the
 * object is placed in a hash-based collection leaves the entry under its old hash.
 */
package app.bundle;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.bundles.BundleStatus;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UserBundleProduct {
    public int userProductId;
    public BundleProduct bundleProduct;
    public BundleStatus status;
    public Date renewDate;
    public final List<Publication> bundleItems;

    /**
     * The mask is a bit set of options, and only bit 16 is read here. The status must be non-null,
     * and the item list is checked for null only after the mask has been applied.
     */
    public UserBundleProduct(int userProductId, BundleProduct bundleProduct, BundleStatus status, Date date, List list, int mask) {
        // Bit 16 of the mask selects a new empty list of bundle items
        if ((mask & 16) != 0) {
            list = new ArrayList();
        } else {
            list = null;
        }
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(list, "bundleItems");
        this.userProductId = userProductId;
        this.bundleProduct = bundleProduct;
        this.status = status;
        this.renewDate = null;
        this.bundleItems = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserBundleProduct) {
                UserBundleProduct other = (UserBundleProduct) obj;
                // Fields are compared in declaration order with null-safe equality, and the item
                // lists are compared element by element through List.equals.
                return this.userProductId == other.userProductId &&
                        Intrinsics.areEqual(this.bundleProduct, other.bundleProduct) &&
                        Intrinsics.areEqual(this.status, other.status) &&
                        Intrinsics.areEqual(this.renewDate, other.renewDate) &&
                        Intrinsics.areEqual(this.bundleItems, other.bundleItems);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 31, so the id ends up weighted by 31 to the
        // fourth power: an id of 2 adds 1847042 before the other hashes are added. Null fields add
        // 0.
        int result = this.userProductId * 31;
        BundleProduct bundleProduct = this.bundleProduct;
        result = (result + (bundleProduct != null ? bundleProduct.hashCode() : 0)) * 31;
        BundleStatus status = this.status;
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        Date date = this.renewDate;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        List<Publication> list = this.bundleItems;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UserBundleProduct(userProductId=");
        builder.append(this.userProductId);
        builder.append(", bundleProduct=");
        builder.append(this.bundleProduct);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", renewDate=");
        builder.append(this.renewDate);
        builder.append(", bundleItems=");
        builder.append(this.bundleItems);
        builder.append(")");
        return builder.toString();
    }
}
