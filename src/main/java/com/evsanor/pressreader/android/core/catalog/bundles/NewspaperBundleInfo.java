package com.evsanor.pressreader.android.core.catalog.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.IssueSchedule;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * One title in a bundle (get-bundles, cids/item): its cid ("all" for every title of the service),
 * the issue on sale and its price. Title, date and status come from the catalogue once the
 * bundle is matched with its publications.
 */
public class NewspaperBundleInfo implements Parcelable {

    public static final Creator<NewspaperBundleInfo> CREATOR = new Creator<NewspaperBundleInfo>() {
        @Override
        public NewspaperBundleInfo createFromParcel(Parcel in) {
            return new NewspaperBundleInfo(in);
        }

        @Override
        public NewspaperBundleInfo[] newArray(int size) {
            return new NewspaperBundleInfo[size];
        }
    };

    public String cid;
    public String title;
    /** The issue on sale; the latest issue of the title until the catalogue says otherwise. */
    public Date date;
    /** The issue's date as the catalogue displays it. */
    public String status;
    public IssueSchedule schedule;
    /** The price of the title's issue in the bundle's currency; 0 when the bundle alone is priced. */
    public float price;
    /** The code the service sells this title's issue under. */
    public String code;
    /** The last day a single issue bought through the bundle can be read. */
    public Date expirationDate;

    public NewspaperBundleInfo() {
    }

    protected NewspaperBundleInfo(Parcel in) {
        cid = in.readString();
        title = in.readString();
        date = readDate(in);
        status = in.readString();
        int schedule = in.readInt();
        this.schedule = schedule >= 0 ? IssueSchedule.values()[schedule] : null;
        price = in.readFloat();
        code = in.readString();
        expirationDate = readDate(in);
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time >= 0 ? new Date(time) : null;
    }

    /** A copy that can take another issue date while this entry stays as the bundle has it. */
    public NewspaperBundleInfo duplicate() {
        NewspaperBundleInfo copy = new NewspaperBundleInfo();
        copy.cid = cid;
        copy.title = title;
        copy.date = date;
        copy.status = status;
        copy.schedule = schedule;
        copy.price = price;
        copy.code = code;
        copy.expirationDate = expirationDate;
        return copy;
    }

    /** The price with its currency, such as "$4.99"; a code the device doesn't know follows the amount. */
    public String getFormattedPrice(String currency) {
        return formatPrice(price, currency);
    }

    static String formatPrice(float amount, String currency) {
        if (currency != null && !currency.isEmpty()) {
            try {
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
                format.setCurrency(Currency.getInstance(currency));
                return format.format(amount);
            } catch (IllegalArgumentException e) {
                return String.format(Locale.getDefault(), "%.2f %s", amount, currency);
            }
        }
        return String.format(Locale.getDefault(), "%.2f", amount);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(title);
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeString(status);
        dest.writeInt(schedule != null ? schedule.ordinal() : -1);
        dest.writeFloat(price);
        dest.writeString(code);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1L);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
