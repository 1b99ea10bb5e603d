/*
 * Click handler shared by the post editor's buttons, where the constructor's action code picks the
 * behaviour: 0 publishes and any other value starts an image pick. Publishing gathers the title
 * and blocks from the controller and pushes them into the presenter's document. An empty document
 * gets an error dialog; otherwise progress is shown and the repository's publish call is
 * subscribed on the main thread. The pick path runs only while the network is connected, and its
 * result comes back to the controller's onActivityResult.
 */
package app.articleview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;
import java.util.Objects;

import app.article2.Article;
import app.core.NetworkUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.handlers.DispatchRunnable;
import ui.dialog.DocumentPresenter;
import presenter.PostResultConsumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.di2.ServiceLocator;
import android.util.Pair;

public final class CreatePostClickListener implements View.OnClickListener {
    /**
     * 0 publishes the post and every other value opens the image picker; onCreateView wires 1 to
     * the add-image button.
     */
    public final int action;
    public final CreatePostController controller;

    public CreatePostClickListener(CreatePostController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                CreatePostController controller = this.controller;
                Pair<Article.ArticleTitle, List<Article.ArticleBlock>> content = controller.collectPostContent();
                // Both this cast and the later cast of presenter.view assume the controller was
                // set up with a DocumentPresenter; anything else throws ClassCastException.
                DocumentPresenter presenter = (DocumentPresenter) controller.presenter;
                // Must run before the emptiness check, which reads the freshly updated document.
                presenter.updateDocument(content.first, content.second);
                if (presenter.document.isEmpty()) {
                    String message = ServiceLocator.getInstance().applicationContext.getString(R.string.error_post_empty);
                    CreatePostController dialogOwner = (CreatePostController) presenter.view;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogOwner.getActivity());
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(message);
                    builder.show();
                } else {
                    ((CreatePostController) presenter.view).showProgress();
                    // The subscription is kept in the presenter's composite so it is disposed with
                    // the presenter's other requests. Success goes to DispatchRunnable and errors
                    // go to PostResultConsumer in mode 1.
                    presenter.disposables.add(presenter.repository
                            .publishPost(ServiceLocator.getInstance().getReviewProvider().getCurrent(),
                                    presenter.document)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DispatchRunnable(presenter), new PostResultConsumer(presenter, 1)));
                }
                return;
            }
            default: {
                CreatePostController controller = this.controller;
                Objects.requireNonNull(controller);
                // Offline, the click does nothing and shows no message.
                if (NetworkUtils.isNetworkConnected()) {
                    Activity activity = controller.getActivity();
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    intent.putExtra("return-data", true);
                    try {
                        // Started through the controller so the result reaches
                        // CreatePostController.onActivityResult, which checks for this same
                        // request code 10001.
                        controller.startActivityForResult(intent, 10001);
                    } catch (ActivityNotFoundException e) {
                        // Shown when no installed app can handle the pick intent.
                        Toast.makeText(activity, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }
}
