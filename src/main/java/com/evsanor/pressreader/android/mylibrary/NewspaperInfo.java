package com.evsanor.pressreader.android.mylibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.IssueSchedule;

import java.util.Date;

/**
 * What a request to open a newspaper carries: the title's cid with the issue to open (by date,
 * edition or issue id), the service it comes from, and where to start reading. It travels between
 * screens in a Bundle.
 */
public class NewspaperInfo implements Parcelable {
    public String cid;
    public String clientId;
    public String issueId;
    public String publicationId;
    public Date date;
    public Date issueDate;
    public Date edition;
    public IssueSchedule schedule;
    public String serviceName;
    public String displayName;
    public String publicName;
    public String title;
    public String author;
    public int pageNumber;

    public NewspaperInfo() {
    }

    public static NewspaperInfo create(String cid, Date issueDate) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.issueDate = issueDate;
        return info;
    }

    /**
     * The issue of the publication with that cid on issueDate, given as yyyyMMdd (as Issue's
     * getIssueDate writes it); a date that doesn't read leaves the issue date unset.
     */
    public static NewspaperInfo of(String cid, String issueDate) {
        Date date = null;
        if (issueDate != null) {
            try {
                date = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).parse(issueDate);
            } catch (java.text.ParseException e) {
                date = null;
            }
        }
        return create(cid, date);
    }

    /** The latest issue of the publication with that cid (no issue date). */
    public static NewspaperInfo fromCid(String cid) {
        return create(cid, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cid);
        out.writeString(clientId);
        out.writeString(issueId);
        out.writeString(publicationId);
        writeDate(out, date);
        writeDate(out, issueDate);
        writeDate(out, edition);
        out.writeInt(schedule != null ? schedule.ordinal() : -1);
        out.writeString(serviceName);
        out.writeString(displayName);
        out.writeString(publicName);
        out.writeString(title);
        out.writeString(author);
        out.writeInt(pageNumber);
    }

    private static void writeDate(Parcel out, Date date) {
        out.writeLong(date != null ? date.getTime() : Long.MIN_VALUE);
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time != Long.MIN_VALUE ? new Date(time) : null;
    }

    public static final Creator<NewspaperInfo> CREATOR = new Creator<NewspaperInfo>() {
        @Override
        public NewspaperInfo createFromParcel(Parcel in) {
            NewspaperInfo info = new NewspaperInfo();
            info.cid = in.readString();
            info.clientId = in.readString();
            info.issueId = in.readString();
            info.publicationId = in.readString();
            info.date = readDate(in);
            info.issueDate = readDate(in);
            info.edition = readDate(in);
            int schedule = in.readInt();
            info.schedule = schedule >= 0 ? IssueSchedule.values()[schedule] : null;
            info.serviceName = in.readString();
            info.displayName = in.readString();
            info.publicName = in.readString();
            info.title = in.readString();
            info.author = in.readString();
            info.pageNumber = in.readInt();
            return info;
        }

        @Override
        public NewspaperInfo[] newArray(int size) {
            return new NewspaperInfo[size];
        }
    };
}
