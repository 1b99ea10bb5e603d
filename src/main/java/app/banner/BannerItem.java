/*
 * Holds one banner: a numeric kind, a title, the filter it opens and a publication count. Equality
 * compares all four fields, and the hash mixes the same values.
 */
package app.banner;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public class BannerItem {
    public final int type;
    public NewspaperFilter filter;
    public final String title;
    public int count;

    public BannerItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BannerItem.class != o.getClass()) return false;

        BannerItem that = (BannerItem) o;

        if (type != that.type) return false;
        // Because count is compared, the same banner with a refreshed count is not equal to its
        // old copy.
        if (count != that.count) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return filter != null ? filter.equals(that.filter) : that.filter == null;

    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // two constant zero terms
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + count;
        result = 31 * result + (filter != null ? filter.hashCode() : 0);
        // Adding the constant 1 shifts every hash equally, so it does not change which items
        // collide.
        result = 31 * result + 1;
        return result;
    }
}
