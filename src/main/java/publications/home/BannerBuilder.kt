/*
 * Appends views to one vertical LinearLayout in call order, so the order of the add* calls is the
 * order on screen. Each public add* method creates its view and applies its text, size, typeface,
 * colour or listener. It then hands the view to the private add, which builds
 * LinearLayout.LayoutParams from the margins and size, sets an id if one is given, and appends the
 * view to layout. Each add* returns the view it appended so callers can keep it; the description
 * line of addSwitch is appended but not returned. The companion's static forms only swap masked
 * parameters for their defaults and then call the instance methods.
 */
package publications.home

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import util.Dimens

/**
 * Builds a banner: a vertical column of centred views (image, title, text, buttons, switches)
 * added top to bottom, each with its margins. The banner is layout (also read as container and
 * view). Every add* method also has a static form taking the builder and a mask whose bit i marks
 * the i-th value parameter as left at its default, as the Java callers pass them.
 */
class BannerBuilder @JvmOverloads constructor(
    @JvmField val context: Context,
    paddingHorizontal: Int = Dimens.dp(24),
    paddingVertical: Int = Dimens.dp(24),
    fillWidth: Boolean = false
) {

    /**
     * Both paddings default to Dimens.dp(24), the horizontal one going on the left and right.
     * fillWidth true makes the banner MATCH_PARENT wide; otherwise it wraps its content. The
     * height always wraps.
     */
    @JvmField
    val layout: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        layoutParams = ViewGroup.LayoutParams(
            if (fillWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The Java callers' form: mask bit i marks the i-th parameter (context is 0) as left at its
     * default.
     */
    constructor(context: Context, paddingHorizontal: Int, paddingVertical: Int, fillWidth: Boolean, mask: Int) : this(
        context,
        if (mask and 2 != 0) Dimens.dp(24) else paddingHorizontal,
        if (mask and 4 != 0) Dimens.dp(24) else paddingVertical,
        if (mask and 8 != 0) false else fillWidth
    )

    /**
     * container and view are the same LinearLayout object as layout, not copies, so views added
     * through the builder show under all three names.
     */
    @JvmField
    val container: LinearLayout = layout

    @JvmField
    val view: LinearLayout = layout

    /**
     * Every add* method goes through here, and the view is appended last, so it sits below
     * everything added before it.
     */
    private fun <T : View> add(
        view: T, marginBottom: Int, marginTop: Int, marginLeft: Int = 0, marginRight: Int = 0,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        viewId: Int = View.NO_ID
    ): T {
        // 0 is read as not given and becomes WRAP_CONTENT, so a size of exactly 0 px cannot be
        // asked for. MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged.
        val params = LinearLayout.LayoutParams(
            if (width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else width,
            if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height
        )
        // setMargins takes left, top, right, bottom, while add takes bottom before top; e.g.
        // add(v, 8, 4) gives top 4 and bottom 8.
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        // Both NO_ID and 0 leave the view's own id as it is.
        if (viewId != View.NO_ID && viewId != 0) {
            view.id = viewId
        }
        layout.addView(view, params)
        return view
    }

    /** Sets text from a string resource id (an Int) or from any text. */
    private fun TextView.setContent(content: Any?) {
        // An Int is looked up as a string resource. Anything else is cast to CharSequence, so null
        // clears the text and a value of any other type throws ClassCastException.
        if (content is Int) setText(content) else text = content as CharSequence?
    }

    @JvmOverloads
    fun addImage(
        drawableRes: Int, marginBottom: Int = 0, marginTop: Int = 0,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): ImageView {
        val image = ImageView(context)
        image.setImageResource(drawableRes)
        // Images take no side margins and no id; width and height go straight to add, where 0 also
        // means wrap.
        return add(image, marginBottom, marginTop, width = width, height = height)
    }

    /** A bold title, 24sp unless textSize (in pixels) is given. */
    @JvmOverloads
    fun addTitle(
        title: Any?, marginBottom: Int = 0, marginTop: Int = 0, textSize: Float = 0f,
        typeface: Typeface? = null, textColor: Int = 0, gravity: Int = Gravity.CENTER_HORIZONTAL,
        marginLeft: Int = 0, marginRight: Int = 0, viewId: Int = View.NO_ID
    ): TextView {
        val view = TextView(context)
        view.setContent(title)
        // A textSize of 0 or below, including the default, falls back to 24sp, so 0f cannot shrink
        // the title.
        if (textSize > 0f) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        else view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        // A null typeface gives bold; any other typeface replaces the bold entirely.
        view.typeface = typeface ?: Typeface.DEFAULT_BOLD
        // A textColor of 0 keeps the TextView's default colour, so fully transparent black (0)
        // cannot be set this way.
        if (textColor != 0) view.setTextColor(textColor)
        view.gravity = gravity
        return add(view, marginBottom, marginTop, marginLeft, marginRight, viewId = viewId)
    }

    /** A heading: a title, 20sp unless textSize is given. */
    @JvmOverloads
    fun addHeading(
        heading: Any?, marginBottom: Int = 0, marginTop: Int = 0, textSize: Float = 0f,
        typeface: Typeface? = null, textColor: Int = 0, gravity: Int = Gravity.CENTER_HORIZONTAL,
        marginLeft: Int = 0, marginRight: Int = 0, viewId: Int = View.NO_ID
    ): TextView {
        // Dimens.sp(20) is handed on as a size that addTitle applies with COMPLEX_UNIT_PX. Because
        // it goes through addTitle, the heading is bold unless a typeface is given.
        val size = if (textSize > 0f) textSize else Dimens.sp(20).toFloat()
        return addTitle(heading, marginBottom, marginTop, size, typeface, textColor, gravity, marginLeft, marginRight, viewId)
    }

    /**
     * A paragraph of text, 16sp unless textSize (in pixels) is given; width and height 0 wrap the
     * text, and maxLines 0 leaves it unlimited.
     */
    @JvmOverloads
    fun addText(
        text: Any?, marginBottom: Int = 0, marginTop: Int = 0, textColor: Int = 0,
        gravity: Int = Gravity.CENTER_HORIZONTAL, marginLeft: Int = 0, marginRight: Int = 0, width: Int = 0,
        height: Int = 0, maxLines: Int = 0, textSize: Float = 0f, viewId: Int = View.NO_ID
    ): TextView {
        val view = TextView(context)
        view.setContent(text)
        if (textSize > 0f) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        else view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        if (textColor != 0) view.setTextColor(textColor)
        view.gravity = gravity
        // maxLines of 0 or below leaves the TextView's own limit in place.
        if (maxLines > 0) view.maxLines = maxLines
        // Unlike the title, a paragraph passes width and height on, so a caller can give it a
        // fixed or MATCH_PARENT width.
        return add(view, marginBottom, marginTop, marginLeft, marginRight, width, height, viewId)
    }

    /** The banner's body text: a paragraph as addText makes it. */
    @JvmOverloads
    fun addBody(
        text: Any?, marginBottom: Int = 0, marginTop: Int = 0, textColor: Int = 0,
        gravity: Int = Gravity.CENTER_HORIZONTAL, marginLeft: Int = 0, marginRight: Int = 0, width: Int = 0,
        height: Int = 0, maxLines: Int = 0, textSize: Float = 0f, viewId: Int = View.NO_ID
    ): TextView = addText(text, marginBottom, marginTop, textColor, gravity, marginLeft, marginRight, width, height,
        maxLines, textSize, viewId)

    /** A description under the title: a paragraph as addText makes it. */
    @JvmOverloads
    fun addDescription(text: Any?, marginBottom: Int = 0, marginTop: Int = 0): TextView =
        addText(text, marginBottom, marginTop)

    @JvmOverloads
    fun addButton(
        text: Int, marginBottom: Int = 0, marginTop: Int = 0, listener: View.OnClickListener? = null,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        viewId: Int = View.NO_ID
    ): Button {
        val button = Button(context)
        button.setText(text)
        // A null listener is passed on as it is, leaving the button with no click handler.
        button.setOnClickListener(listener)
        return add(button, marginBottom, marginTop, width = width, height = height, viewId = viewId)
    }

    /** A second, borderless button under the first. */
    @JvmOverloads
    fun addSecondaryButton(
        text: Int, marginBottom: Int = 0, marginTop: Int = 0, listener: View.OnClickListener? = null,
        viewId: Int = View.NO_ID
    ): Button {
        // The third argument, the style attribute, gives the platform's borderless button look. No
        // width or height is taken, so the button always wraps its text.
        val button = Button(context, null, android.R.attr.borderlessButtonStyle)
        button.setText(text)
        button.setOnClickListener(listener)
        return add(button, marginBottom, marginTop, viewId = viewId)
    }

    /** A labelled switch with a description under the label; listener hears its changes. */
    @JvmOverloads
    fun addSwitch(
        label: String, description: String?, marginBottom: Int = 0, marginTop: Int = 0,
        listener: CompoundButton.OnCheckedChangeListener? = null, marginLeft: Int = 0, marginRight: Int = 0,
        viewId: Int = View.NO_ID
    ): SwitchCompat {
        val switch = SwitchCompat(context)
        switch.text = label
        switch.setOnCheckedChangeListener(listener)
        // With a description, the switch gets no bottom margin and the description below it takes
        // marginBottom, so the two sit together as one block; without a description the switch
        // takes marginBottom itself. The switch spans the full content width of the banner.
        add(switch, if (description == null) marginBottom else 0, marginTop, marginLeft, marginRight,
            ViewGroup.LayoutParams.MATCH_PARENT, viewId = viewId)
        if (description != null) {
            val text = TextView(context)
            text.text = description
            // The description has a top margin of 0, the same side margins as the switch and no
            // id. It is not returned, so callers can reach only the switch.
            add(text, marginBottom, 0, marginLeft, marginRight, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return switch
    }

    companion object {
        /**
         * True when bit index is set in mask: e.g. bit(6, 2) computes 6 and 4 = 4, so it is true,
         * while bit(6, 0) is false.
         */
        private fun bit(mask: Int, index: Int) = mask and (1 shl index) != 0

        /**
         * drawableRes is bit 0 and is never masked. For example, mask 6 zeroes both margins, while
         * width and height are used as passed.
         */
        @JvmStatic
        fun addImage(builder: BannerBuilder, drawableRes: Int, marginBottom: Int, marginTop: Int, width: Int,
                     height: Int, mask: Int): ImageView = builder.addImage(
            drawableRes,
            if (bit(mask, 1)) 0 else marginBottom,
            if (bit(mask, 2)) 0 else marginTop,
            if (bit(mask, 3)) ViewGroup.LayoutParams.WRAP_CONTENT else width,
            if (bit(mask, 4)) ViewGroup.LayoutParams.WRAP_CONTENT else height
        )

        /**
         * A masked typeface becomes null, which addTitle turns into bold, and a masked gravity
         * becomes CENTER_HORIZONTAL. title (bit 0) is always used.
         */
        @JvmStatic
        fun addTitle(builder: BannerBuilder, title: Any?, marginBottom: Int, marginTop: Int, textSize: Float,
                     typeface: Typeface?, textColor: Int, gravity: Int, marginLeft: Int, marginRight: Int, viewId: Int,
                     mask: Int): TextView = builder.addTitle(
            title,
            if (bit(mask, 1)) 0 else marginBottom,
            if (bit(mask, 2)) 0 else marginTop,
            if (bit(mask, 3)) 0f else textSize,
            if (bit(mask, 4)) null else typeface,
            if (bit(mask, 5)) 0 else textColor,
            if (bit(mask, 6)) Gravity.CENTER_HORIZONTAL else gravity,
            if (bit(mask, 7)) 0 else marginLeft,
            if (bit(mask, 8)) 0 else marginRight,
            if (bit(mask, 9)) View.NO_ID else viewId
        )

        /**
         * Uses the same bit layout as addTitle. Masking textSize (bit 3) gives 0f, which
         * addHeading turns into its 20sp size.
         */
        @JvmStatic
        fun addHeading(builder: BannerBuilder, heading: Any?, marginBottom: Int, marginTop: Int, textSize: Float,
                       typeface: Typeface?, textColor: Int, gravity: Int, marginLeft: Int, marginRight: Int,
                       viewId: Int, mask: Int): TextView = builder.addHeading(
            heading,
            if (bit(mask, 1)) 0 else marginBottom,
            if (bit(mask, 2)) 0 else marginTop,
            if (bit(mask, 3)) 0f else textSize,
            if (bit(mask, 4)) null else typeface,
            if (bit(mask, 5)) 0 else textColor,
            if (bit(mask, 6)) Gravity.CENTER_HORIZONTAL else gravity,
            if (bit(mask, 7)) 0 else marginLeft,
            if (bit(mask, 8)) 0 else marginRight,
            if (bit(mask, 9)) View.NO_ID else viewId
        )

        /**
         * For example, mask 4094 sets bits 1 to 11, so every parameter after text takes its
         * default and the call is the same as addText(text).
         */
        @JvmStatic
        fun addText(builder: BannerBuilder, text: Any?, marginBottom: Int, marginTop: Int, textColor: Int,
                    gravity: Int, marginLeft: Int, marginRight: Int, width: Int, height: Int, maxLines: Int,
                    textSize: Float, viewId: Int, mask: Int): TextView = builder.addText(
            text,
            if (bit(mask, 1)) 0 else marginBottom,
            if (bit(mask, 2)) 0 else marginTop,
            if (bit(mask, 3)) 0 else textColor,
            if (bit(mask, 4)) Gravity.CENTER_HORIZONTAL else gravity,
            if (bit(mask, 5)) 0 else marginLeft,
            if (bit(mask, 6)) 0 else marginRight,
            if (bit(mask, 7)) 0 else width,
            if (bit(mask, 8)) 0 else height,
            if (bit(mask, 9)) 0 else maxLines,
            if (bit(mask, 10)) 0f else textSize,
            if (bit(mask, 11)) View.NO_ID else viewId
        )

        /**
         * addBody has the same parameters in the same order as addText, so each mask bit means the
         * same thing for both.
         */
        @JvmStatic
        fun addBody(builder: BannerBuilder, text: Any?, marginBottom: Int, marginTop: Int, textColor: Int,
                    gravity: Int, marginLeft: Int, marginRight: Int, width: Int, height: Int, maxLines: Int,
                    textSize: Float, viewId: Int, mask: Int): TextView =
            addText(builder, text, marginBottom, marginTop, textColor, gravity, marginLeft, marginRight, width, height,
                maxLines, textSize, viewId, mask)

        /**
         * Masking listener (bit 3) gives a button with no click handler, and masking width or
         * height gives WRAP_CONTENT.
         */
        @JvmStatic
        fun addButton(builder: BannerBuilder, text: Int, marginBottom: Int, marginTop: Int,
                      listener: View.OnClickListener?, width: Int, height: Int, viewId: Int, mask: Int): Button =
            builder.addButton(
                text,
                if (bit(mask, 1)) 0 else marginBottom,
                if (bit(mask, 2)) 0 else marginTop,
                if (bit(mask, 3)) null else listener,
                if (bit(mask, 4)) ViewGroup.LayoutParams.WRAP_CONTENT else width,
                if (bit(mask, 5)) ViewGroup.LayoutParams.WRAP_CONTENT else height,
                if (bit(mask, 6)) View.NO_ID else viewId
            )

        /**
         * Masking description (bit 1) gives null, so only the switch is added and it takes
         * marginBottom itself. label (bit 0) is always used.
         */
        @JvmStatic
        fun addSwitch(builder: BannerBuilder, label: String, description: String?, marginBottom: Int, marginTop: Int,
                      listener: CompoundButton.OnCheckedChangeListener?, marginLeft: Int, marginRight: Int,
                      viewId: Int, mask: Int): SwitchCompat = builder.addSwitch(
            label,
            if (bit(mask, 1)) null else description,
            if (bit(mask, 2)) 0 else marginBottom,
            if (bit(mask, 3)) 0 else marginTop,
            if (bit(mask, 4)) null else listener,
            if (bit(mask, 5)) 0 else marginLeft,
            if (bit(mask, 6)) 0 else marginRight,
            if (bit(mask, 7)) View.NO_ID else viewId
        )
    }
}
