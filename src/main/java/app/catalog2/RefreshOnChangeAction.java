package app.catalog2;

import app.core.Resource;

import e7.p_2;

import hn.l_2;

import in.j_2;

import vm.m_2;

/**
 * Reloads the owner's content whenever a Resource arrives, whatever its state or data.
 */
public final class RefreshOnChangeAction extends j_2 implements l_2 {

    public final PublicationsViewModel owner;

    @Override
    public Object h(Object obj) {
        // Anything other than a Resource fails the cast with ClassCastException.
        Resource it = (Resource) obj;
        p_2.e(it, "it");
        this.owner.reloadContent();
        return m_2.a;
    }

    public RefreshOnChangeAction(PublicationsViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
