/*
 * Reports a tap on a custom category row. It unwraps the stored HubItem.Category and hands the
 * inner catalog category, with the owning adapter's filter, to the adapter's selection listener if
 * one is set.
 */
package app.publications.hub;

import android.view.View;

import app.publications.hub.CustomCategoryAdapter.CustomCategorySelectionListener;
import app.publications.hub.CustomCategoryAdapter.CustomCategoryViewHolder;
import com.evsanor.pressreader.android.publications.model.HubItem;

public final class CustomCategoryClickListener implements View.OnClickListener {
    public final CustomCategoryViewHolder holder;
    public final HubItem.Category category;
    public CustomCategoryClickListener(CustomCategoryViewHolder customCategoryViewHolder, HubItem.Category category) {
        this.holder = customCategoryViewHolder;
        this.category = category;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read at click time through the holder, so a listener set after binding still works; when
        // it is null, the tap is dropped.
        CustomCategorySelectionListener customCategorySelectionListener = this.holder.adapter.listener;
        if (customCategorySelectionListener != null) {
            customCategorySelectionListener.onCategorySelected(this.category.getCategory(), this.holder.adapter.filter);
        }
    }
}
