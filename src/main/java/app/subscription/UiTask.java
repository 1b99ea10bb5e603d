/*
 * Rx Action whose run does one of five unrelated jobs, chosen by the constructor. Each job casts
 * owner and payload back to the types that constructor accepted. Kind 0 resets the service's trial
 * eligibility and shows a dialog wired to the kind 2 button and dismiss listeners. Kind 1 caches a
 * draft, then clears the post state. Kind 2 toggles a publication's favorite flag and icon. Kind 3
 * pushes each article's comment and vote counts into a view as JavaScript. Kind 4 uploads an
 * avatar image and stores the resulting URL, with blocking file and network I/O on whatever thread
 * calls run.
 */
package app.subscription;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import entries.CatalogEntry;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.StorageUtils;

import app.article2.BlankArticle;

import uploads.MultipartUpload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import avatar.AvatarLoader;

import mi.PostPublisher;

import app.reading2.Article;
import app.reading2.Page;
import io.reactivex.rxjava3.functions.Action;

/**
 * Runnable tasks for trial dialogs, drafts, favorites, comment counts and avatar upload.
 */
public final class UiTask implements Action {

  /**
   * The kind numbers follow the constructors, not their order in the file: PostPublisher gives 1
   * and IssueTextView gives 2.
   */
  public final int kind;
  public final Object owner;
  public final Object payload;

  @Override
  public final void run() throws AuthService.TokenRetrievalException, IOException {
    switch (this.kind) {
    case 0:
        ((Service)this.payload).trialEligibility = new TrialEligibilityResponse();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(((PremiumTrialPresenter)this.owner).getThemedContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.pressreader_7day_trial_2018_BegunTitle);
        builder.setMessage(R.string.pressreader_7day_trial_2018_BegunBody);
        // OK runs the presenter's serviceEventSubscription; closing the dialog in any way clears
        // its disposables.
        builder.setPositiveButton(R.string.btn_ok, new DialogButtonListener((PremiumTrialPresenter)this.owner, 2));
        DialogDismissListener dialogDismissListener = new DialogDismissListener((PremiumTrialPresenter)this.owner, 2);
        builder.setOnDismissListener(dialogDismissListener);
        builder.show();
        break;
    case 1:
        ((PostPublisher)this.owner).writeDraftCache((BlankArticle)this.payload);
        ((PostPublisher)this.owner).clearPostState();
        break;
    case 2:
      // Flips isFavorite, then shows the filled icon when it is now true and the empty icon when
      // false.
      int defaultStyle = IssueTextView.DEFAULT_STYLE;
      ((Publication)this.payload).isFavorite = !((Publication)this.payload).isFavorite;
      ((IssueTextView)this.owner).favoriteButton.setImageResource(((Publication)this.payload).isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
      break;
    case 3:
        PelriDorView sv = ((PelriDorView) this.owner);
        List<Page> pages = ((List<Page>) payload);
        Iterator<Page> it = pages.iterator();
        // Pages with null sections are skipped. The labelled break leaves both loops as soon as
        // the view is destroyed, which is checked before each page and before each article.
        loop : while ((it.hasNext())) {
            Page page = it.next();
            if (page.sections == null) {
                continue;
            }
            if (sv.isDestroyed) {
                break loop;
            }
            Iterator<Article> articleIterator = page.sections.iterator();
            while (articleIterator.hasNext()) {
                if (sv.isDestroyed) {
                    break loop;
                }
                Article article = articleIterator.next();
                // Example: id a1 with 3 comments, 5 likes and 1 dislike gives { commentsCounts:[ {
                // artId:'a1', count:3, likes:5, dislikes:1 } ] }. Locale.US keeps the digits
                // ASCII, and each article gets its own executeJs call.
                String js = String.format(Locale.US, "{ commentsCounts:[ { artId:'%s', count:%d, likes:%d, dislikes:%d } ] }",
                        new Object[]{
                                article.getArticleId(),
                                Integer.valueOf(article.commentsCount),
                                Integer.valueOf(article.likeCount),
                                Integer.valueOf(article.dislikeCount)
                        });
                sv.executeJs(js);
            }
        }

      break;
        case 4:
            final Bitmap bitmap = (Bitmap) this.payload;
            // The view width is read once and used below as both the width and the height of the
            // avatar URL.
            final int size = ((AvatarLoader)this.owner).host.getAvatarView().getWidth();
            Bitmap image;
            image = bitmap;
            // A null bitmap triggers the fallback. Any Exception or OutOfMemoryError there is
            // printed and leaves image null, so nothing is uploaded.
            if (image == null) {
                // Fall back to decoding the picked image from its file path
                try {
                    String[] columns = { MediaStore.MediaColumns.DATA };
                    androidx.loader.content.CursorLoader loader = new androidx.loader.content.CursorLoader(((AvatarLoader)this.owner).context, ((AvatarLoader)this.owner).imageUri, columns, null, null, null);

                    Cursor cursor = loader.loadInBackground();
                    // The URI path is the default. A non-null cursor replaces it with the DATA
                    // column of its first row.
                    String filePath = ((AvatarLoader)this.owner).imageUri.getPath();
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        cursor.moveToFirst();
                        filePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                    image = BitmapFactory.decodeFile(filePath);
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (image != null) {
                // Writes a JPEG at quality 90 to a temp file. Once the token is known, the file is
                // deleted: directly when there is no token, and in the finally block otherwise.
                File imageFile = File.createTempFile("avatar", ".jpg", StorageUtils.getSubDirectory("temp"));
                FileOutputStream out = new FileOutputStream(imageFile);
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                String token = AuthService.getToken(((AvatarLoader)this.owner).service);
                if (token != null) {
                    String url = CatalogEntry.instance.getServiceUrl(((AvatarLoader)this.owner).service, token, "social/UploadPhoto");
                    try {
                        // An interrupted thread skips the upload, and the finally block still
                        // deletes the file.
                        if (!Thread.currentThread().isInterrupted()) {
                            boolean response = false;
                            MultipartUpload upload = new MultipartUpload(new URL(url), false, null);
                            try {
                                FileInputStream inputStream = new FileInputStream(imageFile);
                                upload.addFilePart("PhotoFile", imageFile.getName(), inputStream, null);
                                HttpURLConnection connection = upload.finish();
                                // Only 200 or 204 count as success; any other code leaves
                                // avatarUrl unchanged.
                                response = (HttpURLConnection.HTTP_OK == connection.getResponseCode()) || (HttpURLConnection.HTTP_NO_CONTENT == connection.getResponseCode());
                            } finally {
                                // Disconnect runs even if adding the part or reading the response
                                // code throws.
                                upload.connection.disconnect();
                            }
                            // After a successful upload on an uninterrupted thread, the user is
                            // refreshed with blockingGet, which waits, before photoUrl is read.
                            if (response && !Thread.currentThread().isInterrupted()) {
                                ((AvatarLoader)this.owner).userService.refreshUser(((AvatarLoader)this.owner).service, true, false).blockingGet();
                                Service account = ((AvatarLoader)this.owner).service;
                                String avatarUrl = null;
                                if (account != null && !TextUtils.isEmpty(account.photoUrl)) {
                                    // Example: photoUrl p?id=1 and width 120 give
                                    // p?id=1&width=120&height=120, since the parameters are
                                    // appended with a plain ampersand. A null account or an empty
                                    // photoUrl sets avatarUrl to null.
                                    avatarUrl = String.format(Locale.US, "%s&width=%d&height=%d", account.photoUrl, Integer.valueOf(size), Integer.valueOf(size));
                                }
                                ((AvatarLoader)this.owner).avatarUrl = avatarUrl;
                            }
                        }
                    } finally {
                        imageFile.delete();
                    }
                } else {
                    imageFile.delete();
                }
            }
      break;
    }
  }

  public UiTask(PremiumTrialPresenter presenter, Service service) {
    this.kind = 0;
    this.owner = presenter;
    this.payload = service;
  }

  public UiTask(IssueTextView issueTextView, Publication publication) {
    this.kind = 2;
    this.owner = issueTextView;
    this.payload = publication;
  }

  public UiTask(PelriDorView pelriDorView, List pages) {
    this.kind = 3;
    this.owner = pelriDorView;
    this.payload = pages;
  }

    public UiTask(PostPublisher publisher, BlankArticle draft) {
        this.kind = 1;
        this.owner = publisher;
        this.payload = draft;
    }

    public UiTask(AvatarLoader loader, Bitmap bitmap) {
        this.kind = 4;
        this.owner = loader;
        this.payload = bitmap;
    }
}
