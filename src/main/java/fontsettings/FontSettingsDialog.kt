package fontsettings

/** The text settings dialog of the reading views (app.bookmark.edit.OptionsDialog), under the name the text view uses. */
typealias FontSettingsDialog = app.bookmark.edit.OptionsDialog
