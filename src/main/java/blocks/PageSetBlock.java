package blocks;

import app.pages.PageSet;
import app.reading2.ArticleBlock;

/** The block a page set card stands for when its menu is opened. Its text is the set's id. */
public class PageSetBlock extends ArticleBlock {

    public final PageSet pageSet;

    public PageSetBlock(PageSet pageSet) {
        super(pageSet.id);
        this.pageSet = pageSet;
    }
}
