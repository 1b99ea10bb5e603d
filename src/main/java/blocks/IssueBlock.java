package blocks;

import com.evsanor.pressreader.android.core.Service;

import app.reading2.ArticleBlock;
import issues.Issue;

/**
 * The block an issue card stands for when its menu is opened: the issue with the service it
 * came from. Its text is the name of the reader who shared it.
 */
public class IssueBlock extends ArticleBlock {

    public final Issue issue;
    public final Service service;

    public IssueBlock(Issue issue, Service service) {
        super(issue.ownerName);
        this.issue = issue;
        this.service = service;
    }
}
