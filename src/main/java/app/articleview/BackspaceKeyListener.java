/*
 * Handles the Delete (backspace) key for editor fields, reaching the content container through the
 * shared controller. When the cursor of a field below the title sits at position zero, the key
 * does one of two things. If the view above is a text field, this field's text is appended to it
 * and this field is removed. If the view above carries an image or video block in the
 * R.id.toolbar_fmt_header tag, the first press selects that block and a second press removes it.
 * The title field at index 0 is never merged.
 */
package app.articleview;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;

import app.article2.Article;

public final class BackspaceKeyListener implements View.OnKeyListener {
    public final CreatePostController controller;

    public BackspaceKeyListener(CreatePostController controller) {
        this.controller = controller;
    }

    // Backspace at the start of a field merges it into the previous text block,
    // or selects/removes a preceding image or video block.
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        CreatePostController controller = this.controller;
        Objects.requireNonNull(controller);
        boolean handled = false;
        // Only on key down, so this runs once per press and not again on key up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A return of 0 is the title field and -1 is a view outside the container, so both
            // fail the check below and keep the default key behaviour.
            int index = controller.contentContainer.indexOfChild(v);
            if (index > 0) {
                EditText current = (EditText)controller.contentContainer.getChildAt(index);
                // A selection end of 0 means the cursor is at the very start with nothing
                // selected.
                if (current.getSelectionEnd() == 0) {
                    View previous = controller.contentContainer.getChildAt(index - 1);
                    if (previous instanceof EditText) {
                        EditText prevField = (EditText)previous;
                        // The length is read before appending so the cursor lands on the join:
                        // "Hello" plus "world" gives "Helloworld" with the cursor at 5.
                        int length = prevField.getText().length();
                        prevField.getText().append(current.getText());
                        controller.contentContainer.removeViewAt(index);
                        prevField.setSelection(length);
                        prevField.requestFocus();
                        handled = true;
                    } else if (previous.getTag(R.id.toolbar_fmt_header) != null) {
                        String blockType = ((Article.ArticleBlock)previous.getTag(R.id.toolbar_fmt_header)).getType();
                        if (blockType.equals("image") || blockType.equals("video")) {
                            // The first press only highlights the block through selectBlock, and
                            // the next press on the already selected block removes it; handled
                            // stays false in both cases.
                            if (previous.isSelected()) {
                                controller.contentContainer.removeView(previous);
                            } else {
                                controller.selectBlock(previous);
                            }
                        }
                    }
                }
            }
        }
        // True only after a merge, which consumes the key; otherwise the field's own key handling
        // still runs.
        return handled;
    }
}
