package app.ui.extensions

import com.google.android.material.textfield.TextInputLayout

/**
 * The text typed in this field, without surrounding blanks; empty when it has no edit text.
 */
fun TextInputLayout.textValue(): String = editText?.text?.toString()?.trim() ?: ""
