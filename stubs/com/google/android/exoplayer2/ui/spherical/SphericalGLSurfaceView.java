package com.google.android.exoplayer2.ui.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer 2's SphericalGLSurfaceView (not served by Maven Central), with the
 * obfuscated fields the app's release runnable reads: g the texture, h the surface made from it,
 * i the video component the surface is attached to.
 */
public class SphericalGLSurfaceView extends GLSurfaceView {

    public SurfaceTexture g;
    public Surface h;
    public Player.VideoComponent i;

    public SphericalGLSurfaceView(Context context) {
        super(context);
    }

    public SphericalGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
