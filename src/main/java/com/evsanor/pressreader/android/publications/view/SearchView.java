package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.thanthi.dtnext.dtnextapplication.R;

import app.publications.listeners.SearchClearTextClickListener;
import app.publications.listeners.SearchEditorActionListener;
import app.publications.listeners.SearchFocusChangeListener;
import app.publications.listeners.SearchTextWatcher;
import kotlin.jvm.functions.Function0;

/**
 * The search field of the publications and onboarding screens: a magnifier (or back arrow), the
 * text field, a progress indicator and a clear button. Search is active while the field has focus
 * or holds text; the listener hears the text, the submit, the loss of focus and each opening and
 * closing of the search.
 */
public class SearchView extends LinearLayout {

    /** Hears what happens in the field. Only onQueryChanged has to be written: by default the text heard goes there. */
    public interface SearchListener {
        void onQueryChanged(String query);

        default void onSearchTextChanged(String text) {
            onQueryChanged(text);
        }

        default void onSearchSubmitted() {
        }

        default void onSearchFocusLost() {
        }

        void onSearchOpened();

        void onSearchClosed();
    }

    /** The short form of SearchListener: the query and the opening and closing of the search. */
    public interface QueryListener {
        void onQueryChanged(String query);

        void onOpened();

        void onClosed();
    }

    public final ImageView searchMagIcon;
    public final EditText searchEditText;
    public final View progressIndicator;
    public final ImageView searchClose;

    private SearchListener listener;
    private boolean searchActive;
    private boolean showBackIcon;
    private boolean forceShowBackIcon;
    private Function0 onBack;
    private Function0 onClose;
    private Function0 onRefresh;
    private Function0 onClear;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        searchMagIcon = new ImageView(context);
        searchMagIcon.setId(R.id.search_mag_icon);
        searchMagIcon.setImageResource(R.drawable.ic_search);
        searchMagIcon.setScaleType(ImageView.ScaleType.CENTER);
        searchMagIcon.setOnClickListener(v -> onIconClick());
        addView(searchMagIcon, new LayoutParams(size, size));

        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setBackground(null);
        SearchEditorActionListener editorActions = new SearchEditorActionListener(this);
        // A submit that the field consumes also runs the refresh action, so searching the same
        // text again reloads its results.
        searchEditText.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = editorActions.onEditorAction(textView, actionId, event);
            if (handled && onRefresh != null) {
                onRefresh.invoke();
            }
            return handled;
        });
        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        progressIndicator = new ProgressBar(context);
        progressIndicator.setVisibility(GONE);
        addView(progressIndicator, new LayoutParams(size, size));

        searchClose = new ImageView(context);
        searchClose.setImageResource(R.drawable.ic_close);
        searchClose.setScaleType(ImageView.ScaleType.CENTER);
        searchClose.setVisibility(GONE);
        SearchClearTextClickListener clearClicks = new SearchClearTextClickListener(this);
        searchClose.setOnClickListener(v -> {
            clearClicks.onClick(v);
            if (onClear != null) {
                onClear.invoke();
            }
        });
        addView(searchClose, new LayoutParams(size, size));

        // Added last, so the close button already exists when the first text arrives.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    public SearchListener getListener() {
        return listener;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setListener(QueryListener queryListener) {
        this.listener = queryListener == null ? null : new SearchListener() {
            @Override
            public void onQueryChanged(String query) {
                queryListener.onQueryChanged(query);
            }

            @Override
            public void onSearchOpened() {
                queryListener.onOpened();
            }

            @Override
            public void onSearchClosed() {
                queryListener.onClosed();
            }
        };
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public void setHint(int resId) {
        searchEditText.setHint(resId);
    }

    /** Replaces the text, with the cursor at its end; null empties the field. */
    public void setText(String text) {
        searchEditText.setText(text);
        searchEditText.setSelection(searchEditText.length());
    }

    /** Empties the field, leaving focus and the search state as they are. */
    public void clear() {
        setText("");
    }

    /** While a search runs, the indicator replaces the clear button. */
    public void setInProgress(boolean inProgress) {
        progressIndicator.setVisibility(inProgress ? VISIBLE : GONE);
        searchClose.setVisibility(!inProgress && searchEditText.length() > 0 ? VISIBLE : GONE);
    }

    public void setShowBackIcon(boolean show) {
        showBackIcon = show;
        updateIcon();
    }

    public void setForceShowBackIcon(boolean force) {
        forceShowBackIcon = force;
        updateIcon();
    }

    public void setSearchIconVisible(boolean visible) {
        searchMagIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Run when the back arrow is tapped. */
    public void setOnBackAction(Function0 action) {
        onBack = action;
    }

    public void setOnBackClickListener(Function0 action) {
        onBack = action;
    }

    /** Run when the search is closed. */
    public void setOnCloseListener(Function0 action) {
        onClose = action;
    }

    /** Run when a search is submitted again from the keyboard. */
    public void setOnRefreshAction(Function0 action) {
        onRefresh = action;
    }

    public void setOnRefreshListener(Function0 action) {
        onRefresh = action;
    }

    /** Run after the clear button has emptied the field. */
    public void setOnClearListener(Function0 action) {
        onClear = action;
    }

    /** Focuses the field and shows the keyboard. */
    public void open() {
        searchEditText.requestFocus();
        setSearchActive(true);
        showKeyboard();
    }

    /** Takes focus and keyboard from the field, keeping its text. */
    public void collapse() {
        hideKeyboard();
        searchEditText.clearFocus();
        updateSearchState();
    }

    /** Empties and leaves the field, and runs the close action. */
    public void close() {
        searchEditText.setText("");
        collapse();
        setSearchActive(false);
        if (onClose != null) {
            onClose.invoke();
        }
    }

    public void showKeyboard() {
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEditText, 0);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /** Marks the search open or closed; the listener hears only a change. */
    public void setSearchActive(boolean active) {
        if (active != searchActive) {
            searchActive = active;
            if (listener != null) {
                if (active) {
                    listener.onSearchOpened();
                } else {
                    listener.onSearchClosed();
                }
            }
        }
        updateIcon();
    }

    /** setSearchActive with its default, inactive, when bit 0 of mask is set. */
    public static void setSearchActive$default(SearchView view, boolean active, int mask) {
        view.setSearchActive((mask & 1) == 0 && active);
    }

    /** Search is active while the field has focus or holds text. */
    public void updateSearchState() {
        setSearchActive(searchEditText.hasFocus() || !TextUtils.isEmpty(searchEditText.getText()));
    }

    public static void updateSearchState$default(SearchView view) {
        view.updateSearchState();
    }

    private void updateIcon() {
        boolean back = forceShowBackIcon || showBackIcon && searchActive;
        searchMagIcon.setImageResource(back ? R.drawable.ic_arrow_back_black_24dp : R.drawable.ic_search);
    }

    private void onIconClick() {
        if ((forceShowBackIcon || showBackIcon && searchActive) && onBack != null) {
            onBack.invoke();
        } else {
            open();
        }
    }
}
