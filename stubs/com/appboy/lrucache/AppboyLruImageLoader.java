package com.appboy.lrucache;

import android.graphics.Bitmap;

/**
 * Stand-in for the Braze SDK's image cache, with the static body of its bitmap task.
 */
public class AppboyLruImageLoader {

    public static class c_2 {

        public static void a(c_2 task, Bitmap bitmap) { }
    }
}
