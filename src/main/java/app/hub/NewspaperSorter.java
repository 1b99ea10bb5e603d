package app.hub;

import app.onboarding4.ServiceLocatorAccess;

import java.util.List;

/**
 * Picks the comparator from publications.useCustomOrder on each call; lists under two items are
 * left alone.
 */
public final class NewspaperSorter<T> implements yl.e_2 {
    public static final NewspaperSorter INSTANCE = new NewspaperSorter<>();

    @Override
    public void accept(Object o) {
        List l = (List) o;
        if (ServiceLocatorAccess.getConfiguration("ServiceLocator.getInstance()").publications.useCustomOrder) {
            if (l.size() > 1)
                wm.n_2.v(l, new CustomOrderComparator<>());
        } else {
            if (l.size() > 1)
                wm.n_2.v(l, new SortOrderComparator<>());
        }
    }
}
