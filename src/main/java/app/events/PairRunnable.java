/*
 * Packs a deferred action together with the two values it needs, so it can be handed to anything
 * that runs a Runnable. Each constructor stores its pair and sets kind. run switches on kind,
 * casts first and second back and carries out that action. Several branches simply forward the
 * pair to one call. Others, such as the page redraw and the text scroll, first look up views or
 * items and return early when nothing matches. Kind 15 has no case of its own and is handled by
 * the default branch.
 */
package app.events;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import bo.app.g3_2;
import bo.app.l3_2;
import bo.app.p3_2;

import com.appboy.lrucache.AppboyLruImageLoader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.reading.pelridor.ArticleScreen;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorScreen;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.PagesView;

import dialogs.DialogController;

import entities.AccountUser;

import feed.ArticleItem;
import feed.FeedItem;
import app.feeditems.TitledSectionModel;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import items.AdapterItem;
import rows.ArticleAdapterItem;

import app.di2.ServiceLocator;

import app.reading2.Page;
import app.reading2.Tag;

import opinion.Opinion;

import org.json.JSONObject;

import app.ads.adapter.DispatchHolder;

import slider.PageSliderAdapter;
import slider.PageSliderViewHolder;

import twitter.ResultCallback;

/**
 * Runs one of several deferred actions on a pair of values, chosen by {@code kind}.
 */
public final class PairRunnable implements Runnable {

    /**
     * Each constructor sets its own value, so the runtime types of the pair always fit the casts
     * of the branch that run picks.
     */
    public final int kind;
    /**
     * first and second are typed as Object so one class can hold every pairing; run casts them
     * back according to kind.
     */
    public final Object first;
    public final Object second;

    /**
     * This is the only constructor that takes a Context; its branch shows second as a short toast.
     */
    public PairRunnable(Context first, String second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(l3_2 first, g3_2 second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(p3_2 first, List second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(AppboyLruImageLoader.c_2 first, Bitmap second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    /**
     * Its branch reports the job as done by calling jobFinished with false, so the job scheduler
     * does not reschedule it.
     */
    public PairRunnable(JobInfoSchedulerService first, JobParameters second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(PageSliderView.PagesLoadedListener first, List second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(IssueTextView first, LibraryItem second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(AnimatedPagePreview.PreviewTarget first, Drawable second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(TagsPanel first, Tag second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(PelriDorScreen.ScriptInterface first, JSONObject second) {
        this.kind = 10;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(ArticleScreen.ScriptInterface first, Map second) {
        this.kind = 11;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(DialogController.DialogActionHandler first, String second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(AvatarView first, String second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(PagesView first, LibraryItem second) {
        this.kind = 14;
        this.first = first;
        this.second = second;
    }

    public PairRunnable(ResultCallback first, AccountUser second) {
        this.kind = 15;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                l3_2.l((l3_2) this.first, (g3_2) this.second);
                return;
            case 1:
                p3_2.c((p3_2) this.first, (List) this.second);
                return;
            case 2:
                AppboyLruImageLoader.c_2.a((AppboyLruImageLoader.c_2) this.first, (Bitmap) this.second);
                return;
            case 3: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.first;
                JobParameters parameters = (JobParameters) this.second;
                service.jobFinished(parameters, false);
                return;
            }
            case 5:
                // The casts, the toast creation and show all sit inside this try, and Throwable is
                // caught, so this branch never throws.
                try {
                    Context context = (Context) this.first;
                    String str = (String) this.second;
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    return;
                } catch (Throwable th2) {
                    // Ignored
                    return;
                }
            case 6: {
                PageSliderView.PagesLoadedListener listener = (PageSliderView.PagesLoadedListener) this.first;
                List<Page> list = (List<Page>) this.second;
                // Does nothing unless the slider reports ready. Otherwise each loaded page that is
                // in the adapter and bound to a view holder has its matching half redrawn.
                if (listener.owner.isReady()) {
                    RecyclerView recyclerView = listener.owner.recyclerView;
                    PageSliderAdapter adapter = (PageSliderAdapter) recyclerView.getAdapter();
                    // Throws NullPointerException at once if the recycler view has no adapter set,
                    // instead of inside the loop.
                    Objects.requireNonNull(adapter);
                    for (Page page : list) {
                        int position = adapter.positionOf(page);
                        // A result of -1 means the adapter does not hold this page, so the page is
                        // skipped.
                        if (position != -1) {
                            PageSliderViewHolder holder = (PageSliderViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                            // findViewHolderForAdapterPosition returns null for positions that are
                            // not currently laid out, so off-screen pages get no direct redraw.
                            if (holder != null) {
                                // A spread holds a left and a right page. Example: with left page
                                // A, right page B and a loaded list of just B, only the right view
                                // redraws. A half not marked displayed is left alone.
                                if (page.equals(holder.spread.leftPage) && holder.leftPageView.displayed) {
                                    holder.leftPageView.redraw(true, true);
                                }
                                if (page.equals(holder.spread.rightPage) && holder.rightPageView.displayed) {
                                    holder.rightPageView.redraw(true, true);
                                }
                            }
                        }
                    }
                    // Refreshes the whole adapter once after the loop, which also covers the
                    // positions that were skipped above.
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 7: {
                IssueTextView textView = (IssueTextView) this.first;
                LibraryItem libraryItem = (LibraryItem) this.second;
                int found = textView.findPositionFor(null);
                // A result of -1 means no position was found, and the branch ends without
                // scrolling.
                if (found != -1) {
                    AdapterItem adapterItem = textView.adapter.getItemAt(found);
                    // Stays -1 when the item is neither an article nor a titled section, and then
                    // nothing is scrolled.
                    int pageNumber = -1;
                    // Example: an article row whose article is on page index 3 gives pageNumber 3.
                    // The scroll below then targets the first item of the fourth page in the
                    // library item's article set.
                    if (adapterItem instanceof ArticleAdapterItem) {
                        pageNumber = ((ArticleItem) ((ArticleAdapterItem) adapterItem).model).article.page.index;
                    } else {
                        FeedItem feedItem = adapterItem.model;
                        if (feedItem instanceof TitledSectionModel) {
                            pageNumber = ((TitledSectionModel) feedItem).pageNumber;
                        } else if (feedItem instanceof ArticleItem) {
                            pageNumber = ((ArticleItem) feedItem).article.page.index;
                        }
                    }
                    if (pageNumber == -1) {
                        return;
                    }
                    // pageNumber must be a valid index into getPages(), and that page must have at
                    // least one item, or get throws.
                    textView.scrollToItem(libraryItem.articleSet.getPages().get(pageNumber).items.get(0), false);
                    return;
                }
                return;
            }
            case 8: {
                AnimatedPagePreview.PreviewTarget previewTarget = (AnimatedPagePreview.PreviewTarget) this.first;
                Drawable drawable = (Drawable) this.second;
                previewTarget.owner.frontImage.setImageDrawable(drawable);
                previewTarget.owner.backImage.setImageDrawable(drawable);
                // Only a hidden preview is animated in, while a visible one just swaps its images.
                if (previewTarget.owner.getVisibility() == View.GONE) {
                    previewTarget.owner.animate(0, 500, 0.0f, 1.0f);
                    return;
                }
                return;
            }
            case 9: {
                TagsPanel.OnTagClickListener tagListener = ((TagsPanel) this.first).tagListener;
                // When no listener is set, the tag click is dropped.
                if (tagListener != null) {
                    tagListener.onTagClicked((Tag) this.second);
                    return;
                }
                return;
            }
            case 10: {
                PelriDorScreen.ScriptInterface scriptInterface = (PelriDorScreen.ScriptInterface) this.first;
                JSONObject json = (JSONObject) this.second;
                Objects.requireNonNull(scriptInterface);
                // optString returns an empty string when the JSON has no filter field, so the
                // search opens with empty text instead of failing.
                Intent intent = new Intent().putExtra("search_text", json.optString("filter"));
                // The router is found from the context of the script interface's owner and passed
                // to openSearch along with the intent.
                ServiceLocator.getInstance().getPreferenceStore().openSearch(app.navigation2.ActivityRegistry.findRouter(scriptInterface.owner.getContext()), intent);
                return;
            }
            case 11: {
                ArticleScreen.ScriptInterface scriptInterface = (ArticleScreen.ScriptInterface) this.first;
                Opinion opinion = new Opinion();
                // A missing webName key leaves webName null. A value that is not a String makes
                // this cast throw ClassCastException.
                opinion.webName = (String) ((Map) this.second).get("webName");
                scriptInterface.owner.presenter.publish(opinion);
                return;
            }
            case 12: {
                DialogController.DialogActionHandler dialogActionHandler = (DialogController.DialogActionHandler) this.first;
                // The action is handled while the dialog is still open; the dialog is dismissed
                // only after handleAction returns.
                dialogActionHandler.handleAction((String) this.second);
                dialogActionHandler.owner.dismiss();
                return;
            }
            case 13: {
                AvatarView avatarView = (AvatarView) this.first;
                String url = (String) this.second;
                avatarView.loadImage(url);
                return;
            }
            case 14: {
                PagesView pagesView = (PagesView) this.first;
                LibraryItem libraryItem = (LibraryItem) this.second;
                // A new adapter for this library item is installed before the scroll, so
                // scrollToPage works on that item's pages.
                pagesView.setAdapter(pagesView.new PagesAdapter(libraryItem));
                pagesView.scrollToPage(libraryItem.getCurrentPage());
                return;
            }
            // Only kind 15 reaches this branch. It reports success by wrapping the user in a
            // twitter.Result, with null as the second argument.
            default: {
                ResultCallback callback = (ResultCallback) this.first;
                AccountUser user = (AccountUser) this.second;
                callback.success(new twitter.Result(user, null));
                return;
            }
        }
    }
}
