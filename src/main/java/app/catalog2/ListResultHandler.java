/*
 * Kotlin function object that receives a Resource and, when its data is a list, makes that list
 * the owner's whole newspaper selection, then refreshes the toolbar and reloads content.
 */
package app.catalog2;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.Unit;

public final class ListResultHandler extends Lambda implements Function1 {

    public final PublicationsViewModel owner;

    @Override
    public Object invoke(Object obj) {
        Resource it = (Resource) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        List list = (List) it.getData();
        // A null payload changes nothing; an empty list still clears the selection and triggers
        // both refreshes.
        if (list != null) {
            owner.selectedNewspapers.clear();
            owner.selectedNewspapers.addAll(list);
            owner.updateToolbarState();
            owner.reloadContent();
        }
        return Unit.INSTANCE;
    }

    public ListResultHandler(PublicationsViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
