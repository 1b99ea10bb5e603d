/*
 * Slides the publication masthead sideways in step with the app bar collapse, by the owner's
 * toolbarOffset times the collapsed fraction.
 */
package publications.hub;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener  implements AppBarLayout.OnOffsetChangedListener {

    public final PublicationDetailsController  owner;

    public AppBarOffsetListener(PublicationDetailsController owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout app_bar_layout, int vertical_offset) {
        int it = app_bar_layout.getTotalScrollRange();
        // A zero scroll range leaves the masthead where it is. With a range of 300 and an offset
        // of -150, it moves half of toolbarOffset.
        if (it != 0) {
            float percentage = Math.abs(((float) vertical_offset) / ((float) it));

            if (owner.masthead != null) {
                owner.masthead.setTranslationX(percentage * owner.toolbarOffset);
            }
        }
    }
}
