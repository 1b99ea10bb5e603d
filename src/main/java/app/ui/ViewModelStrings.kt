@file:JvmName("ViewModelStrings")

package app.ui

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

/** A string resource read through the view model's application. */
fun AndroidViewModel.getString(@StringRes resId: Int): String =
    getApplication<Application>().getString(resId)
