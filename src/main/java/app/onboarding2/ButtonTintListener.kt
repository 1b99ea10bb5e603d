package app.onboarding2

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.view.ViewCompat

/**
 * ValueAnimator listener that applies animated tint color changes to a button's background.
 */
class ButtonTintListener(val button: Button) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Int values, as ofArgb does. Any other value type fails this
        // cast.
        val animatedColor = animator.animatedValue as Int
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(animatedColor))
    }
}
