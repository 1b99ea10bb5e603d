package qi;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The comments of one article thread: every comment by key (server id, or offline id as text) and
 * the top-level comments in display order.
 */
public class CommentThread {
	public Service service;
	public String threadId;
	public String articleId;
	public String issueId;
	public String publicationId;
	public String subject;
	public String userId;
	public LinkedHashMap<String, ArticleVotes> items = new LinkedHashMap<String, ArticleVotes>();
	public ArrayList<ArticleVotes> roots = new ArrayList<ArticleVotes>();
	/** All comments of the thread, replies included. */
	public int count;

	/** Lists the top-level comment that comment belongs to, once. */
	public void attach(ArticleVotes comment) {
		ArticleVotes root = comment;
		while (root.parent != null) {
			root = root.parent;
		}
		if (!roots.contains(root)) {
			roots.add(root);
		}
	}
}
