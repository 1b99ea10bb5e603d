package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that picks its value from a list: a tap opens the list, and the chosen item's text
 * is shown. The field cannot be typed into.
 */
public class EditTextSpinner extends AppCompatEditText {

    public final List<Object> items = new ArrayList<>();
    public int selectedPosition = -1;

    public EditTextSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        setSelection(items.isEmpty() ? -1 : 0);
    }

    /** Selects the item at position and shows its text; a position outside the list clears it. */
    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= items.size()) {
            selectedPosition = -1;
            setText(null);
        } else {
            selectedPosition = position;
            setText(String.valueOf(items.get(position)));
        }
    }

    public Object getSelectedItem() {
        return selectedPosition >= 0 ? items.get(selectedPosition) : null;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public final void showItems() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(labels, selectedPosition, (dialog, which) -> {
                    setSelection(which);
                    dialog.dismiss();
                })
                .show();
    }
}
