/*
 * Writes the featured titles of a recommended-content response into the local newspapers table and
 * passes the response on unchanged. Content ids are collected from the response items. In one
 * database transaction every row of the service is unflagged, and each listed id is then flagged
 * with its position. A FeaturedTitlesUpdatedEvent is posted only when that transaction was marked
 * successful. The returned Single emits the original response whether or not the write happened.
 */
package app.search;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import bus.EventBus;
import app.data.newspaper.ServiceResult;
import app.di2.ServiceLocator;
import app.events.FeaturedTitlesUpdatedEvent;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.functions.Function;

public final class FeaturedContentSaver<T, R> implements Function {
    public final Service service;

    public FeaturedContentSaver(Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        FeaturedContentRecommendedResponse featuredResponse = (FeaturedContentRecommendedResponse) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featuredResponse, "response");
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        ArrayList arrayList = null;
        ServiceResult serviceResult = serviceLocator.getNewspaperProvider();
        Iterable items = featuredResponse.getItems();
        if (items != null) {
            // A null item list leaves featured null, so the transaction below only clears flags
            // and still counts as successful.
            arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
            for (FeaturedContent.FeaturedContentPublication featuredContentPublication : (Iterable<FeaturedContent.FeaturedContentPublication>) items) {
                arrayList.add(featuredContentPublication.getData().getCid());
            }
        }
        List featured = arrayList;
        Service service = this.service;
        // Throws NullPointerException if the locator has no newspaper provider; the provider is
        // not used further here.
        Objects.requireNonNull(serviceResult);
        boolean inTransaction = false;
        // Without a database nothing is written and no event is posted.
        SQLiteDatabase database = ServiceLocator.getInstance().feedProvider.getDatabase();
        if (database != null) {
            // Clear the featured flags of the service, then mark the given titles in their order.
            try {
                ContentValues clear = new ContentValues();
                clear.put("title_is_featured", Integer.valueOf(0));
                clear.put("featured_order_num", Integer.valueOf(0));
                database.beginTransaction();
                database.update("newspapers", clear, "service_id=?", new String[]{String.valueOf(service.id)});
                if (featured != null) {
                    // The same ContentValues is reused: after the clearing update it is switched
                    // to featured, and its order number is overwritten on each pass.
                    clear.put("title_is_featured", Integer.valueOf(1));
                    Iterator iterator = featured.iterator();
                    String[] whereArgs = new String[2];
                    // Order numbers start at 1 and follow the list order, so ids [a, b, c] get 1,
                    // 2 and 3; a repeated id keeps the number of its last occurrence.
                    int order = 1;
                    while (iterator.hasNext()) {
                        String cid = (String) iterator.next();
                        clear.put("featured_order_num", Integer.valueOf(order));
                        whereArgs[0] = cid;
                        whereArgs[1] = String.valueOf(service.id);
                        database.update("newspapers", clear, "cid=? AND service_id=?", whereArgs);
                        order++;
                    }
                }
                database.setTransactionSuccessful();
                // Set only after setTransactionSuccessful, so an exception in any update leaves it
                // false, endTransaction then rolls the changes back, and no event is posted.
                inTransaction = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
        if (inTransaction) {
            EventBus eventBus = EventBus.instance;
            FeaturedTitlesUpdatedEvent message = new FeaturedTitlesUpdatedEvent();
            eventBus.post(message);
        }
        return new SingleJust<>(featuredResponse);
    }
}
