package app.social.email

/**
 * Sign-in with e-mail and password on the sign-in form: the local provider the form adds last.
 */
typealias EmailAuthProvider = providers.LocalAuthProvider
