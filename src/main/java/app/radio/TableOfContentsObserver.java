/*
 * Opens a list dialog of article titles each time the observed list is non-null and the controller
 * has a view.
 */
package app.radio;

import androidx.lifecycle.Observer;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import app.viewmodel.RadioViewModel;
import android.view.View;

/**
 * Lists the articles; picking one reads it, closing the list only drops it.
 */
public final class TableOfContentsObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public TableOfContentsObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        List<String> value = (List<String>) t;
        View view = controller.getView();
        if (value == null || view == null) {
            return;
        }
        // The dialog needs the view's context.
        Context context = view.getContext();
        RadioViewModel viewModel = RadioListenViewController.getViewModel(controller);
        // The tapped row's index goes unchanged to playArticle. Cancelling sets the observed value
        // to null, which this method then ignores, so the dialog is not opened again.
        new AlertDialog.Builder(context)
                .setItems(value.toArray(new String[0]), (dialog, which) -> viewModel.playArticle(which))
                .setOnCancelListener(dialog -> viewModel.tableOfContents.setValue(null))
                .show();
    }
}
