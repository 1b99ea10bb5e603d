/*
 * Forwards each text change to the view's onSearchTextChanged, while the before and after hooks do
 * nothing.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.evsanor.pressreader.android.NewspaperView;

public class SearchTextWatcher implements TextWatcher
{
    public final   NewspaperView view;



    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The text and range arguments are not passed on to the view.
        view.onSearchTextChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public SearchTextWatcher(NewspaperView view)
    {
        this.view = view;
    }
}
