/*
 * Inflates the onboarding header layout into this view and lets callers inset the header text and
 * its description by one margin, applied equally on both sides.
 */
package com.evsanor.pressreader.android.oem.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.thanthi.dtnext.dtnextapplication.R

class PublicationsHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.oem_onboarding_header, this)
    }

    fun setTextHorizontalMargin(margin: Int) {
        setTextHorizontalMargin(margin, findViewById(R.id.oem_onboarding_header))
        setTextHorizontalMargin(margin, findViewById(R.id.oem_onboarding_header_description))
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws. No layout is
     * requested here, so the new margins show when the view is next laid out.
     */
    fun setTextHorizontalMargin(leftMargin: Int, view: View) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).run {
            this.leftMargin =  leftMargin
            rightMargin =  leftMargin
        }
    }
}
