/*
 * Bundles four deferred jobs into one RxJava Action, chosen by the type code set in the
 * constructor. The jobs are unregistering a device on the server, refreshing an article popup's
 * save menu after its collections change, opening the annotation dialog, and syncing an article
 * vote. Constructor arguments sit in the untyped target, first, second and third fields and are
 * cast back in run(), so each field's meaning depends on the constructor used. BackgroundTask's
 * type 0 runs the unregister job with no user name.
 */
package app.account.tasks;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.article.AddToLibraryClickListener;
import com.evsanor.pressreader.android.core.net.DateFormats;
import qi.ArticleVotes;
import app.library.CollectionState;
import collections.ArticleCollection;
import menu.MenuItem2;
import menu.SaveToCollectionMenuItem;
import app.reading2.Article;
import io.reactivex.rxjava3.functions.Action;
import si.VoteStore;
import app.votes.api.VoteClient;
import app.votes.model.VoteSubmission;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class UpdateTask implements Action {

    /**
     * 0 unregister, 1 save-menu refresh, 2 annotation dialog, 3 vote sync.
     */
    public final int type;

    public final Object target;

    public final Object first;

    public final Object second;

    public final Object third;

    @Override
    public final void run() throws Exception {
        switch (this.type) {
            case 0:
                DeviceAuthPresenter deviceAuthPresenter = (DeviceAuthPresenter) this.target;
                String activationNumber = (String) this.first;
                String clientNumber = (String) this.second;
                String userName = (String) this.third;
                DeviceAuthorizationManager authManager = deviceAuthPresenter.authorizationManager;
                Service currentService = deviceAuthPresenter.settings.getCurrent();
                Objects.requireNonNull(authManager);
                XmlRequest xmlRequest = new XmlRequest("unregister", false, false);
                // Turns off the request's own authentication; the credentials travel in the body
                // built below.
                xmlRequest.includeAuthentication = false;
                // Without an explicit name, the service's userName is used unless it is null or
                // empty, in which case logonName is used; for example, userName "" and logonName
                // "x" give "x".
                if (userName == null) {
                    String serviceUserName = currentService.userName;
                    if (serviceUserName != null && !serviceUserName.isEmpty()) {
                        userName = currentService.userName;
                    } else {
                        userName = currentService.logonName;
                    }
                }
                // User values are HTML-encoded so markup characters cannot break the body: "a&b"
                // becomes "a&amp;b". A null value is written as the text "null" by String.format.
                xmlRequest.body = String.format("<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%s</client-number></authentication>",
                        currentService.getName(), escapeXml(userName), escapeXml(activationNumber), escapeXml(clientNumber));
                // No listener is attached, so nothing from the response is read here.
                xmlRequest.execute(currentService, null, 30000);
                return;
            case 1:
                ArticleContextPopup articleContextPopup = (ArticleContextPopup) this.target;
                Article article = (Article) this.first;
                List list = (List) this.second;
                Resources resources = (Resources) this.third;
                // Copies the popup's collections into the article's selection before
                // hasSelections() is read below.
                article.setSelectedIds(articleContextPopup.collections);
                SaveToCollectionMenuItem saveToCollectionItem = articleContextPopup.saveMenuItem;
                // If the popup has no save item, nothing is updated and the adapter is not
                // refreshed.
                if (saveToCollectionItem != null) {
                    saveToCollectionItem.setSaved(article.hasSelections());
                    if (article.hasSelections()) {
                        String formatNames = ArticleCollection.formatNames(articleContextPopup.collections);
                        MenuItem2 menuItem2 = articleContextPopup.saveMenuItem;
                        ContextWrapper contextWrapper = articleContextPopup.themedContext;
                        Object[] objArr = new Object[1];
                        SimpleDateFormat dateFormat = articleContextPopup.dateFormat;
                        Collection collections = articleContextPopup.collections;
                        // Earliest collection date, but never later than now
                        Date date = new Date();
                        // For example, collections dated yesterday and last week give last week;
                        // with no collections, or only future ones, the current time is shown.
                        for (ArticleCollection userCollection : (Collection<ArticleCollection>) collections) {
                            if (userCollection.getDate().before(date)) {
                                date = userCollection.getDate();
                            }
                        }
                        objArr[0] = dateFormat.format(date);
                        menuItem2.title = contextWrapper.getString(R.string.page_set_saved, objArr);
                        if (articleContextPopup.appConfig.collections.enabled) {
                            // The subtitle is set only when collections are enabled in the app
                            // config; an empty name list gives an empty subtitle rather than a
                            // bare label.
                            articleContextPopup.saveMenuItem.subtitle = TextUtils.isEmpty(formatNames) ? "" : articleContextPopup.themedContext.getString(R.string.collections) + ": " + formatNames;
                        }
                        if (articleContextPopup.previewMode == PreviewMode.Bookmarks) {
                            // Inserted just before the list's last entry, so the list needs at
                            // least one item for this index to be valid.
                            list.add(list.size() - 1, new MenuItem2(0, R.drawable.ic_bookmark_delete, resources.getString(R.string.btn_delete), null, new AddToLibraryClickListener(articleContextPopup, article)));
                        }
                    }
                    ((BaseAdapter) ((ListView) articleContextPopup.getContentView()).getAdapter()).notifyDataSetChanged();
                }
                return;
            case 2:
                ArticleContextPopup articleContextPopup2 = (ArticleContextPopup) this.target;
                Article article2 = (Article) this.first;
                Set set = (Set) this.second;
                CollectionState collectionState = (CollectionState) this.third;
                // The selection is synced before the dialog opens, so the dialog sees the current
                // collections.
                article2.setSelectedIds(articleContextPopup2.collections);
                articleContextPopup2.showAnnotationDialog(article2, set, collectionState);
                return;
            default:
                ArticleVotes articleVotes = (ArticleVotes) this.target;
                Service service = (Service) this.third;
                String str = (String) this.first;
                String str2 = (String) this.second;
                // A non-zero offline id deletes the vote on the server; otherwise only a vote with
                // non-empty text is submitted, and an empty one is skipped.
                Long voteId = articleVotes.offlineId;
                if (voteId != null && voteId.longValue() != 0) {
                    VoteClient.deleteVote(service, voteId);
                } else {
                    String text = articleVotes.text;
                    SimpleDateFormat defaultFormat = DateFormats.dateFormat;
                    if (!TextUtils.isEmpty(text)) {
                        VoteStore.submit(service, new VoteSubmission(str, str2, articleVotes.text));
                    }
                }
                return;
        }
    }

    // Escapes markup characters of a value placed inside the request body; null stays null
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public UpdateTask(DeviceAuthPresenter deviceAuthPresenter, String str, String str2, String str3) {
        this.type = 0;
        this.target = deviceAuthPresenter;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    /**
     * list receives the delete entry when the popup is in bookmarks preview.
     */
    public UpdateTask(ArticleContextPopup articleContextPopup, Article article, List list, Resources resources) {
        this.type = 1;
        this.target = articleContextPopup;
        this.first = article;
        this.second = list;
        this.third = resources;
    }

    public UpdateTask(ArticleContextPopup articleContextPopup, Article article, Set set, CollectionState collectionState) {
        this.type = 2;
        this.target = articleContextPopup;
        this.first = article;
        this.second = set;
        this.third = collectionState;
    }

    /**
     * The service goes into third and the two strings into first and second, which is the order
     * run() reads them in.
     */
    public UpdateTask(ArticleVotes articleVotes, Service service, String str, String str2) {
        this.type = 3;
        this.target = articleVotes;
        this.third = service;
        this.first = str;
        this.second = str2;
    }
}
