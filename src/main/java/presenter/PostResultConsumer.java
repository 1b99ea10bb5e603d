package presenter;

import androidx.appcompat.app.AlertDialog;

import com.thanthi.dtnext.dtnextapplication.R;

import app.article2.BlankArticle;
import app.articleview.CreatePostController;
import io.reactivex.rxjava3.functions.Consumer;
import ui.dialog.DocumentPresenter;

/**
 * Results of the post editor's requests. Kind 0 takes the post to edit (a new one, a draft or a
 * loaded one): the presenter keeps it and the editor shows it. Kind 1 takes the error of a
 * publish: the editor stops its progress and tells the reader.
 */
public final class PostResultConsumer implements Consumer<Object> {
    public final DocumentPresenter presenter;
    public final int kind;

    public PostResultConsumer(DocumentPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        CreatePostController view = (CreatePostController) presenter.view;
        view.dismissProgress();
        if (kind == 0) {
            BlankArticle post = (BlankArticle) result;
            presenter.document = post;
            view.renderPost(post);
            return;
        }
        Throwable error = (Throwable) result;
        if (view.getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(view.getActivity())
                .setTitle(R.string.error_dialog_title)
                .setMessage(error.getMessage() != null ? error.getMessage() : view.getActivity().getString(R.string.error_contacting_server_retry))
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }
}
