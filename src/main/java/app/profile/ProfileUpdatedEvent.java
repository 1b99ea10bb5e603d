package app.profile;

/**
 * Posted after the user's profile was updated.
 */
public final class ProfileUpdatedEvent {
}
