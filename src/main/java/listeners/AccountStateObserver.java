package listeners;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import events.AccountChangedEvent;

/**
 * After an account change the article view reloads the paywall state and its buttons; an article
 * that was held back for sign-in is loaded in full once sign-in is no longer required.
 */
public final class AccountStateObserver implements Observer<AccountChangedEvent> {
    public final ArticleDetailsView view;

    public AccountStateObserver(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onChanged(AccountChangedEvent event) {
        if (view.article == null) {
            return;
        }
        if (view.isPost()) {
            view.loadSubscriptionState();
        }
        view.updateButtons();
        if (view.article.isPartial && !view.requiresSignIn() && !view.isRestricted()) {
            view.loadArticle(false);
        }
    }
}
