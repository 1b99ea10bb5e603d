package app.reading2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One issue of a publication. Its id is the publication's four-character cid followed by the issue
 * date as yyyyMMdd; anything after the date is ignored: "ab1220240131" is cid "ab12" of
 * 31 January 2024. Subclasses such as DocumentInfo serve issues that have no such id.
 */
public class Issue {
	public static final int CID_LENGTH = 4;

	public String issueId;
	public String title;
	public String cid;
	public Access access;
	public LibraryItem libraryItem;
	/** The page of the issue the reader has open (the first is 1). */
	public int pageIndex;
	/** Masthead logos, in colour and in white, as PNG URLs. */
	public String colorImageUrl;
	public String whiteImageUrl;

	/** Whether the reader may open the issue's premium content. */
	public static class Access {
		public boolean granted;

		public Access(boolean granted) {
			this.granted = granted;
		}
	}

	protected Issue() {
	}

	public Issue(String issueId, String title) {
		this.issueId = issueId;
		this.title = title;
	}

	/** The first four characters of an issue id, or the whole id when it is shorter. */
	public static String getCid(String issueId) {
		if (issueId == null) {
			return null;
		}
		return issueId.length() > CID_LENGTH ? issueId.substring(0, CID_LENGTH) : issueId;
	}

	public String getCid() {
		return cid != null ? cid : getCid(issueId);
	}

	public String getId() {
		return issueId;
	}

	public String getIssueId() {
		return issueId;
	}

	/** The date written in the id, or null when the id holds none. */
	public Date getDate() {
		if (issueId == null || issueId.length() < CID_LENGTH + 8) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			return format.parse(issueId.substring(CID_LENGTH, CID_LENGTH + 8));
		} catch (ParseException e) {
			return null;
		}
	}

	/** The issue date as yyyyMMdd, or "" without a date. */
	public String getIssueDate() {
		return formatDate("yyyyMMdd", Locale.US);
	}

	public String formatDate(String pattern, Locale locale) {
		return formatValue(pattern, locale);
	}

	/** The issue date in the given pattern, or "" without a date. */
	public String formatValue(String pattern, Locale locale) {
		Date date = getDate();
		return date != null ? new SimpleDateFormat(pattern, locale).format(date) : "";
	}

	/** The issue for analytics: the publication's name and the issue date, as an article's slug begins. */
	public String getSlug() {
		return getPublicationName() + "/" + getIssueDate();
	}

	public String getTitle() {
		return title != null ? title : "";
	}

	public String getDisplayTitle() {
		return getTitle();
	}

	/** The publication, named by its cid; analytics and the catalog key issues by it. */
	public String getPublicationId() {
		return getCid();
	}

	public String getProvider() {
		return getCid();
	}

	public String getName() {
		return getTitle();
	}

	public String getDisplayName() {
		return getTitle();
	}

	/** The colour masthead scaled to the given height in pixels, or null without a logo. */
	public String getMastheadUrl(int height) {
		return withHeight(colorImageUrl, height);
	}

	/** The white masthead, for dark backgrounds. */
	public String getMastheadWhiteUrl(int height) {
		return withHeight(whiteImageUrl, height);
	}

	private static String withHeight(String url, int height) {
		if (url == null) {
			return null;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + "height=" + height;
	}

	public String getPublicationName() {
		return getTitle();
	}

	public String getIssueName() {
		return getTitle();
	}

	/** The date of the issue in the reader's locale, under its title. */
	public String getSubtitle() {
		return formatValue("d MMMM yyyy", Locale.getDefault());
	}

	public Access getAccess() {
		return access;
	}

	/** Pages of the downloaded copy; 0 while the issue isn't in the library. */
	public int getCount() {
		return libraryItem != null ? libraryItem.pageCount : 0;
	}

	/** The name of the service the issue comes from: its library copy's, or null without one. */
	public String getServiceName() {
		return libraryItem != null ? libraryItem.getServiceName() : null;
	}

	public LibraryItem getLibraryItem() {
		return libraryItem;
	}

	/** The downloaded copy in the library, or null. */
	public LibraryItem getLocalItem() {
		return libraryItem;
	}

	public boolean isDownloaded() {
		return libraryItem != null && libraryItem.rootFile != null;
	}

	public boolean isLocked() {
		return access != null && !access.granted;
	}

	/** Key under which the issue's files and state are kept. */
	public String getDocumentKey() {
		return issueId;
	}

	/** Printed page numbers start at 1. */
	public String getPageLabel(int pageNumber) {
		return String.valueOf(pageNumber + 1);
	}

	/** The image URL of a page of the issue for the service, as getPageUrl. */
	/** The image of the page the preview shows, as resolvePage. */
	public String getPreviewBounds(Service service, int pageNumber) {
		return resolvePage(service, pageNumber);
	}

	/** The image of a page for the page preview (resolvePage). */
	public String previewFor(Service service, int pageNumber) {
		return resolvePage(service, pageNumber);
	}

	public String resolvePage(Service service, int pageNumber) {
		return getPageUrl(pageNumber);
	}

	/** No URL while the issue isn't downloaded; pages of a downloaded copy are read from its files. */
	public String getPageUrl(int pageNumber) {
		return null;
	}

	/** The library copy's image at the given width; null while the issue isn't in the library. */
	public String getThumbnailUrl(Service service, int width, int height) {
		return libraryItem != null ? libraryItem.getWidgetImageUrl(width) : null;
	}

	public String getCoverUrl(Service service, int width) {
		return libraryItem != null ? libraryItem.getWidgetImageUrl(width) : null;
	}
}
