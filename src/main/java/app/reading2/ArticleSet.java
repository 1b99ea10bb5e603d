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

	/** The layout of a library item: a page for each of its page numbers, in order. */
	public static ArticleSet load(LibraryItem item) {
		ArticleSet set = new ArticleSet();
		set.libraryItem = item;
		set.rightToLeft = item.rightToLeft;
		if (item.pages != null) {
			for (int number : item.pages) {
				Page page = new Page(number);
				page.issue = item;
				page.layout = set;
				set.pages.add(page);
			}
		}
		return set;
	}

	public Issue getIssue() {
		return issue;
	}

	public LibraryItem getLibraryItem() {
		return libraryItem;
	}

	/** The library item the layout belongs to (libraryItem), under the name the text view reads it by. */
	public LibraryItem getMyLibraryItem() {
		return libraryItem;
	}

	public List<Page> getPages() {
		return pages;
	}

	/** The articles, or an empty list before they are loaded. */
	public List<Article> getArticles() {
		return articles != null ? articles : new ArrayList<Article>();
	}

	/**
	 * The articles of the set, for callers that load them lazily; the set's loader has filled
	 * them, so this is the same list as getArticles.
	 */
	public List<Article> load() {
		return getArticles();
	}

	/** The article with the given id, as findArticleById. */
	public Article findArticle(String id) {
		return findArticleById(id);
	}

	/** The article with the given id, or null when the set has none. */
	public Article findArticleById(String id) {
		for (Article a : getArticles()) {
			if (id != null && id.equals(a.getId())) {
				return a;
			}
		}
		return null;
	}

	/** Ids of the 40 articles from position start on (fewer at the end), in article order. */
	public List<String> getIdsAt(int start) {
		List<Article> all = getArticles();
		List<String> ids = new ArrayList<String>();
		for (int i = start; i < all.size() && i < start + 40; i++) {
			String id = all.get(i).getId();
			if (id != null) {
				ids.add(id);
			}
		}
		return ids;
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

	/** The reader's notes on the issue's pages. */
	public List<app.pelridor.Note> notes = new ArrayList<app.pelridor.Note>();

	public List<app.pelridor.Note> getNotes() {
		return notes;
	}

	/** The note kept on exactly these pages, or null. */
	public app.pelridor.Note getRange(java.util.Set<Integer> pages) {
		for (app.pelridor.Note note : notes) {
			if (note.pages.equals(pages)) {
				return note;
			}
		}
		return null;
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

	/** Moves the reading of this set to a page. */
	public interface Navigator {
		void goToPage(int index);
	}

	/** Installed by the view that shows the set; without one, going to a page moves the item's current page. */
	public Navigator navigator;

	public Navigator getNavigator() {
		if (navigator != null) {
			return navigator;
		}
		return new Navigator() {
			@Override
			public void goToPage(int index) {
				if (libraryItem != null) {
					libraryItem.setCurrentPageNumber(index);
				}
			}
		};
	}

	/** The page with the given number (Page.index), or null when the set has none. */
	public Page getPage(int number) {
		for (Page page : pages) {
			if (page.index == number) {
				return page;
			}
		}
		return null;
	}

	/** Whether the set is laid out as its printed pages run, right to left. */
	public boolean isNewspaperLayout() {
		return isRightToLeft();
	}
}
