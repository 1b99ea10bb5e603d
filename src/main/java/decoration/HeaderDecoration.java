package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves bottomSpacing pixels under the items of a list or grid. Which items get it is chosen by
 * the class of their view: with headerClasses set, only views of those classes; views of a class in
 * excludedViewTypes never.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;
    /** When not empty, only views of these classes get the spacing. */
    public List<Class> headerClasses = new ArrayList<>();
    /** Views of these classes get no spacing. */
    public List<Class> excludedViewTypes = new ArrayList<>();

    public HeaderDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    /** The excluded view classes, as excludedViewTypes. */
    public List<Class> getExcludedViews() {
        return excludedViewTypes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Class<?> viewClass = view.getClass();
        if (!headerClasses.isEmpty() && !headerClasses.contains(viewClass)) {
            return;
        }
        if (excludedViewTypes.contains(viewClass)) {
            return;
        }
        outRect.bottom = bottomSpacing;
    }
}
