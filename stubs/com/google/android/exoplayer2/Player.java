package com.google.android.exoplayer2;

import android.view.Surface;

/**
 * Stand-in for ExoPlayer 2's Player (Google's media player library, not served by Maven Central):
 * only the video component's surface call that the app makes.
 */
public interface Player {

    interface VideoComponent {
        void clearVideoSurface(Surface surface);
    }
}
