/*
 * Inflates the featured-publications header layout into this LinearLayout. A click anywhere on it
 * calls onHeaderClick on the current listener, if one is set.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.thanthi.dtnext.dtnextapplication.R

internal class FeaturedPublicationsHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var listener: HeaderListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.featured_publications_header, this)
        setOnClickListener { listener?.onHeaderClick() }
    }

    interface HeaderListener {
        fun onHeaderClick()
    }
}
