package com.evsanor.pressreader.android.core.catalog;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.IssueSchedule;
import com.evsanor.pressreader.android.core.PlanLabel;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.Document;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.core.ServiceDetails;


/**
 * A title of the catalogue (newspaper, magazine, book or sponsored document), or one issue of it
 * when issueDate is set. A cid names the title; cid plus issue date name an issue.
 */
public class Publication implements Cloneable, ServiceDetails {

    /** An issue id: the cid followed by the issue date as yyyyMMdd and an optional two-digit version. */
    public static final Pattern PATTERN = Pattern.compile("^([0-9a-z]+?)(\\d{8})(\\d{2})?$");

    public enum Type {
        Newspaper,
        Magazine,
        Book,
        Document;

        /** The kind's plural name in the app's language, as the catalogue's type filters show it. */
        public String getLocalizedName() {
            android.content.Context context = app.di2.ServiceLocator.getInstance().applicationContext;
            switch (this) {
                case Newspaper:
                    return context.getString(com.thanthi.dtnext.dtnextapplication.R.string.newspapers);
                case Magazine:
                    return context.getString(com.thanthi.dtnext.dtnextapplication.R.string.magazines);
                case Book:
                    return context.getString(com.thanthi.dtnext.dtnextapplication.R.string.books);
                default:
                    return name();
            }
        }
    }

    /** The catalogue category of a title, as reported to analytics. */
    public enum Category {
        News("news"),
        Business("business"),
        Sports("sports"),
        Lifestyle("lifestyle"),
        Other("other");

        private final String analyticsName;

        Category(String analyticsName) {
            this.analyticsName = analyticsName;
        }

        public String getAnalyticsName() {
            return analyticsName;
        }
    }

    public String id;
    public String cid;
    public String title;
    public String displayName;
    /** The title as it appears in URLs, such as "the-daily-news". */
    public String urlName;
    public String slug;
    /** The service's own id for the title; custom orders list these. */
    public String publicationId;
    public Type type = Type.Newspaper;
    public Category category;
    public String countryCode;
    public String languageCode;
    public Service service;
    public String serviceName;

    public Date issueDate;
    public Date latestIssueDate;
    public Date activatedDate;
    public int issueVersion;
    /** The issue's revision within its version; the latest-issues list copies it from the issue dates. */
    public int issueRevision;
    /** An issue shown ahead of the dated issues of this title in a latest-issues list, if any. */
    public Publication leadingIssue;
    public int layoutVersion;
    public String expungeId;
    public int soundDisabled;
    public int width;
    public int height;

    public int rating;
    public int priority;
    public int circulation;
    /** How many issues of the title the catalog holds; 0 when the catalog didn't say. */
    public int issueCount;
    public int order;
    public Long sortKey;

    public boolean isRtl;
    public boolean isFavorite;
    public boolean isRadioSupported;
    public boolean subscriptionOnly;
    public boolean localSubscriptionOnly;
    /** The newspaper's masthead images (colour and white), when known. */
    public catalog.ImageAsset masthead;

    public boolean isFree;
    /** The cid of the title this one is a supplement or regional edition of. */
    public String parentCid;
    /** The title's night edition, shown in its place outside the latest-issues list. */
    public Publication nightEdition;
    /** Where a sponsored document lives under the documents server. */
    public String documentPath;
    /** How often the title publishes, as the service names it ("daily", "weekly", ...). */
    public String schedule;
    public String previewUrl;
    public boolean enableSmart;
    public boolean supplements;

    public Publication() {
    }

    /** A sponsored document shown as a publication: its id becomes the cid. */
    public static Publication fromDocument(Document document) {
        Publication publication = new Publication();
        publication.type = Type.Document;
        publication.id = String.valueOf(document.getId());
        publication.cid = publication.id;
        publication.title = document.getTitle();
        publication.displayName = document.getTitle();
        publication.languageCode = document.getLanguage();
        publication.isRtl = "RTL".equalsIgnoreCase(document.getReadingDirection());
        return publication;
    }

    /** A copy of the given publication or issue, typed as a Publication. */
    public static Publication from(Publication other) {
        Publication publication = new Publication();
        publication.copyFrom(other);
        return publication;
    }

    public void copyFrom(Publication other) {
        id = other.id;
        cid = other.cid;
        title = other.title;
        displayName = other.displayName;
        urlName = other.urlName;
        slug = other.slug;
        publicationId = other.publicationId;
        type = other.type;
        category = other.category;
        countryCode = other.countryCode;
        languageCode = other.languageCode;
        service = other.service;
        serviceName = other.serviceName;
        issueDate = other.issueDate;
        latestIssueDate = other.latestIssueDate;
        activatedDate = other.activatedDate;
        issueVersion = other.issueVersion;
        issueRevision = other.issueRevision;
        leadingIssue = other.leadingIssue;
        layoutVersion = other.layoutVersion;
        expungeId = other.expungeId;
        soundDisabled = other.soundDisabled;
        width = other.width;
        height = other.height;
        rating = other.rating;
        priority = other.priority;
        circulation = other.circulation;
        issueCount = other.issueCount;
        order = other.order;
        sortKey = other.sortKey;
        isRtl = other.isRtl;
        isFavorite = other.isFavorite;
        isRadioSupported = other.isRadioSupported;
        subscriptionOnly = other.subscriptionOnly;
        localSubscriptionOnly = other.localSubscriptionOnly;
        masthead = other.masthead;
        isFree = other.isFree;
        parentCid = other.parentCid;
        nightEdition = other.nightEdition;
        documentPath = other.documentPath;
        schedule = other.schedule;
        previewUrl = other.previewUrl;
        enableSmart = other.enableSmart;
        supplements = other.supplements;
    }

    /** The schedule a service's schedule name stands for; null for none or an unknown one. */
    public static IssueSchedule toSchedule(String schedule) {
        return IssueSchedule.fromName(schedule);
    }

    /** Whether any reader may read the newspaper online: it is not for subscribers only. */
    public boolean getHasOnlineAccess() {
        return !subscriptionOnly;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** The name readers know the publication by: its display name. */
    public String getPublicName() {
        return getDisplayName();
    }

    /** The display name, falling back to the title. */
    public String getDisplayName() {
        return !TextUtils.isEmpty(displayName) ? displayName : title;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public Date getIssueDate() {
        return issueDate;
    }

    /** The issue date in the given pattern and locale; the latest issue's date for a title. */
    public String formatIssueDate(String pattern, Locale locale) {
        Date date = issueDate != null ? issueDate : latestIssueDate;
        return date != null ? new SimpleDateFormat(pattern, locale).format(date) : "";
    }

    /** The issue date (a title's latest issue's) in the device's medium date style; empty without one. */
    public String getDisplayDate() {
        Date date = issueDate != null ? issueDate : latestIssueDate;
        return date != null ? java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date) : "";
    }

    public boolean hasParent() {
        return !TextUtils.isEmpty(parentCid);
    }

    /** The plan a subscription to the title follows: how often it publishes. */
    public PlanLabel getPlanLabel() {
        IssueSchedule issueSchedule = toSchedule(schedule);
        if (issueSchedule == null) {
            return null;
        }
        switch (issueSchedule) {
            case Daily:
                return PlanLabel.Daily;
            case Weekly:
                return PlanLabel.Weekly;
            case Monthly:
                return PlanLabel.Monthly;
            default:
                return null;
        }
    }

    @Override
    public boolean isFree() {
        return isFree;
    }

    @Override
    public boolean getEnableSmart() {
        return enableSmart;
    }

    @Override
    public String getExpungeVersion() {
        return expungeId;
    }

    @Override
    public int getIssueVersion() {
        return issueVersion;
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String getSchedule() {
        return schedule;
    }

    @Override
    public boolean hasSupplements() {
        return supplements;
    }

    @Override
    public boolean isRadioSupported() {
        return isRadioSupported;
    }

    public Type getType() {
        return type;
    }

    /** The name of the service the title comes from, falling back to the service object's name. */
    @Override
    public String getServiceName() {
        if (serviceName == null && service != null) {
            return service.getName();
        }
        return serviceName;
    }

    @Override
    public Publication clone() {
        try {
            return (Publication) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Publication other = (Publication) o;
        return TextUtils.equals(cid, other.cid)
                && (issueDate == null ? other.issueDate == null : issueDate.equals(other.issueDate));
    }

    @Override
    public int hashCode() {
        int result = cid != null ? cid.hashCode() : 0;
        return 31 * result + (issueDate != null ? issueDate.hashCode() : 0);
    }

    @Override
    public String toString() {
        return cid + (issueDate != null ? "@" + issueDate.getTime() : "");
    }

    /** The services the title can be read from: its own service, when it has one. */
    public List<Service> getServices() {
        List<Service> services = new ArrayList<>();
        if (service != null) {
            services.add(service);
        }
        return services;
    }
}
