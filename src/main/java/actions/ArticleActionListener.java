package actions;

import app.ads.adapter.DispatchHolder;
import app.reading2.Article;
import follow.FollowStatus;
import opinion.Opinion;

/**
 * What an article's context menu and its comments ask the screen under them to do.
 */
public interface ArticleActionListener {
    /** Open the article with the given id, at the given place in its issue. */
    void openArticle(String articleId, int location);

    void openProfile(FollowStatus profile);

    void openOpinion(Opinion opinion);

    void openDispatch(DispatchHolder holder);

    /** Open a link read by LinkParser; it goes where openDispatch sends it. */
    default void openLink(DispatchHolder link) {
        openDispatch(link);
    }

    void openSettings();

    /** Open the page of the issue the article is printed on. */
    void openPageView(Article article);

    /** Open the article as text. */
    void openTextView(Article article);

    void translate(Article article);

    /** Read the article aloud; a null article stands for the articles of the page shown. */
    void listen(Article article);

    /** Open the reader's own post for editing. */
    void edit(Article article);

    /** The menu is closed; the listener lets go of what it held for it. */
    void release();
}
