/*
 * Handles a click on one language row. It reaches the owning LanguageListAdapter through the
 * holder and passes the clicked language, with that adapter's filter, to the adapter's selection
 * listener. The listener is read at click time, so a listener set after binding is still used, and
 * while it is null a click does nothing.
 */
package app.publications.hub;

import android.view.View;

import catalog.Language;

public final class LanguageClickListener implements View.OnClickListener {
    public final /* synthetic */ LanguageListAdapter.LanguageViewHolder holder;
    public final /* synthetic */ Language language;

    public LanguageClickListener(LanguageListAdapter.LanguageViewHolder languageViewHolder, Language language) {
        this.holder = languageViewHolder;
        this.language = language;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LanguageListAdapter languageListAdapter = this.holder.getAdapter();
        LanguageListAdapter.LanguageSelectionListener languageSelectionListener = languageListAdapter.listener;
        if (languageSelectionListener != null) {
            languageSelectionListener.onLanguageSelected(this.language, languageListAdapter.filter);
        }
    }
}
