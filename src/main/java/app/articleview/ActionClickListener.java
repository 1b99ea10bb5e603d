/*
 * Routes a click by the action code it was built with. Code 0 finishes the controller. Any other
 * code opens a prompt dialog that carries a CreatePostCallback for the controller, but only when
 * AccessGuard allows it; otherwise the click does nothing.
 */
package app.articleview;

import android.view.View;

import callbacks.CreatePostCallback;
import core.AccessGuard;
import prompts.PromptDialogs;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final CreatePostController controller;

    public ActionClickListener(CreatePostController createPostController, int i) {
        this.action = i;
        this.controller = createPostController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.controller.finish();
                return;
            default: {
                CreatePostController controller = this.controller;
                if (AccessGuard.isAllowed()) {
                    PromptDialogs.show(controller.getActivity(), new CreatePostCallback(controller));
                }
                return;
            }
        }
    }
}
