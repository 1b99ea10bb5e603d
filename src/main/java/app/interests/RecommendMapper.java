/*
 * Turns the user's interests into a request for recommended interests. The input list is appended
 * to both the shown and user lists captured at construction. A personalization/v1/tags/recommend
 * request is then built with the configured limit, the ids of the selected interests and the ids
 * of displayed interests. Its executed result is mapped through InterestsResponseMapper and
 * returned, typed as Object.
 */
package app.interests;

import app.personalization.InterestsResponseMapper;
import app.personalization.InterestsService;
import app.publication.Interest;
import account.payment.JsonUtils;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;

public final class RecommendMapper<T, R> implements Function<List<? extends Interest>, Object> {
    public final InterestsManager interestsManager;
    public final List shownInterests;
    public final List userInterests;

    public RecommendMapper(InterestsManager interestsManager, List list, List list2) {
        this.interestsManager = interestsManager;
        this.shownInterests = list;
        this.userInterests = list2;
    }

    @Override
    public Object apply(List<? extends Interest> list) {
        List<? extends Interest> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "userInterests");
        // The same input goes into both lists, so each ends with these interests appended.
        this.shownInterests.addAll(list2);
        this.userInterests.addAll(list2);
        InterestsManager interestsManager = this.interestsManager;
        InterestsService interestsService = interestsManager.interestsService;
        Service service = interestsManager.service;
        Objects.requireNonNull(interestsService);
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(list2, "selectedInterestIds");
        // This list is created empty and nothing is added to it, so displayedTags is always sent
        // as an empty array.
        ArrayList arrayList = new ArrayList();
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(arrayList, "displayedInterests");
        Intrinsics.checkNotNullParameter(list2, "selectedInterests");
        // Only ids are sent. For example, selected interests with ids 4 and 9 give selectedTags
        // [4, 9].
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list2, 10));
        Iterator<? extends Interest> it = list2.iterator();
        while (it.hasNext()) {
            Interest interest = it.next();
            arrayList2.add(Integer.valueOf(interest.id));
        }
        ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Interest interest2 = (Interest) it2.next();
            arrayList3.add(Integer.valueOf(interest2.id));
        }
        ServiceRequest serviceRequest = new ServiceRequest(service, "personalization/v1/tags/recommend");
        JsonObject jsonObject = new JsonObject();
        // The limit comes from the InterestsConfig built in InterestsManager's constructor.
        jsonObject.addProperty("limit", Integer.valueOf(interestsService.config.recommendLimit));
        jsonObject.add("selectedTags", JsonUtils.toJsonArray(arrayList2));
        jsonObject.add("displayedTags", JsonUtils.toJsonArray(arrayList3));
        serviceRequest.setBody(jsonObject);
        return serviceRequest.execute().map(new InterestsResponseMapper<>(interestsService));
    }
}
