/*
 * Runs one of two actions on a NewspaperView when executed: kind 0 refreshes the layout, and any
 * other kind may show a pending dialog.
 */
package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * Runnable bound to a NewspaperView; kind selects the action.
 */
public final class NewspaperViewTask implements Runnable {
    public final NewspaperView view;

    public NewspaperViewTask(NewspaperView view, int kind) {
        this.kind = kind;  this.view = view;
    }

    public final int kind;

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                view.updateLayout();
                break;
            }
            default: {
                // The dialog appears only while the view is not finishing, its controller is
                // active and it is visible to the user; otherwise the run does nothing.
                if (!view.isFinishing() && view.getController().isActive() && view.isVisibleToUser()) {
                    view.showPendingDialog();
                }
                break;
            }
        }
    }
}
