package com.evsanor.pressreader.android.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.thanthi.dtnext.dtnextapplication.R;

import app.ui.listeners.ClickDispatcher;
import app.ui.listeners2.ActionClickListener;

/**
 * The search bar of the reading flow: a search button that expands the bar, the query field and a
 * clear button. Submitting from the keyboard, or setQuery with submit, hands the query to the
 * OnQueryTextListener.
 */
public class SearchView extends LinearLayout {

    /** Hears the submitted query and, if it wants, each change of the text. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        default boolean onQueryTextChange(String newText) {
            return false;
        }
    }

    public final ImageView searchButton;
    public final EditText queryEditText;
    /** The same field as queryEditText. */
    public final EditText searchEditText;
    public final ImageView clearButton;
    /** Whether clearing the query also hides the keyboard; otherwise the field keeps focus. */
    public boolean hideKeyboardOnClear;
    /** The popup of the results of the toolbar's searches, built on the first search (ClickDispatcher). */
    public com.evsanor.pressreader.android.reading.pelridor.SearchResultsPopup searchPopup;
    private boolean resetTextOnBack;
    private boolean iconified = true;
    private OnQueryTextListener onQueryTextListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        searchButton = new ImageView(context);
        searchButton.setImageResource(R.drawable.ic_search);
        searchButton.setScaleType(ImageView.ScaleType.CENTER);
        searchButton.setOnClickListener(new ActionClickListener(this));
        addView(searchButton, new LayoutParams(size, size));

        queryEditText = new EditText(context);
        searchEditText = queryEditText;
        queryEditText.setSingleLine(true);
        queryEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryEditText.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            submit();
            return true;
        });
        queryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(!iconified && s.length() > 0 ? VISIBLE : GONE);
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        queryEditText.setMinWidth(size * 5);
        addView(queryEditText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.ic_close);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setOnClickListener(new ClickDispatcher(this));
        addView(clearButton, new LayoutParams(size, size));

        setIconified(true);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public String getQuery() {
        return queryEditText.getText().toString();
    }

    /** Replaces the query (null empties it) and, with submit and a non-empty query, submits it. */
    public void setQuery(CharSequence query, boolean submit) {
        queryEditText.setText(query);
        queryEditText.setSelection(queryEditText.length());
        if (submit && !TextUtils.isEmpty(query)) {
            submit();
        }
    }

    public void setHint(int resId) {
        queryEditText.setHint(resId);
    }

    /** Whether the back key, while the query is not empty, empties it instead of leaving. */
    public void setResetTextOnBack(boolean reset) {
        resetTextOnBack = reset;
    }

    /** Iconified, only the search button shows; expanded, the field and clear button show too. */
    /** Whether the bar starts folded to its search button, as setIconified. */
    public void setIconifiedByDefault(boolean iconified) {
        setIconified(iconified);
    }

    public void setIconified(boolean iconified) {
        this.iconified = iconified;
        queryEditText.setVisibility(iconified ? GONE : VISIBLE);
        clearButton.setVisibility(!iconified && queryEditText.length() > 0 ? VISIBLE : GONE);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(queryEditText.getWindowToken(), 0);
        }
    }

    /** The activity this view is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (resetTextOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && queryEditText.length() > 0) {
            setQuery(null, false);
            hideKeyboard();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private void submit() {
        hideKeyboard();
        if (onQueryTextListener != null) {
            onQueryTextListener.onQueryTextSubmit(getQuery());
        }
    }
}
