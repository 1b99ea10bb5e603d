package ui.dialog;

/**
 * The presenter of the post editor, as CreatePostController holds it; DocumentPresenter is the one
 * implementation.
 */
public interface PostPresenterContract {
}
