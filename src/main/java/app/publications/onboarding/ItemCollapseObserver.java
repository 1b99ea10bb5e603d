/*
 * Observes a count and mirrors it into the hub adapter's expanded flag and into the collapsed flag
 * of an RSS section row at position 2. A count of 1 or less means expanded; anything above 1 means
 * collapsed.
 */
package app.publications.onboarding;

import androidx.lifecycle.Observer;

import feed.rows.RssSectionRow;

import kotlin.jvm.internal.Intrinsics;

import feed.FeedItem;

import items.AdapterItem;

import app.publications.onboarding.HubAdapter;

public final class ItemCollapseObserver<T> implements Observer {

    public final HomeController controller;

    public ItemCollapseObserver(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        Integer num = (Integer) o;
        HubAdapter adapter = this.controller.adapter;
        if (adapter != null) {
            // A value of 1 gives expanded and 2 gives collapsed. A null value throws
            // NullPointerException on unboxing.
            boolean expanded = num > 1 ? false : true;
            adapter.expanded = expanded;
            // Position 2 is only read when it exists, and only redrawn when its model is an
            // RssSectionRow.
            if (adapter.getItemCount() > 2) {
                AdapterItem item = adapter.getItemAtPosition(2);
                Intrinsics.checkNotNullExpressionValue(item, "getItemAtPosition(2)");
                FeedItem model = item.model;
                RssSectionRow xContentCell = (RssSectionRow) (!(model instanceof RssSectionRow) ? null : model);
                if (xContentCell != null) {
                    xContentCell.collapsed = !expanded;
                    adapter.notifyItemChanged(2);
                }
            }
        }
    }

}
