/*
 * Handles both outcomes of a presenter's request, chosen by kind: 0 takes the returned article and
 * any other value takes the error. Either way the view's progress indicator is dismissed. The view
 * must be a CreatePostController for the casts to succeed.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;

import com.bluelinelabs.conductor.Controller;
import com.thanthi.dtnext.dtnextapplication.R;

import app.article2.BlankArticle;
import app.articleview.CreatePostController;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final DocumentPresenter owner;

    @Override
    public final void accept(Object it) {
        switch (kind) {
            case 0:
                {   // result
                    DocumentPresenter presenter = owner;
                    // Stored on the presenter before rendering, so later updateDocument calls edit
                    // this returned article.
                    BlankArticle document = presenter.document = (BlankArticle) it;
                    ((CreatePostController) presenter.view).renderPost(document);
                    ((CreatePostController) presenter.view).dismissProgress();
                    return;
                }
            default:
                {   // error
                    DocumentPresenter presenter = owner;
                    Throwable error = (Throwable) it;
                    error.printStackTrace();
                    ((CreatePostController) presenter.view).dismissProgress();
                    PostView view = presenter.view;
                    String message = error.getMessage();
                    Controller controller = (CreatePostController) view;
                    // The dialog is built on the controller's activity and shows the error's
                    // message under the fixed error title.
                    AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity());
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(message);
                    builder.show();
                    return;
                }
        }
    }

    public ResultConsumer(DocumentPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
