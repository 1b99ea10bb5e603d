/*
 * Plays a video in a WebView placed at given bounds over a newspaper page, with an overlay view
 * inserted into the parent beside it. The constructor inflates the layout, adds the overlay to the
 * parent and the WebView to its root view, then applies the bounds. Every layout change goes
 * through setLayoutParams, which in full-screen mode replaces the bounds with the screen size and
 * keeps the WebView the same size as this view. Loading and unloading toggle videoLoaded, which
 * back handling checks.
 */
package com.evsanor.pressreader.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.thanthi.dtnext.dtnextapplication.R;

import analytics.CompositeAnalyticsTracker;

import app.di2.ServiceLocator;

import app.handlers.RichMediaVideoData;

import reading.VideoViewController;

import app.text.StringUtils;

import widgets.VideoChromeClient;
import widgets.VideoOverlayView;
import widgets.VideoWebViewClient;

import util.Dimens;

@SuppressLint("ViewConstructor")
public class VideoWebView extends BaseVideoView {
    public static final int NONE = 0;
    public WebView webView;
    public CoordinatorLayout.LayoutParams containerParams;
    public boolean fitsSystemWindows;
    public CompositeAnalyticsTracker appSettings = ServiceLocator.getInstance().analyticsTracker;
    public View overlayView;

    public RichMediaVideoData callback;

    public VideoWebView(Context context, ViewGroup parent, RectF bounds, boolean fullScreen, BaseVideoView.Listener callback, RichMediaVideoData videoData) {
        super(context);

        this.callback = videoData;

        fitsSystemWindows = getContext().getResources().getBoolean(R.bool.newspaper_view_fits_system_windows);

        this.fullScreen = fullScreen;
        listener = callback;

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.webview_video_view, this);

        // The parent must contain the window-content view with at least one child. The overlay is
        // built around that child, sized to the parent, and inserted at index 1.
        View content = ((ViewGroup) parent.findViewById(R.id.newspaperview_window_content)).getChildAt(0);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(parent.getWidth(), parent.getHeight());
        overlayView = new VideoOverlayView(this, context, content);
        overlayView.setLayoutParams(params);
        overlayView.setFitsSystemWindows(fitsSystemWindows);
        parent.addView(overlayView, 1);

        webView = new WebView(context);
        webView.setLayoutParams(new CoordinatorLayout.LayoutParams(
                (int) (bounds.right - bounds.left),
                (int) (bounds.bottom - bounds.top)));
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new VideoChromeClient(this, parent));
        webView.setWebViewClient(new VideoWebViewClient(this, parent));

        webView.setFitsSystemWindows(fitsSystemWindows);

        ((ViewGroup) findViewById(R.id.root_view)).addView(webView, 0);

        // This must run after webView is assigned, because setLayoutParams copies the size onto
        // webView's layout params.
        updateBounds(bounds);
    }

    @Override
    public void updateBounds(RectF bounds) {
        // The bounds become a size plus left and top margins: a rectangle from (10, 50) to (330,
        // 230) gives 320 by 180 at margins 10 and 50.
        ViewGroup.MarginLayoutParams params = new CoordinatorLayout.LayoutParams(
                (int) (bounds.right - bounds.left),
                (int) (bounds.bottom - bounds.top));
        params.leftMargin = (int) (bounds.left);
        params.topMargin = (int) (bounds.top);
        setLayoutParams(params);
    }

    @Override
    public boolean isExpanded() {
        return fullScreen || maximized;
    }

    @Override
    public void loadVideo(String videoId) {
        videoLoaded = true;
        // A value starting with "http" is loaded as given; anything else is treated as an id and
        // appended to a fixed embed base address.
        webView.loadUrl(videoId.startsWith("http") ? videoId : StringUtils.concat("https://www.youtube.com/embed/", videoId));
    }

    @Override
    public void unloadVideo(ViewGroup containerView) {
        webView.clearCache(true);
        webView.clearHistory();
        // The page content is blanked through JavaScript, and removing the overlay from the
        // container undoes what the constructor added to the parent.
        webView.loadUrl("javascript:document.open();document.close();");
        containerView.removeView(overlayView);
        videoLoaded = false;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (fullScreen) {
            Point deviceDimensions = Dimens.getScreenSize(getContext());

            // params must be CoordinatorLayout.LayoutParams, here and below, or the casts throw.
            ViewGroup.MarginLayoutParams marginParams = (CoordinatorLayout.LayoutParams) params;
            marginParams.leftMargin = 0;
            marginParams.topMargin = 0;

            // The offset reserves room for the toolbar and status bar unless toolbars are hidden.
            // If dpToPx(62) gives 124 and the status bar is 48, a 1920-pixel-tall screen yields a
            // height of 1748.
            int topOffset = (ServiceLocator.getInstance().getGeneralInfoProvider().hideToolbars
                    ) ? 0 : Dimens.dpToPx(62) + Dimens.getStatusBarHeight(getContext());

            marginParams.width = deviceDimensions.x;
            marginParams.height = deviceDimensions.y - topOffset;
        }

        super.setLayoutParams(params);

        containerParams = (CoordinatorLayout.LayoutParams) params;

        ViewGroup.LayoutParams webViewParams = webView.getLayoutParams();
        webViewParams.width = params.width;
        webViewParams.height = params.height;
        webView.setLayoutParams(webViewParams);
    }

    public static boolean handleBackPressed(VideoWebView video) {
        boolean handled = false;
        // Returns true whenever the view is full screen, even before any video loads. The listener
        // must be a VideoViewController.VideoListener.
        if (video.fullScreen) {
            // Only notify the listener once a video has been loaded
            if (video.videoLoaded) {
                ((VideoViewController.VideoListener) video.listener).exitFullScreen();
            }
            handled = true;
        }
        return handled;
    }
}
