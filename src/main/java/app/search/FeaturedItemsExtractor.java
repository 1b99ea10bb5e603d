/*
 * Maps a parsed hotspot response to the featured items to show, dropping document entries that
 * have no PDF format and keeping every other item type. As a side effect it publishes the data of
 * the kept documents into the static FeaturedViewModel.featuredDocuments, or an empty list when
 * the response has no items. One shared INSTANCE serves every caller, since the mapper keeps no
 * state of its own.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import io.reactivex.rxjava3.functions.Function;
import kotlin.text.StringsKt;

public final class FeaturedItemsExtractor<T, R> implements Function {
    public static final FeaturedItemsExtractor INSTANCE = new FeaturedItemsExtractor<>();

    @Override
    public Object apply(Object o) {
        FeaturedContentHotSpotResponse response = (FeaturedContentHotSpotResponse) o;
        // A null response throws here, before any filtering or side effect.
        Intrinsics.checkNotNullParameter(response, "it");
        Iterable items = response.getItems();
        List documents = null;
        ArrayList filteredItems;
        if (items != null) {
            filteredItems = new ArrayList<>();
            for (Object item : items) {
                FeaturedContent content = (FeaturedContent) item;
                boolean isDocument = content instanceof FeaturedContent.FeaturedContentDocument;
                int keep = 0;
                if (isDocument) {
                    List<Document.Format> formats = ((FeaturedContent.FeaturedContentDocument) content).getData()
                            .getFormats();
                    int sum;
                    // sum counts formats whose content type equals application/pdf
                    // case-sensitively, as ignoreCase is false, and skips null formats and null
                    // types. For example, application/pdf, text/html, application/pdf gives 2.
                    if (formats != null && !formats.isEmpty()) {
                        Iterator<Document.Format> iterator = formats.iterator();
                        sum = 0;
                        while (iterator.hasNext()) {
                            Document.Format format = iterator.next();
                            if (StringsKt.equals(format != null ? format.getContentType() : null, "application/pdf", false)
                                    && ++sum < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    } else {
                        // A null or empty formats list counts as zero, so that document is
                        // dropped.
                        sum = 0;
                    }
                    // documents are kept only when they have a PDF format
                    if (sum > 0) {
                        keep = 1;
                    }
                } else {
                    // Items that are not documents are kept with no check.
                    keep = 1;
                }
                if (keep != 0) {
                    filteredItems.add(item);
                }
            }
        } else {
            // With no items the method returns null, and featuredDocuments becomes the empty list.
            filteredItems = null;
        }
        if (filteredItems != null) {
            // Only documents that passed the PDF filter are unwrapped to their data, in a list
            // presized to the document count.
            List docItems = CollectionsKt.filterIsInstance(filteredItems, FeaturedContent.FeaturedContentDocument.class);
            ArrayList list3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(docItems, 10));
            documents = list3;
            for (FeaturedContent.FeaturedContentDocument document : (ArrayList<FeaturedContent.FeaturedContentDocument>) docItems) {
                list3.add(document.getData());
            }
        }
        // The field is static, so every FeaturedViewModel sees the documents of the latest
        // extraction.
        FeaturedViewModel.featuredDocuments = documents == null ? EmptyList.INSTANCE : documents;
        return filteredItems;
    }
}
