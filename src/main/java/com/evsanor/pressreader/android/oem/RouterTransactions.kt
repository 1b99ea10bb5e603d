package com.evsanor.pressreader.android.oem

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction

/**
 * The controller of a back stack entry, called as a function the way Main reads it.
 */
fun RouterTransaction.controller(): Controller = controller
