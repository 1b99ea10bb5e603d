package app.social

/**
 * The social sign-in providers and their flows, kept by the AuthRepository the locator holds.
 */
typealias SocialSigninManager = authentication.AuthRepository
