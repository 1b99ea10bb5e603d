/*
 * Consumer with six modes, one per constructor, used as RxJava callbacks on different screens.
 * Each constructor stores up to three objects in target, extra and extra2 with a kind tag, and
 * accept() casts them back. The modes finish an order availability check with error dialogs, hand
 * an authorization error to a retry, reload a feed on account change, drop a bookmark collection
 * from its list, attach a loaded article block to a view, and load an article image with Glide.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.bluelinelabs.conductor.Controller;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.thanthi.dtnext.dtnextapplication.R;

import app.account.tasks.AuthorizationRetry;
import app.account.tasks.DeviceAuthPresenter;
import app.article2.Article;
import app.articleview.CreatePostController;
import app.bookmark.edit.EditBookmarkDialog;
import app.collections.ui.BookmarkCollectionsAdapter;
import events.AccountChangedEvent;
import app.images.ImageConfig;
import streams.StreamUtils;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class UiCallback implements Consumer {
    public final Object extra2;
    public final Object target;
    public final int kind;
    public final Object extra;

    /**
     * Kind 0 expects a Boolean result; errorMessage.value is cast to String for the failure
     * dialog.
     */
    public UiCallback(OrderHelper helper, Runnable callback, ValueBox errorMessage) {
        this.kind = 0;
        this.target = helper;
        this.extra = callback;
        this.extra2 = errorMessage;
    }

    public UiCallback(DeviceAuthPresenter presenter, String listUrl, String mark) {
        this.kind = 1;
        this.target = presenter;
        this.extra = listUrl;
        this.extra2 = mark;
    }

    public UiCallback(NativePelriDor flow, String mode, String collectionAlias) {
        this.kind = 2;
        this.target = flow;
        this.extra = mode;
        this.extra2 = collectionAlias;
    }

    /**
     * Here the collection goes to extra2 and the action to extra, the reverse of parameter order;
     * accept() reads them the same way.
     */
    public UiCallback(EditBookmarkDialog presenter, Collection c, Runnable action) {
        this.kind = 3;
        this.target = presenter;
        this.extra2 = c;
        this.extra = action;
    }

    public UiCallback(InputStream stream, View target, ProgressBar progressBar) {
        this.kind = 4;
        this.target = stream;
        this.extra = target;
        this.extra2 = progressBar;
    }

    public UiCallback(CreatePostController presenter, Article.ArticleBlock mark, ImageView button) {
        this.kind = 5;
        this.target = presenter;
        this.extra = mark;
        this.extra2 = button;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                OrderHelper helper = (OrderHelper) this.target;
                Runnable callback = (Runnable) this.extra;
                ValueBox errorMessage = (ValueBox) this.extra2;
                Boolean success = (Boolean) obj;
                // inProgress is cleared and callback runs before any dialog, on success and on
                // failure.
                helper.inProgress = false;
                callback.run();
                if (!success) {
                    Activity activity = helper.activity;
                    if (activity != null && !activity.isFinishing()) {
                        Throwable error = helper.error;
                        String message = (String) errorMessage.value;
                        // With no stored error the errorMessage text is shown; any stored error,
                        // whatever its type, shows the generic retry text instead.
                        if (error == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                            builder.setTitle(R.string.error_dialog_title);
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.btn_ok, null);
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                            builder.setTitle(R.string.error_dialog_title);
                            builder.setMessage(R.string.error_contacting_server_retry);
                            builder.setPositiveButton(R.string.btn_ok, null);
                            builder.show();
                        }
                    }
                }
                // The callback is told the outcome only while the activity is alive; otherwise
                // hideProgress and notifyCallback are both skipped.
                if (helper.callback != null) {
                    Activity activity = helper.activity;
                    if (activity != null && !activity.isFinishing()) {
                        helper.hideProgress();
                        helper.notifyCallback(success);
                    }
                }
                return;
            }
            case 1: {
                DeviceAuthPresenter presenter = (DeviceAuthPresenter) this.target;
                String listUrl = (String) this.extra;
                String mark = (String) this.extra2;
                // obj must be a Throwable; the retry is built from the same presenter, URL and
                // mark.
                presenter.handleAuthorizationError((Throwable) obj, new AuthorizationRetry(presenter, listUrl, mark));
                return;
            }
            case 2: {
                NativePelriDor flow = (NativePelriDor) this.target;
                String mode = (String) this.extra;
                String collectionAlias = (String) this.extra2;
                AccountChangedEvent event = (AccountChangedEvent) obj;
                // The event's content is not read; any account change clears the views and reloads
                // with the stored mode and alias.
                flow.removeAllViews();
                flow.loadFeed(mode, collectionAlias);
                return;
            }
            case 3: {
                EditBookmarkDialog dialog = (EditBookmarkDialog) this.target;
                Collection bookmark = (Collection) this.extra2;
                Runnable action = (Runnable) this.extra;
                JsonElement element = (JsonElement) obj;
                // The JSON reply is not inspected; reaching this point is enough to remove the
                // collection.
                dialog.hideLoading();
                BookmarkCollectionsAdapter adapter = (BookmarkCollectionsAdapter) dialog.collectionsList.getAdapter();
                adapter.collections.remove(bookmark);
                // renumber the remaining collections after the removed one
                int i = (adapter.hasCreateRow ? 1 : 0) + 1;
                Iterator<Collection> iterator = adapter.collections.iterator();
                while (iterator.hasNext()) {
                    iterator.next().position = i;
                    i++;
                }
                // The removed collection was taken out before the loop, so its position still
                // holds the old slot the adapter must be told about.
                adapter.notifyItemRemoved(bookmark.position);
                if (action != null) {
                    action.run();
                }
                return;
            }
            case 4: {
                InputStream stream = (InputStream) this.target;
                View view = (View) this.extra;
                ProgressBar progressBar = (ProgressBar) this.extra2;
                Article.ArticleBlock block = (Article.ArticleBlock) obj;
                // The stream is closed first, whatever the block contains.
                StreamUtils.closeQuietly(stream);
                // Stores the block on the view under the toolbar_fmt_header key.
                view.setTag(R.id.toolbar_fmt_header, block);
                // Invisible hides the bar but keeps its layout space.
                progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                Controller controller = (CreatePostController) this.target;
                Article.ArticleBlock article2 = (Article.ArticleBlock) this.extra;
                ImageView imageView = (ImageView) this.extra2;
                ImageConfig configuration = (ImageConfig) obj;
                Activity activity = controller.getActivity();
                // A detached controller fails here with this message, before Glide is touched.
                Objects.requireNonNull(activity,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // The image id is appended directly to baseUrl with no separator, e.g. base b/ and
                // id 42 load b/42 into the image view.
                Glide.get(activity).getRequestManagerRetriever().get(activity).load(configuration.baseUrl + article2.getImageId()).into(imageView);
                return;
            }
        }
    }
}
