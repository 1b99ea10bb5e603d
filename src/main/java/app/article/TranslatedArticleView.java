/*
 * A view that can show a translation event and report the ISO code of its translated language.
 */
package app.article;

import actions.ActionEvents;

public interface TranslatedArticleView {
    void showTranslation(ActionEvents.ActionEvent event);

    String getTranslatedLanguageIso();
}
