/*
 * Builds feed rows. Type 1 becomes a section header, and every other type comes from the parent
 * factory; article types are also switched to the shared bookmark icon binder.
 */
package app.homefeed2;

import android.view.ViewGroup;

public final class ArticleViewHolderFactory extends FeedViewHolderFactory {
    @Override
    public ParallaxCardViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        if (type == 1) {
            return SectionHeaderViewHolder.create(parent);
        } else {
            ParallaxCardViewHolder holder = super.createViewHolder(parent, type);
            // Types 2 and 101 to 106 fall through into default, so they get the shared binder and
            // are then returned like any other type.
            switch (type) {
                case 2:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                    holder.useSharedBookmarkBinder();
                default:
                    return holder;
            }
        }
    }
}
