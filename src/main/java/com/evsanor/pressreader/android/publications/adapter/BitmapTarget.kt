/*
 * Glide target that passes each loaded bitmap, requested at the given width and height, straight
 * to the callback.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(val callback: (Bitmap) -> Unit, iconSize: Int, width: Int, height: Int) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.invoke(resource)
    }

    /**
     * Nothing is held here, so clearing the load has nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
