/*
 * Connects events from the article web view root to a news feed controller and its layout. Back
 * navigation goes to the activity found from the view, edit and add requests go to navigateHome
 * with a mode string, and comment and action events go to the host's PelriDorView when one exists.
 * Loading, popup and title work is posted to the UI thread, where the activity is checked again.
 * The start-activity popup reads and writes the user_start_activity_ask preference. It clears
 * host.initialLoad when it shows, so later loads skip it unless that flag is set again.
 */
package app.articleview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import deviceid.UserSettings;
import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorView;
import app.core.SettingsKt;
import prefs.PreferenceWriter;
import util.Dimens;
import app.reading2.Article;
import qi.ArticleVotes;
import app.di2.ServiceLocator;

public final class PelriDorCallbacks extends ArticleHtmlWebViewRoot.Callbacks {
    public final NewsFeedController host;
    /**
     * Root layout, used to find the popup and tint views and to resolve the activity for back
     * navigation.
     */
    public final View view;

    public PelriDorCallbacks(NewsFeedController host, View view) {
        super();
        this.host = host;
        this.view = view;
    }

    @Override
    public void navigateBack() {
        // If the view's context resolves to no activity, the back request is dropped.
        Activity activity = ActivityRegistry.findActivity(view.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void setMode(PreviewMode m) {
        if (host.mode != m) {
            host.mode = m;
        }
    }

    @Override
    public void hideLoadingIndicator() {
        Activity activity = host.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Activity current = host.getActivity();
                    // Checked again inside the runnable because the activity may have gone or
                    // begun finishing after the task was posted.
                    if (current != null && !current.isFinishing()) {
                        host.onVisibilityChanged(true);
                        View progressBar = host.progressBar;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            // The reference is cleared after hiding, so later calls skip the
                            // progress bar.
                            host.progressBar = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showStartActivityPopup() {
        Activity activity = host.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Activity current = host.getActivity();
                    if (current != null && !current.isFinishing()) {
                        // The popup needs a phone, the host's initial load and a TopNews preview,
                        // and users whose start activity is already Newsfeed are never asked.
                        if (host.initialLoad && Dimens.isPhone()) {
                            PelriDorView pelriDorView = host.pelriDorView;
                            if ((pelriDorView != null ? pelriDorView.getMode() : null)
                                    == PreviewMode.TopNews) {
                                UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();
                                if (!"Newsfeed".equals(userSettings.getStartActivity())) {
                                    // A stored value other than -1 or 1 matches neither branch
                                    // below, so the popup never shows.
                                    int pref = SettingsKt.getUserSettings("ServiceLocator.getInstance()",
                                            "ServiceLocator.getInstance().userSettings").preferences
                                            .getInt("user_start_activity_ask", -1);
                                    // The first qualifying load only marks the question; the popup appears on a later one.
                                    if (pref == -1) {
                                        PreferenceWriter.putInt(SettingsKt.getUserSettings("ServiceLocator.getInstance()",
                                                "ServiceLocator.getInstance().userSettings").preferences,
                                                "user_start_activity_ask", 1);
                                    } else if (pref == 1) {
                                        // Cleared before the popup is built so this host will not
                                        // show it again.
                                        host.initialLoad = false;
                                        View popup = view.findViewById(R.id.popup);
                                        View tint = view.findViewById(R.id.tint);
                                        // measure(0, 0) uses UNSPECIFIED specs to get the popup's
                                        // natural height before layout; that height is the slide
                                        // offset and is passed to every dismiss listener.
                                        popup.measure(0, 0);
                                        int popupHeight = popup.getMeasuredHeight();
                                        View btnYes = popup.findViewById(R.id.btn_yes);
                                        if (btnYes != null) {
                                            btnYes.setOnClickListener(new AccountSession(host, popup, popupHeight, tint));
                                        }
                                        View btnNo = popup.findViewById(R.id.btn_no);
                                        if (btnNo != null) {
                                            btnNo.setOnClickListener(new DismissPopupListener(host, popup, popupHeight, tint));
                                        }
                                        tint.setOnTouchListener(new PopupTouchListener(host, popup, popupHeight, tint));
                                        // Moves the popup from popupHeight below its resting place
                                        // up to 0 over 1000 ms, decelerating; the tint goes to the
                                        // animation's end listener.
                                        TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F,
                                                popupHeight, 0.0F);
                                        anim.setDuration(1000L);
                                        anim.setInterpolator(new DecelerateInterpolator());
                                        anim.setAnimationListener(new ShowViewOnAnimationEnd(tint));
                                        popup.startAnimation(anim);
                                        popup.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onArticleComment(Article article, ArticleVotes comment) {
        // Forwarded only when the host has a PelriDorView; otherwise the comment event is dropped.
        PelriDorView pelriDorView = host.pelriDorView;
        if (pelriDorView != null) {
            pelriDorView.onArticleComment(article, comment);
        }
    }

    @Override
    public void onArticleAction(Article article) {
        PelriDorView pelriDorView = host.pelriDorView;
        if (pelriDorView != null) {
            pelriDorView.onArticleAction(article);
        }
    }

    @Override
    public void editInterests() {
        host.navigateHome("MODE_EDIT_INTERESTS");
    }

    @Override
    public void editPublications() {
        host.navigateHome("MODE_EDIT_PUBLICATIONS");
    }

    @Override
    public void addInterests(boolean fromEmptyState) {
        // Only a call from the empty state passes MODE_ADD_INTERESTS; otherwise navigateHome
        // receives null.
        host.navigateHome(fromEmptyState ? "MODE_ADD_INTERESTS" : null);
    }

    @Override
    public void updateTitleBar(String titleBar, boolean updateWeather) {
        // A non-empty title only triggers a UI-thread sync of host.mode to the view's current
        // mode; a null or empty title does nothing.
        if (!TextUtils.isEmpty(titleBar)) {
            Activity activity = host.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PelriDorView pelriDorView = host.pelriDorView;
                        if (pelriDorView != null) {
                            if (host.mode != pelriDorView.getMode()) {
                                host.mode = pelriDorView.getMode();
                            }
                        }
                    }
                });
            }
        }
    }
}
