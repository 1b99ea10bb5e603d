/*
 * Editor-action listener with two modes set by the constructor. For the post editor it splits the
 * current field at the cursor into a new text block placed after it. For a composer view it passes
 * getTweetText() to composer.j.a. Both modes return true, so every action is consumed whatever the
 * actionId.
 */
package app.articleview;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.twitter.sdk.android.tweetcomposer.ComposerView;

import java.util.Objects;

import app.article2.Article;
import app.article2.BlankArticle;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * 0 when built with a controller and 1 with a composer; target is cast according to it.
     */
    public final int mode;
    public final Object target;

    public EditorActionHandler(CreatePostController controller) {
        this.mode = 0;
        this.target = controller;
    }

    public EditorActionHandler(ComposerView composer) {
        this.mode = 1;
        this.target = composer;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0:
                // Splits the field at the cursor into a new text block below it
                CreatePostController controller = (CreatePostController)target;
                Objects.requireNonNull(controller);
                EditText field = (EditText) v;
                final Article.ArticleBlock block = BlankArticle.createTextParagraph();
                // For a caption field the focused child is the media layout holding it, so the new
                // text block goes after that block.
                int index = controller.contentContainer.indexOfChild(controller.contentContainer.getFocusedChild());
                // Text from the cursor to the end moves into the new block and is deleted here:
                // "Hello world" with the cursor at 5 leaves "Hello" and the new block gets "
                // world". With the cursor at the end the new block stays empty.
                if (field.getSelectionStart() < field.getText().length()) {
                    Editable text = field.getText();
                    block.setText(text.subSequence(field.getSelectionStart(), field.getText().length()).toString());
                    text.delete(field.getSelectionStart(), field.getText().length());
                }

                final EditText newField = controller.createTextFieldFor(block, false);
                controller.contentContainer.addView(newField, index + 1);
                newField.requestFocus();
                // Placing the cursor at 0 means a following backspace merges the split back
                // through BackspaceKeyListener.
                newField.setSelection(0);
                return true;
            default:
                ComposerView composer = (ComposerView)target;
                composer.j.a(composer.getTweetText());
                return true;
        }
    }
}
