package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Intent;
import android.net.Uri;

import app.ads.adapter.DispatchHolder;
import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import follow.FollowStatus;

/**
 * Routes the actions of the comments shown under an article to the article view's listener. The
 * comments are part of the article, so there is nothing to dismiss and no article to open.
 */
public class CommentsListener implements BaseCommentsThreadView.Listener {

    public final ArticleDetailsView view;

    public CommentsListener(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void onSignInRequired() {
        ServiceLocator.getInstance().getNavigationController().openSignIn(ActivityRegistry.findRouter(view.getContext()), null, false);
    }

    @Override
    public void onProfileSelected(FollowStatus profile) {
        if (view.listener != null) {
            view.listener.onMenuAction(DispatchHolder.forProfile(profile.id));
        }
    }

    @Override
    public void onLinkSelected(String url) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
