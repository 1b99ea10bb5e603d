/*
 * Serves as one click listener for sixteen unrelated targets. Each constructor stores its argument
 * as target and sets type to its own code from 0 to 15. onClick switches on type, casts target
 * back to that class and performs its action. Both fields are final, so an instance keeps one
 * action for its lifetime. Type 15, set only by the last constructor, falls to the default branch.
 * Several cases guard their action with a check: a connection check, a null-listener check, an
 * enabled check, or a test of the focused field's tag.
 */
package app.ui.listeners2;

import account.payment.BillingInfoController;
import accounts.MenuController;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

import app.article2.Article;
import app.articleview.CreatePostController;
import app.di2.ServiceLocator;
import app.events.MultiTaskCallback;
import app.homefeed2.GiftViewHolder;
import app.navigation2.NavigationController;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.appboy.ui.inappmessage.views.AppboyInAppMessageFullView;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.view.NavigationBarButton;
import com.thanthi.dtnext.dtnextapplication.R;
import com.twitter.sdk.android.tweetcomposer.ComposerView;

import androidx.appcompat.view.SupportMenuInflater;

import input.InputActivity;

import bus.EventBus;

import dialogs.DialogController;

import webview.compat.TypedWrapper;

import java.util.Objects;

/**
 * Forwards a click to the target it was created for; {@code type} selects the action.
 */
public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Action code from 0 to 15 set by the constructor; onClick relies on it to pick the cast
     * applied to target.
     */
    public final int type;
    /**
     * The object the action runs on; its runtime type matches type because only the constructors
     * assign both fields.
     */
    public final Object target;

    public DispatchingClickListener(DefaultInAppMessageViewWrapper button) {
        this.type = 0;
        this.target = button;
    }

    public DispatchingClickListener(AppboyInAppMessageFullView fullView) {
        this.type = 1;
        this.target = fullView;
    }

    public DispatchingClickListener(NewspaperView newspaperView) {
        this.type = 2;
        this.target = newspaperView;
    }

    public DispatchingClickListener(BillingInfoController billingInfoController) {
        this.type = 3;
        this.target = billingInfoController;
    }

    public DispatchingClickListener(InputActivity inputActivity) {
        this.type = 4;
        this.target = inputActivity;
    }

    public DispatchingClickListener(MenuController menuController) {
        this.type = 5;
        this.target = menuController;
    }

    public DispatchingClickListener(ArticleDetailsView articleDetailsView) {
        this.type = 6;
        this.target = articleDetailsView;
    }

    public DispatchingClickListener(AddCommentView addCommentView) {
        this.type = 7;
        this.target = addCommentView;
    }

    public DispatchingClickListener(ProfileView profileView) {
        this.type = 8;
        this.target = profileView;
    }

    public DispatchingClickListener(GiftViewHolder giftViewHolder) {
        this.type = 9;
        this.target = giftViewHolder;
    }

    public DispatchingClickListener(ArticleToolsBlock.ToolsAction toolsAction) {
        this.type = 10;
        this.target = toolsAction;
    }

    public DispatchingClickListener(DialogController dialogController) {
        this.type = 11;
        this.target = dialogController;
    }

    public DispatchingClickListener(NavigationBarButton navigationBarButton) {
        this.type = 12;
        this.target = navigationBarButton;
    }

    public DispatchingClickListener(CreatePostController createPostController) {
        this.type = 13;
        this.target = createPostController;
    }

    public DispatchingClickListener(ComposerView composerView) {
        this.type = 14;
        this.target = composerView;
    }

    public DispatchingClickListener(com.twitter.sdk.android.tweetui.b_2 thirdPartyVideoControlsListener) {
        this.type = 15;
        this.target = thirdPartyVideoControlsListener;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                DefaultInAppMessageViewWrapper.a((DefaultInAppMessageViewWrapper) target, v);
                break;
            case 1:
                AppboyInAppMessageFullView.b((AppboyInAppMessageFullView) target, v);
                break;
            case 2:
                ((NewspaperView) target).navigator.navigateBack();
                break;
            case 3:
                ((BillingInfoController) target).finish();
                break;
            case 4:
                ((InputActivity) target).showKeyboard(false, null);
                ((InputActivity) target).finish();
                break;
            case 5:
                MenuController controller = (MenuController) target;
                // requireNonNull makes a null target fail here with NullPointerException before
                // any service lookup.
                Objects.requireNonNull(controller);
                Bundle data = new Bundle();
                // The flag is true only when the review provider has a current entry and that
                // entry is an email account; a null current entry yields false without throwing,
                // because && stops before isEmailAccount is called.
                data.putBoolean(       "is_skipping_to_email_login",                                    ServiceLocator.getInstance().getReviewProvider().getCurrent() != null &&                                                        ServiceLocator.getInstance().getReviewProvider().getCurrent().isEmailAccount());
                // toLocalStore is set to true on every click; both flags travel in the bundle
                // handed to openSignIn together with the controller's dialog router and -1.
                data.putBoolean("toLocalStore",true);
                ServiceLocator.getInstance().getPreferenceStore().openSignIn(controller.getDialogRouter(),                        data, -1);
                break;
            case 6:
                ArticleDetailsView.openArticlePage((ArticleDetailsView) target, v);
                break;
            case 7:
                AddCommentView addCommentView = (AddCommentView) target;
                if (addCommentView.checkConnection()) {
                    // Message 200008 is posted to the view's handler only when checkConnection
                    // returns true; the handler, not this listener, acts on it.
                    addCommentView.handler.sendEmptyMessage(200008);
                }
                break;
            case 8:
                ProfileView profileView = (ProfileView) target;
                Context context = profileView.getContext();
                // The menu is anchored to profileView.anchorView, not to the clicked view, and is
                // filled from accounts_pick_photo; item clicks go to a MultiTaskCallback wrapping
                // the profile view.
                androidx.appcompat.widget.PopupMenu popupMenu =                         new androidx.appcompat.widget.PopupMenu(context,profileView.anchorView);
                SupportMenuInflater inflater = new SupportMenuInflater(context);
                inflater.inflate(R.menu.accounts_pick_photo, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MultiTaskCallback(profileView));
                popupMenu.show();
                break;
            case 9:
                GiftViewHolder giftViewHolder = (GiftViewHolder) target;
                giftViewHolder.fetchDirectLink();
                break;
            case 10:
                ArticleToolsBlock.ToolsAction toolsAction = (ArticleToolsBlock.ToolsAction) target;
                toolsAction.execute();
                break;
            case 11:
                DialogController dialogController = (DialogController) target;
                // Any result listener hears onCancel before the dialog is dismissed; with no
                // listener the dialog is simply dismissed.
                if (dialogController.resultListener != null) {
                    dialogController.resultListener.onCancel();
                }
                dialogController.dismiss();
                break;
            case 12:
                NavigationBarButton button = (NavigationBarButton) target;
                // A disabled button, or one without a listener, ignores the click entirely:
                // nothing is tracked, nothing is forwarded, and no event is posted.
                if (button.clickListener != null && button.isEnabled()) {
                    // Every destination except MORE is tracked by mapping the button's
                    // navigationButton through its mapper before the click is forwarded.
                    if (button.navigationButton != NavigationController.NavigationButton.MORE) {
                        ServiceLocator.getInstance().navigationService.track(button.mapper.map(button.navigationButton));
                    }

                    button.clickListener.onClick(v);
                    // The bus event is posted only after the button's own listener has run, and it
                    // carries the same navigationButton value.
                    EventBus.instance.post(new TypedWrapper(button.navigationButton));
                }
                break;
            case 13:
                CreatePostController controller2 = (CreatePostController) target;
                // Only the container's currently focused child is considered; nothing happens if
                // that child is not an EditText or has no block stored under toolbar_fmt_header.
                View view = controller2.contentContainer.getFocusedChild();
                if (view instanceof EditText) {
                    if (view.getTag(R.id.toolbar_fmt_header) != null) {
                        Article.ArticleBlock block =                             (Article.ArticleBlock) view.getTag(R.id.toolbar_fmt_header);
                        // style 2 is a title, style 0 plain text; a click toggles between them
                        switch (block.getStyle()) {
                            // Example: a block at style 2 becomes style 0 with type "text", and
                            // one at style 0 becomes style 2 with type "title"; a block with any
                            // other style is left unchanged and applyTextStyle is not called.
                            case 2:
                                block.setStyle(0);
                                block.setType("text");
                                controller2.applyTextStyle(block, (EditText) view);
                                break;
                            case 0:
                                block.setStyle(2);
                                block.setType("title");
                                controller2.applyTextStyle(block, (EditText) view);
                                break;
                        }
                    }
                }
                break;
            case 14:
                ((ComposerView) target).j.this$0.a();
                break;
            // Reached for type 15, the one value that no earlier case covers.
            default:
                com.twitter.sdk.android.tweetui.b_2 videoControlsListener = (com.twitter.sdk.android.tweetui.b_2) target;
                if (videoControlsListener.a.c()) {
                    videoControlsListener.a.e();
                } else {
                    videoControlsListener.a.h();
                }
        }
    }
}
