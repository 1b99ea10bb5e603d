package app.errors;

/**
 * A screen that shows progress while it loads and reports a failed load in an alert.
 */
public interface ErrorReportingView {

    void hideProgressDialog();

    /** Shows the error's message in an alert. */
    void showErrorAlertDialog(String message);
}
