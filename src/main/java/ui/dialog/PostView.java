package ui.dialog;

/**
 * The post editor screen as DocumentPresenter holds it; CreatePostController is the one
 * implementation.
 */
public interface PostView {
}
