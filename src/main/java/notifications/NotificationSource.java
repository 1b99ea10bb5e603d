package notifications;

/**
 * Held by ServiceLocator as a lazy provider; no file reads a member of it.
 */
public class NotificationSource {
}
