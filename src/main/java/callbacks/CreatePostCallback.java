package callbacks;

import android.view.View;

import app.article2.Article;
import app.articleview.CreatePostController;
import prompts.PromptDialogs;

/**
 * Adds the video link the reader entered to the post being written, as a video block at the
 * cursor (after the focused field), the way picked images are added.
 */
public final class CreatePostCallback implements PromptDialogs.PromptCallback {
    public final CreatePostController controller;

    public CreatePostCallback(CreatePostController controller) {
        this.controller = controller;
    }

    @Override
    public void onInput(String url) {
        if (controller.contentContainer == null) {
            return;
        }
        Article.ArticleBlock block = new Article.ArticleBlock();
        block.setType("video");
        block.setUrl(url);
        View videoView = controller.createVideoBlock(block);
        int index = controller.ensureTrailingField();
        controller.contentContainer.addView(videoView, index);
    }
}
