package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import app.reading2.Article;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The yes button of the delete confirmation of a reader's own post: deletes the post
 * ("posts/{id}") on the popup's service; a failure is told in a toast.
 */
public final class DeleteArticleListener implements DialogInterface.OnClickListener {
    public final ArticleContextPopup popup;
    public final Article article;

    public DeleteArticleListener(ArticleContextPopup popup, Article article) {
        this.popup = popup;
        this.article = article;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        popup.disposables.add(new ServiceRequest(popup.service, "posts/" + article.getArticleId()).delete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> Toast.makeText(popup.themedContext, R.string.error_network_error,
                        Toast.LENGTH_SHORT).show()));
    }
}
