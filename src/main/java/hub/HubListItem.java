package hub;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import kotlin.Pair;

/**
 * One row of the bundles offered for an issue (catalog.ui.HubViewModel): the latest issues with
 * their carousel bundles, a store product or a single issue for sale, the bundles of one title, a
 * group of bundles that cover the same titles, and the divider and footer that close the list.
 */
public abstract class HubListItem<T> {
    public final T item;

    HubListItem(T item) {
        this.item = item;
    }

    public static final class LatestIssues extends HubListItem<List<Bundle>> {
        public final List<HubItem.Newspaper> newspapers;

        public LatestIssues(List<Bundle> bundles, List<HubItem.Newspaper> newspapers) {
            super(bundles);
            this.newspapers = newspapers;
        }
    }

    public static final class IapProductItem extends HubListItem<IapProduct> {
        public final GetIssuesResponse issuesResponse;
        public final boolean singleAsLatest;

        public IapProductItem(IapProduct product, GetIssuesResponse issuesResponse, boolean singleAsLatest) {
            super(product);
            this.issuesResponse = issuesResponse;
            this.singleAsLatest = singleAsLatest;
        }
    }

    public static final class SingleIssue extends HubListItem<NewspaperBundleInfo> {
        public final Bundle bundle;
        public final boolean singleAsLatest;

        public SingleIssue(NewspaperBundleInfo info, Bundle bundle, boolean singleAsLatest) {
            super(info);
            this.bundle = bundle;
            this.singleAsLatest = singleAsLatest;
        }
    }

    public static final class CidBundles extends HubListItem<List<Pair<Bundle, NewspaperBundleInfo>>> {
        public final List<HubItem.Newspaper> newspapers;

        public CidBundles(List<Pair<Bundle, NewspaperBundleInfo>> bundles, List<HubItem.Newspaper> newspapers) {
            super(bundles);
            this.newspapers = newspapers;
        }
    }

    public static final class BundleGroup extends HubListItem<List<Bundle>> {
        public final List<HubItem.Newspaper> newspapers;

        public BundleGroup(List<Bundle> bundles, List<HubItem.Newspaper> newspapers) {
            super(bundles);
            this.newspapers = newspapers;
        }

        /** The group's first bundle, which names the group. */
        public Bundle getBundle() {
            return item.get(0);
        }
    }

    public static final class Divider extends HubListItem<Object> {
        public Divider() {
            super(null);
        }
    }

    public static final class Footer extends HubListItem<Object> {
        public Footer() {
            super(null);
        }
    }
}
