/*
 * Passes an account-change event only when the service it carries is active; an argument of any
 * other type throws on the cast.
 */
package app.feed.callbacks;

import events.AccountChangedEvent;

public final class ArticleFilter implements functional.Filter {
    public static final ArticleFilter instance = new ArticleFilter();

    @Override
    public final boolean test(Object obj) {
        AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
        return accountChangedEvent.service.active;
    }
}
