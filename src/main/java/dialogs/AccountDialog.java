package dialogs;

/**
 * The dialogs an account screen opens over itself (sign-out, email consent). Listener marks the
 * screen that they report back to.
 */
public final class AccountDialog {

    /** A screen that account dialogs report back to. */
    public interface Listener {
    }

    private AccountDialog() {
    }
}
