package app.reading2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of an article's text: a title, kicker, lead, caption or a line of the body. Its regions
 * are where the block sits on the page, and its styles mark spans of the text.
 */
public class ArticleBlock {
	public static final int TYPE_PARAGRAPH = 0;
	public static final int TYPE_ANNOTATION = 1;
	public static final int TYPE_HEADING = 2;
	public static final int TYPE_HTML = 3;

	public String text;

	/** 1 annotation, 2 heading, 3 html; anything else is a paragraph. */
	public int type;

	public final List<ImageDimensions> regions = new ArrayList<ImageDimensions>();

	public final List<Style> styles = new ArrayList<Style>();

	public ArticleBlock() {
	}

	public ArticleBlock(String text) {
		this.text = text;
	}

	public boolean isEmpty() {
		return TextUtils.isEmpty(text);
	}

	/** The text itself, so blocks join into the article's plain text. */
	@Override
	public String toString() {
		return text == null ? "" : text;
	}

	public enum StyleKind {
		BOLD,
		ITALIC,
		LINK,
		HTML
	}

	/**
	 * A span of the block's text from start to end; url is set for LINK, html holds the markup of
	 * an HTML block.
	 */
	public static class Style {
		public StyleKind kind;
		public int start;
		public int end;
		public String url;
		public String html;
	}

	/** SAX target that receives the block being parsed. */
	public static class BlockHolder {
		public ArticleBlock block;
	}

	/** SAX target whose parsed regions go to the article. */
	public static class Handler {
		public final Article article;

		public Handler(Article article) {
			this.article = article;
		}
	}
}
