package details;

import actions.ActionEvents;

/**
 * An article view that can show its article translated.
 */
public interface ArticleDetails {
    void translate(ActionEvents.ActionEvent language);

    /** The language code the article is shown translated into, or null for the original. */
    String getTranslatedLanguageIso();
}
