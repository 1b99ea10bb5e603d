package app.articleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;

import controllers.ControllerWrapper;

/**
 * Shows the payment options in a dialog of its own; dialogContent is the dialog's content, which
 * the options hide while they change screens.
 */
public class PaymentOptionsParent extends ControllerWrapper {
    public View dialogContent;

    public PaymentOptionsParent(Controller wrapped) {
        super(wrapped);
    }

    public PaymentOptionsParent(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        dialogContent = super.onCreateView(inflater, container, savedViewState);
        return dialogContent;
    }
}
