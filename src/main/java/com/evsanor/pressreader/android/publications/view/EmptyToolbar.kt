/*
 * A plain View that adds nothing to the base class.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

internal class EmptyToolbar(context: Context, attrs: AttributeSet?) : View(context, attrs)
