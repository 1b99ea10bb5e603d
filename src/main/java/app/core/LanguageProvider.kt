package app.core

/**
 * The locator's language provider (ServiceLocator.getLanguageProvider()) is the DialogHelper.
 */
typealias LanguageProvider = DialogHelper
