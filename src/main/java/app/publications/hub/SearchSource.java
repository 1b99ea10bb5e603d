/*
 * Passes search-source settings straight to BaseSearchSource without adding behavior of its own.
 */
package app.publications.hub;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class SearchSource extends BaseSearchSource {

    public SearchSource(String baseUrl, Point pageSize, boolean enabled, CompositeDisposable subscription, NewspaperFilter.Mode mode) {
        super(baseUrl, pageSize, enabled, subscription, mode);
        // These checks run after the super call, so the base constructor sees a null argument
        // before it is rejected here; enabled is a primitive and needs no check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pageSize, "pageSize");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscription, "subscription");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");

    }

}
