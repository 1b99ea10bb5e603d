package app.reading2;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.analytics.TrackerDescriptor;
import app.di2.ServiceLocator;
import logging.Logger2;
import model.Author;
import collections.ArticleCollection;
import qi.ArticleVotes;
import streams.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An article can be one part of a chain linked through parentLink and childLink; many getters read
 * the whole chain, not just this part.
 */
public class Article implements Cloneable {
	/** The article's id at the service. */
	public String id;
	/** The page the article is printed on. */
	public Page page;
	/** How many similar articles the service knows for this one. */
	public int similarCount;
	/** The page the article is printed on (page), under the name the text view reads it by. */
	public Page getMPage() {
		return page;
	}


	public String getId() {
		return id;
	}

	/** Same as getId; the request builders read the id under this name. */
	public String getArticleId() {
		return id;
	}

	@Deprecated public String legacyTitle;
	public ArticleBlock titleText;

	public String headline;
	public String subtitle;
	public ArticleBlock headlineText;

	public ArticleBlock kicker;
	public ArticleBlock leadText;
	public ArticleBlock caption;

	public ArticleBlock abstractText;
	public String summary;

	public String author;
	public String shortTitle;

	public boolean isPrimary;
	public Page primaryImage;
	public Page secondaryImage;
	public ArticleImage mainImage;
	public List<ArticleImage> images;
	public List<ArticleImage> extraImages = new ArrayList<ArticleImage>();

	public String separator = "";
	/** Words to highlight in the article's preview. */
	public List<String> keywords;

	public final List<ImageDimensions> regions = new ArrayList<ImageDimensions>();

	public String textPath;
	public volatile List<ArticleBlock> textLines;
	public List<ArticleBlock> wrappedTextLines;

	public int order;
	public int priority;

	public String previewText;

	public int displayMode = 2;

	public HomeFeedSection homeSection;

	public List<IssueSummary> sectionRefs;

	public boolean enabled = true;

	public Set<String> tagNames;

	public List<String> labels;

	public Set<String> selectedIds = new HashSet<String>();

	public List<Tag> notes = new ArrayList<Tag>();

	public boolean hasSelections() {
		return selectedIds.size() > 0;
	}

	/**
	 * Returns the first entry in comments that is active or followed by the current user, or null
	 * when there is none.
	 */
	public ArticleVotes findActiveMedia() {
		if (comments != null) {
			for (ArticleVotes m: comments) {
				if ((m.author != null && m.author.active)
					|| (m.opinion != null && m.opinion.followedByCurrentUser)
					) {
					return m;
				}
			}
		}

		return null;
	}

	public List<TrackerDescriptor> badges;
	public List<RelatedLink> links = new ArrayList<RelatedLink>();

	/**
	 * Restricted when the feature is on and access is not granted; a missing publication or access
	 * object counts as not granted.
	 */
	public boolean isPremiumRestricted() {
		return ServiceLocator.getInstance().getAppSettings().features.restrictPremium
			&& !(publication != null
				 && publication.getAccess() != null
				 && publication.getAccess().granted
			);
	}

	/**
	 * Smallest rectangle covering every region, or null for a null or empty list. Example:
	 * (0,0,10,10) and (5,5,20,20) give (0,0,20,20).
	 */
	public static Rect unionBounds(List<ImageDimensions> regions) {
		if (regions != null && !regions.isEmpty()) {
			Rect r = null;
			for (ImageDimensions d : regions) {
				if (r == null) {
					r = d.toRect();
				}
				else {
					r.union(d.toRect());
				}
			}
			return r;
		}
		return null;
	}

	/**
	 * Title regions are added only when withTitle is set; the result is null when neither body nor
	 * title has regions.
	 */
	public Rect getBounds(boolean withTitle) {
		Rect r = unionBounds(regions);
		if (withTitle) {
			ArticleBlock title = titleText;
			if (title != null) {
				Rect titleBounds = unionBounds(title.regions);
				if (r == null) {
					r = titleBounds;
				} else if (titleBounds != null) {
					r.union(titleBounds);
				}
			}
		}

		return r;
	}

	public List<Article> relatedArticles;

	public ArticleBlock resolvedTitle;
	public ArticleBlock resolvedHeadline;
	public ArticleBlock resolvedLead;

	public ArticleBlock getTitle() {
		return resolveTitle(true);
	}

	/**
	 * With nested false this article's own title is returned even if empty. Otherwise the first
	 * non-empty title along the chain, ancestors first, is kept in resolvedTitle and reused on
	 * later calls.
	 */
	public ArticleBlock resolveTitle(boolean nested) {
		// && binds tighter than ||, so a false nested returns titleText whatever its content.
		if (titleText != null && !TextUtils.isEmpty(titleText.text) || !nested) {
			return titleText;
		}

		if (resolvedTitle == null) {
			for (Article a: collectChain(true, true)) {
				if (a.titleText != null && !TextUtils.isEmpty(a.titleText.text)) {
					resolvedTitle = a.titleText;
					break;
				}
			}
		}
		return resolvedTitle;
	}

	public double scale;

	public String getShortTitle() {
		return TextUtils.isEmpty(shortTitle) ? headline : shortTitle;
	}

	/**
	 * Same lookup as resolveTitle, on headlineText, cached in resolvedHeadline.
	 */
	public ArticleBlock resolveKicker() {
		if (headlineText != null && !TextUtils.isEmpty(headlineText.text)) {
			return headlineText;
		}

		if (resolvedHeadline == null) {
			for (Article a: collectChain(true, true)) {
				if (a.headlineText != null && !TextUtils.isEmpty(a.headlineText.text)) {
					resolvedHeadline = a.headlineText;
					break;
				}
			}
		}
		return resolvedHeadline;
	}

	/**
	 * Same lookup as resolveTitle, on leadText, cached in resolvedLead.
	 */
	public ArticleBlock resolveLead() {
		if (leadText != null && !TextUtils.isEmpty(leadText.text)) {
			return leadText;
		}

		if (resolvedLead == null) {
			for (Article a: collectChain(true, true)) {
				if (a.leadText != null && !TextUtils.isEmpty(a.leadText.text)) {
					resolvedLead = a.leadText;
					break;
				}
			}
		}
		return resolvedLead;
	}

	public int depthHint;
	public int heightHint;
	public int widthHint;

	public void setDimensions(int width, int height, int depth) {
		widthHint = width;
		heightHint = height;
		depthHint = depth;
	}

	public boolean isFeatured() {
		return displayMode == 2;
	}

	public String getPrimaryTitle() {
		List<Article> chain = collectChain(true, true);
		Article a = chain.get(0);
		return a != null ? a.getShortTitle() : getShortTitle();
	}

	/**
	 * Headline of the first part flagged primary, ancestors first, else of the first part in the
	 * chain.
	 */
	public String getPrimaryHeadline()
	{
		List<Article> chain = collectChain(true, true);

		for (Article a: chain) {
			if (a.isPrimary) {
				return a.headline;
			}
		}

		// no primary article in the chain: use the first one
		return chain.get(0).headline;
	}

	// ancestors first, then this article, then its continuations
	public final List<Article> collectChain(boolean asc, boolean des) {
		List<Article> result = new ArrayList<Article>();
		result.add(this);

		if (asc) {
			Article a = this;

			for (;;) {
				if (a.parentLink == null) {break;}
				a = a.parentLink.get();
				// Stops at a cleared link or a part already collected, so a cyclic chain cannot
				// loop forever. The result always holds this article, so it is never empty.
				if (a == null || result.contains(a)) {break;}

				result.add(0, a);
			}
		}

		if (des) {
			Article a = this;

			for (;;) {
				if (a.childLink == null) {break;}
				a = a.childLink.get();
				if (a == null || result.contains(a)) {break;}

				result.add(a);
			}
		}

		return result;
	}

	public java.lang.ref.WeakReference<Article> parentLink;
	public java.lang.ref.WeakReference<Article> childLink;

	/**
	 * Extra images from every part in the chain; null images and images without dimensions are
	 * left out.
	 */
	public List<ArticleImage> collectImages() {
		List<ArticleImage> result = new ArrayList<ArticleImage>();
		for (Article a: collectChain(true, true)) {
			if (a.extraImages != null && !a.extraImages.isEmpty()) {
				for (ArticleImage ai: a.extraImages) {
					if (ai != null && ai.dimensions != null) {
						result.add(ai);
					}
				}
			}
		}

		return result;
	}

	public List<ArticleMedia> tags;
	public Issue issue;

	public Omit omitted;

	public Issue publication;
	public ArrayList<ArticleVotes> comments;

	public boolean hidden;

	/** The author of a post (an article written by a user, not printed in an issue); null otherwise. */
	public Author postAuthor;
	/** Only part of the text came with the article; the rest is loaded when it is read. */
	public boolean isPartial;
	public String language;
	/** The language the article was translated from, and the kind of source it came from. */
	public String sourceLanguage;
	public String sourceType;
	public ArticleBlock copyright;
	public boolean commentsEnabled;
	public int commentsCount;
	/** The readers' likes and dislikes of the article. */
	public int likeCount;
	public int dislikeCount;
	/** How many more articles the same issue has. */
	public int moreInIssueCount;
	/** The search the article was found by, whose terms are highlighted in its text. */
	public String searchQuery;
	public List<String> searchTerms;
	public List<ArticleMedia> attachments;

	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}

	/** A copy of the article's images that the caller may change. */
	public List<ArticleImage> getImages() {
		return images != null ? new ArrayList<ArticleImage>(images) : new ArrayList<ArticleImage>();
	}

	/** The author line, or null without an author. */
	public ArticleBlock getByline() {
		return author != null ? new ArticleBlock(author) : null;
	}

	/**
	 * Publication name and date followed by the title, cut to 100 characters. If formatting the
	 * name or date throws, the error is logged and the prefix is empty.
	 */
	public String buildSlug() {
		String format = "%s/%s/";
		String result = "";

		try {
			Issue genesis = issue;
			if (genesis != null) {
				result = String.format(
					format,
					genesis.getPublicationName(),
					genesis.formatDate("yyyyMMdd", Locale.US));
			} else if (publication != null) {
				result = String.format(
					format,
					publication.getPublicationName(),
					publication.getIssueDate());
			}
		} catch (Exception e) {
			Logger2.error("Article slug", e);
		}

		if (titleText != null) {
			result += titleText.text;
		}

		if (result.length() > 100)
			result = result.substring(0, 100);
		return result;
	}

	public String getDateString() {
		return issue != null
			? issue.formatDate("yyyyMMdd", Locale.US)
			: (publication != null ? publication.getIssueDate() : "");
	}

	public String getPublicationName() {
		return issue != null
			? issue.getPublicationName()
			: (publication != null ? publication.getPublicationName() : "");
	}

	public List<String> getAllTextLines() throws IOException {
		return collectTexts(true, true, false);
	}

	/**
	 * With html set, a part's wrappedTextLines is used when present, otherwise its textLines.
	 */
	public List<String> collectTexts(boolean parent, boolean children, boolean html) {
		List<String> result = new ArrayList<String>();

		for (Article a: collectChain(parent, children)) {
			List<ArticleBlock> lines = html && a.wrappedTextLines != null
				? a.wrappedTextLines
				: a.textLines;
			if (lines != null) {
				for(ArticleBlock s: lines) {
					result.add(s.text);
				}
			}
        }

		return result;
	}

	// first lines of the text, up to about 700 characters
	public String getPreviewText() {
		// Cached after the first call. Only this article and its continuations are read, not
		// ancestors, and empty lines are skipped. The length is checked before each line, so the
		// result can pass 700 by one line plus its newline.
		if (previewText == null) {
			int index = 0;
			List<String> lines = collectTexts(false, true, false);
			StringBuilder builder = new StringBuilder();
			while (builder.length() < 700 && index < lines.size()) {
				String line = lines.get(index);
				if (!line.isEmpty()) {
					builder.append(line);
					builder.append("\n");
				}
				index++;
			}
			previewText = builder.toString();
		}
		return previewText;
	}

	// returns all text lines of the article chain
	public List<ArticleBlock> collectTextLines() throws IOException {
		List<ArticleBlock> result = new ArrayList<ArticleBlock>();

		for (Article a: collectChain(true, true)) {
			if (a.textLines != null) {
				result.addAll(a.textLines);
			}
        }

		return result;
	}

	/**
	 * Double-checked lock, so the text is read at most once. The lines are read into a local list
	 * that is stored in textLines once complete, so an empty textPath or a read error leaves it
	 * empty instead of reading again.
	 */
	public void loadText(ZipFile file) {
		if (textLines == null) {
			synchronized (this) {
				if (textLines == null) {
					List<ArticleBlock> lines = new ArrayList<ArticleBlock>();
					if (textPath == null || textPath.length() == 0) {
						textLines = lines;
						return;
					}
					try {
						InputStream inputStream = file.getInputStream(file.getEntry(textPath));
						InputStreamReader streamReader = new InputStreamReader(inputStream);
						BufferedReader lineReader = new BufferedReader(streamReader);
						try {
							String line;
							while ((line = lineReader.readLine()) != null) {
								// Blank and whitespace-only lines are dropped.
								if (!TextUtils.isEmpty(line.trim())) {
									lines.add(new ArticleBlock(line));
								}
							}
						} finally {
							StreamUtils.closeQuietly(lineReader);
							StreamUtils.closeQuietly(streamReader);
							StreamUtils.closeQuietly(inputStream);
						}

						// the optional ".h" entry lists little-endian offsets at which soft hyphens are inserted
						DataInputStream stream = null;
						try {
							ZipEntry entry = file.getEntry(textPath + ".h");
							if (entry == null) {
								// With no hyphen entry both lists are the same object.
								wrappedTextLines = lines;
							} else {
								StringBuilder joined = new StringBuilder();
								for (ArticleBlock block : lines) {
									joined.append(block);
									joined.append("\r\n");
								}
								String text = joined.toString();
								stream = new DataInputStream(new BufferedInputStream(file.getInputStream(entry)));
								// Each offset takes two bytes; a 10-byte entry holds 5 offsets.
								long count = entry.getSize() / 2L;
								StringBuilder builder = new StringBuilder();
								int start = 0;
								for (int index = 0; index < count; index++) {
									// Offsets point into the text joined with "\r\n", so each line
									// break counts as two characters. The mask reads them as
									// unsigned, 0 to 65535.
									int offset = Short.reverseBytes(stream.readShort()) & 0xffff;
									// Offsets below the previous one or past the end are skipped,
									// and a hyphen goes before the character at each accepted
									// offset. Example: "abcdef" with offsets 2 and 4 gives "ab",
									// hyphen, "cd", hyphen, "ef".
									if (offset >= start && offset <= text.length()) {
										builder.append(text.substring(start, offset));
										builder.append('\u00ad');
										start = offset;
									}
								}
								if (start < text.length()) {
									builder.append(text.substring(start));
								}

								BufferedReader reader = null;
								try {
									wrappedTextLines = new ArrayList<ArticleBlock>();
									reader = new BufferedReader(new StringReader(builder.toString()));
									String line;
									// Splitting again on line breaks restores one block per line,
									// now with hyphens; blank lines are dropped as before.
									while ((line = reader.readLine()) != null) {
										if (!TextUtils.isEmpty(line.trim())) {
											wrappedTextLines.add(new ArticleBlock(line));
										}
									}
								} finally {
									StreamUtils.closeQuietly(reader);
								}
							}
						} finally {
							StreamUtils.closeQuietly(stream);
						}
					} catch (IOException e) {
						// On a read error textLines keeps whatever lines were added before it.
						e.printStackTrace();
					}
					textLines = lines;
				}
			}
		}
	}

	public JsonElement rawJson;

	public float aspectRatio;

	/**
	 * Each element must be an object with an "id" member; the previous selection is cleared first.
	 */
	public void setSelectedIdsFromJson(JsonArray ids) {
		selectedIds.clear();
		for (JsonElement e: ids) {
			JsonObject o = e.getAsJsonObject();
			selectedIds.add(o.get("id").getAsString());
		}
	}

	/** The collections the article is in, from a response's "collections" array. */
	public void updateCollections(JsonArray collections) {
		setSelectedIdsFromJson(collections);
	}

	/** The same as updateCollections. */
	public void setCollections(JsonArray collections) {
		setSelectedIdsFromJson(collections);
	}

	/** The same as updateCollections; an empty array takes the article out of every collection. */
	public void setItems(JsonArray collections) {
		setSelectedIdsFromJson(collections);
	}

	public void setSelectedIds(List<ArticleCollection> ids) {
		selectedIds.clear();
		for (ArticleCollection v: ids) {
			selectedIds.add(v.id);
		}
	}

	/**
	 * Widest image among this article's images and the chain's extra images. Sides must be nonzero
	 * with a long-to-short ratio of at most 7: 1400x200 (7) qualifies, 1500x200 (7.5) is skipped.
	 * On equal widths the first one found is kept.
	 */
	public ArticleImage findLargestImage() {
		List<ArticleImage> images = new LinkedList<ArticleImage>();
		if (this.images != null) {
			images.addAll(this.images);
		}
		images.addAll(collectImages());
		ArticleImage largest = null;
		int largestWidth = 0;
		for (ArticleImage i: images) {
			if (i.dimensions == null) {continue;}
			int longSide = Math.max(i.dimensions.height, i.dimensions.width);
			int shortSide = Math.min(i.dimensions.height, i.dimensions.width);
			// A zero side gives ratio 0, which avoids dividing by zero and marks the image as
			// skipped.
			float ratio = longSide != 0 && shortSide != 0 ? longSide * 1.0F / shortSide : 0;
			// skip images without a size or with an aspect ratio over 7:1
			if (ratio == 0 || ratio > 7) {
				continue;
			}
			int iwidth = i.dimensions.width;
			if (iwidth > largestWidth) {
				largest = i;
				largestWidth = iwidth;
			}
		}

		return largest;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Article clone = null;
		try
		{
			clone = (Article)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return clone;
	}

	/** The same as setHomeSection. */
	public void setSection(HomeFeedSection section) {
		setHomeSection(section);
	}

	/**
	 * The section is also copied onto every entry of sectionRefs.
	 */
	public void setHomeSection(HomeFeedSection section) {
		this.homeSection = section;
		if (sectionRefs != null) {
			for (IssueSummary gs: sectionRefs) {
				gs.section = section;
			}
		}
	}

	public String getSectionName()
	{
		return homeSection != null
			? homeSection.name
			: null;
	}

	public Article copy()
	{
		try
		{
			return (Article)super.clone();
		}
		catch (CloneNotSupportedException err)
		{
			err.printStackTrace();
			return null;
		}
	}

	public ArticleSet content;

	/**
	 * The article's importance as the service rates it (its "level"); the flow rules give a lead
	 * slot with an image only to level 3 and above. 0 when the service sends none.
	 */
	public int level;

	/** The heading the feed's flow rules measure: the same as getTitle(). */
	public ArticleBlock getHeading() {
		return getTitle();
	}

	/** The text the feed shows under the heading, and the flow rules measure: the same as getPreviewText(). */
	public String getDescription() {
		return getPreviewText();
	}

	/** The language text-to-speech reads the article in; empty or null means the article language. */
	public String speechLanguage;

	/** As speechLanguage. */
	public String getTtsLanguage() {
		return speechLanguage;
	}

	public void setTtsLanguage(String ttsLanguage) {
		this.speechLanguage = ttsLanguage;
	}
}
