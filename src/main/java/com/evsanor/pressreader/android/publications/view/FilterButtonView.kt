/*
 * Builds a filter button from XML attributes. The two-argument constructor reads a title and an
 * image resource from the FilterButtonView styleable, inflates filter_button into this
 * FrameLayout, fills the title and image, and fixes the root height. The three-argument
 * constructor only calls the superclass.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.thanthi.dtnext.dtnextapplication.R
import util.Dimens

internal class FilterButtonView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        val themeAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.FilterButtonView, 0, 0)
        var title: String? = null
        var imageDrawableResId: Int? = null
        try {
            // attribute 1 holds the button text, attribute 0 the image resource
            title = if (themeAttrs.hasValue(1)) {
                themeAttrs.getString(1)
            } else null
            if (themeAttrs.hasValue(0)) {
                imageDrawableResId = themeAttrs.getResourceId(0, -1)
            }
        } finally {
            // recycle sits in finally, so the TypedArray is released even if reading an attribute
            // throws.
            themeAttrs.recycle()
        }

        val root = LayoutInflater.from(context).inflate(R.layout.filter_button, this)
        root.findViewById<TextView>(R.id.title).text = title
        // -1 is the fallback given to getResourceId, so an image attribute that does not resolve
        // to a resource leaves the image untouched.
        if (imageDrawableResId != null && imageDrawableResId != -1) {
            root.findViewById<ImageView>(R.id.image).setImageResource(imageDrawableResId)
        }
        root.findViewById<View>(R.id.filter_button_root).layoutParams.height = Dimens.dpToPx(48)
    }
}
