package app.catalog2;

import app.core.Resource;

import e7.p_2;

import hn.l_2;

import in.j_2;

import java.util.List;

import vm.m_2;

/**
 * Replaces the owner's selected newspapers with the list carried in the Resource.
 */
public final class ListResultHandler extends j_2 implements l_2 {

    public final PublicationsViewModel owner;

    @Override
    public Object h(Object obj) {
        Resource it = (Resource) obj;
        p_2.e(it, "it");
        List list = (List) it.getData();
        // A Resource with no data leaves the selection, toolbar and content untouched.
        if (list != null) {
            // Clearing first makes this a full replacement, so no stale entries remain.
            owner.selectedNewspapers.clear();
            owner.selectedNewspapers.addAll(list);
            // The toolbar reflects the new selection before content reloads.
            owner.updateToolbarState();
            owner.reloadContent();
        }
        return m_2.a;
    }

    public ListResultHandler(PublicationsViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
