package popup;

/**
 * An activity that can show its own popup when asked.
 */
public interface PopupHost {
    void showPopup();
}
