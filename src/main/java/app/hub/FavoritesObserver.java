package app.hub;

import e7.p_2;

import hn.l_2;

import app.core.Resource;

import vm.m_2;

public final class FavoritesObserver extends in.j_2 implements l_2 {

    public final PublicationsHubViewModel owner;

    public FavoritesObserver(final PublicationsHubViewModel owner) {
        super(1);
        this.owner = owner;
    }

    /**
     * Any resource update, whatever its state, reloads the sections.
     */
    @Override
    public Object h(final Object o) {
        p_2.e((Resource) o, "it");
        owner.loadSections();
        return m_2.a;
    }

}
