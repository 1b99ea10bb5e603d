package qi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import follow.FollowStatus;
import opinion.Opinion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A comment on an article, with its votes and replies. A comment written offline has no commentId
 * yet and is known by offlineId until the service accepts it.
 */
public class ArticleVotes {
	public String id;
	public String commentId;
	public String articleId;
	public String serviceName;
	public String text;
	public String html;
	public FollowStatus author;
	public Opinion opinion;
	public ArrayList attachments;
	public ArticleVotes parent;
	public final List<ArticleVotes> replies = new ArrayList<ArticleVotes>();
	public long sortKey;
	public Long offlineId;
	public int likes;
	public int dislikes;
	/** The reader's own vote: 1 like, -1 dislike, 0 none. */
	public int userVote;

	public ArticleVotes() {
	}

	/** Reads a comment object of the service; key case is ignored. */
	public ArticleVotes(JsonObject json) {
		Map<String, JsonElement> m = lower(json);
		commentId = string(m, "commentid");
		if (commentId == null) {
			commentId = string(m, "id");
		}
		id = commentId;
		articleId = string(m, "articleid");
		text = string(m, "text");
		html = string(m, "html");
		likes = integer(m, "likes");
		dislikes = integer(m, "dislikes");
		userVote = integer(m, "uservote");
		String sort = string(m, "sortkey");
		if (sort != null) {
			try {
				sortKey = Long.parseLong(sort);
			} catch (NumberFormatException ignored) {
				// an unreadable key keeps the comment at the default position
			}
		}
		JsonElement author = m.get("author");
		if (author != null && author.isJsonObject()) {
			this.author = new FollowStatus(author);
		}
		JsonElement opinion = m.get("opinion");
		if (opinion != null && opinion.isJsonObject()) {
			this.opinion = new Opinion(opinion.getAsJsonObject());
		}
		JsonElement replies = m.get("replies");
		if (replies != null && replies.isJsonArray()) {
			for (JsonElement r : (JsonArray) replies) {
				if (r.isJsonObject()) {
					addReply(new ArticleVotes(r.getAsJsonObject()));
				}
			}
		}
	}

	/**
	 * A comment written offline, as its stored record keeps it: known by the record's id until
	 * the service accepts it, and listed first.
	 */
	public static ArticleVotes fromRecord(com.evsanor.pressreader.android.core.Service service, app.sync.records.CommentRecord record) {
		ArticleVotes comment = new ArticleVotes();
		comment.offlineId = record.id;
		comment.articleId = record.getArticleId();
		comment.text = record.getText();
		comment.serviceName = service != null ? service.name : null;
		comment.sortKey = -1L;
		return comment;
	}

	/** Links reply under this comment; a reply already listed is not added again. */
	public void addReply(ArticleVotes reply) {
		reply.parent = this;
		if (!replies.contains(reply)) {
			replies.add(reply);
		}
	}

	private static Map<String, JsonElement> lower(JsonObject json) {
		Map<String, JsonElement> m = new java.util.HashMap<String, JsonElement>();
		for (Map.Entry<String, JsonElement> e : json.entrySet()) {
			m.put(e.getKey().toLowerCase(java.util.Locale.US), e.getValue());
		}
		return m;
	}

	private static String string(Map<String, JsonElement> m, String key) {
		JsonElement v = m.get(key);
		return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
	}

	private static int integer(Map<String, JsonElement> m, String key) {
		JsonElement v = m.get(key);
		return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? 0 : v.getAsInt();
	}
}
