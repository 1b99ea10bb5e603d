package app.reading2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of one issue: its pages and the articles on them. The loader fills pages and
 * articles; an empty set is not loaded. DocumentPages serves a document's pages the same way.
 */
public class ArticleSet {
	public Issue issue;
	public LibraryItem libraryItem;
	public List<Page> pages = new ArrayList<Page>();
	public List<Article> articles;
	public List<Article> attachments = new ArrayList<Article>();
	public boolean rightToLeft;
	public boolean cached;
	/** Page count the service announced before the pages are loaded. */
	public int pageCountHint;

	public Issue getIssue() {
		return issue;
	}

	public LibraryItem getLibraryItem() {
		return libraryItem;
	}

	public List<Page> getPages() {
		return pages;
	}

	/** The articles, or an empty list before they are loaded. */
	public List<Article> getArticles() {
		return articles != null ? articles : new ArrayList<Article>();
	}

	public List<Article> getAttachments() {
		return attachments;
	}

	/** Articles the reader saved to at least one collection. */
	public List<Article> getBookmarks() {
		List<Article> result = new ArrayList<Article>();
		for (Article a : getArticles()) {
			if (a.hasSelections()) {
				result.add(a);
			}
		}
		return result;
	}

	/** Distinct authors in article order; empty names are left out. */
	public List<String> getAuthors() {
		List<String> result = new ArrayList<String>();
		for (Article a : getArticles()) {
			if (!TextUtils.isEmpty(a.author) && !result.contains(a.author)) {
				result.add(a.author);
			}
		}
		return result;
	}

	/**
	 * Distinct section names in article order. Style 0 lists every section; any other style lists
	 * only sections that hold a featured article.
	 */
	public List<String> getSections(int style) {
		List<String> result = new ArrayList<String>();
		for (Article a : getArticles()) {
			String name = a.getSectionName();
			if (!TextUtils.isEmpty(name) && !result.contains(name) && (style == 0 || a.isFeatured())) {
				result.add(name);
			}
		}
		return result;
	}

	public int getPageCountHint() {
		return pages != null && !pages.isEmpty() ? pages.size() : pageCountHint;
	}

	public boolean isRightToLeft() {
		return rightToLeft;
	}

	public boolean isCached() {
		return cached;
	}

	public boolean isLoaded() {
		return articles != null;
	}

	/** Loaded and with pages to show. */
	public boolean isReady() {
		return isLoaded() && pages != null && !pages.isEmpty();
	}

	/**
	 * Drops what was worked out from the articles (resolved titles, previews), so the next reads
	 * build it again from the current text.
	 */
	public void refresh() {
		if (articles == null) {
			return;
		}
		for (Article a : articles) {
			a.resolvedTitle = null;
			a.resolvedHeadline = null;
			a.resolvedLead = null;
			a.previewText = null;
		}
	}
}
