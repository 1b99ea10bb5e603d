/*
 * Holds one bundle the service sells and carries it between components as a Parcelable. The public
 * constructor stores the fields and derives the billing period from the date constraint. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them, and the
 * constraint travels as a presence flag, then a time, then its type. Two bundles are equal when
 * their ids match, and the hash code follows the same rule.
 */
package com.evsanor.pressreader.android.core.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A bundle the service sells (get-bundles): a subscription plan or a set of issues, with its
 * price as the service formats it.
 */
public class BundleProduct implements Parcelable {

    public static final Creator<BundleProduct> CREATOR = new Creator<BundleProduct>() {
        @Override
        public BundleProduct createFromParcel(Parcel in) {
            return new BundleProduct(in);
        }

        @Override
        public BundleProduct[] newArray(int size) {
            return new BundleProduct[size];
        }
    };

    /** The last issue date a bundle covers, and how the service counts it ("date", "days", ...). */
    public static class DateConstraint {
        public final Date issueDateTo;
        public final String type;

        public DateConstraint(Date issueDateTo, String type) {
            this.issueDateTo = issueDateTo;
            this.type = type;
        }
    }

    /** The billing period of a plan: count units. */
    public static class Period {
        public enum Unit {
            Days,
            Months
        }

        public final Unit unit;
        public final int count;

        public Period(Unit unit, int count) {
            this.unit = unit;
            this.count = count;
        }
    }

    public final int id;
    public final String name;
    public final boolean isSubscription;
    public final boolean nonConsumable;
    /** A plan that renews by itself. */
    public final boolean recurring;
    public final String price;
    public final DateConstraint dateConstraint;
    /** One day when the constraint counts days, else one month. */
    public final Period period;

    public BundleProduct(int id, String name, boolean isSubscription, boolean nonConsumable, boolean recurring,
                         String price, DateConstraint dateConstraint) {
        this.id = id;
        this.name = name;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.recurring = recurring;
        this.price = price;
        this.dateConstraint = dateConstraint;
        // The period is derived here rather than passed in, so a bundle rebuilt from a Parcel
        // always gets the same period as the original.
        this.period = periodOf(dateConstraint);
    }

    /**
     * The reads must stay in step with writeToParcel. The booleans travel as ints, and any
     * non-zero value reads back as true.
     */
    protected BundleProduct(Parcel in) {
        this(in.readInt(), in.readString(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0,
                in.readString(), readConstraint(in));
    }

    private static DateConstraint readConstraint(Parcel in) {
        // The flag written by writeToParcel is 0 when there was no constraint, and nothing else
        // follows it in that case.
        if (in.readInt() == 0) {
            return null;
        }
        long time = in.readLong();
        // The -1 that writeToParcel writes for a missing issue date reads back here as a null
        // date.
        return new DateConstraint(time >= 0 ? new Date(time) : null, in.readString());
    }

    private static Period periodOf(DateConstraint constraint) {
        // The type is matched ignoring case, so "DAYS" gives Days with count 1. A null constraint
        // or a type of "date" gives Months with count 1.
        boolean days = constraint != null && "days".equalsIgnoreCase(constraint.type);
        return new Period(days ? Period.Unit.Days : Period.Unit.Months, 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(nonConsumable ? 1 : 0);
        dest.writeInt(recurring ? 1 : 0);
        dest.writeString(price);
        dest.writeInt(dateConstraint != null ? 1 : 0);
        if (dateConstraint != null) {
            dest.writeLong(dateConstraint.issueDateTo != null ? dateConstraint.issueDateTo.getTime() : -1L);
            dest.writeString(dateConstraint.type);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts here, so two bundles with the same id but different prices are equal.
        // hashCode returns the id to stay consistent with this.
        return o instanceof BundleProduct && ((BundleProduct) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
