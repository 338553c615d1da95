/*
 * Builds the app's Android views in code with the Anko layout DSL. Each builder is an extension on
 * a parent (ViewManager, _LinearLayout or _FrameLayout) that creates a view, styles it from
 * SizeConfig colours and text sizes, and adds it to that parent; where a builder takes an init
 * lambda, it runs that lambda last so the caller can override any default. The icon buttons share
 * iconView, which renders its text in TaxiFont. The page builders pad their content by
 * BaseActivity.headerHeight, so they must run in a BaseActivity context. The TextInputLayout
 * helpers read, fill and validate fields built by textInputLayout, and the plain functions near
 * the end give static call forms with the parent passed first, two of them choosing defaults by a
 * bit mask.
 */
package taxo.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

import app.localization.SizeConfig
import app.localization.Theme
import taxo.base.ui.settings.VSettingLine
import taxo.base.ui.settings.VSwitchLine
import taxo.base.views.CountBadgeView
import taxo.base.views.CropImageView
import taxo.base.views.SelectableIconView
import taxo.base.views.VDetailLine
import taxo.base.views.VSelectLine

/**
 * Builds an input field: an EditText nested in a TextInputLayout, with its hint, colours, input
 * type and IME action set here; init runs after all of it.
 */
fun ViewManager.textInputLayout(
    hintText: String,
    inputType : Int = InputType.TYPE_CLASS_TEXT,
    imeOptions: Int = EditorInfo.IME_ACTION_NEXT,
    weight: Float = 0F,
    rightMargin: Float = 0F,
    init: TextInputLayout.() -> Unit = {}
): TextInputLayout {
    return ankoView({ TextInputLayout(it) }, theme = 0) {
        // With weight 0 no layout params are set, so the parent's defaults apply. A non-zero
        // weight gives full width in a LinearLayout with rightMargin in dip as the only margin,
        // e.g. weight 1 and rightMargin 8 yields 8dip on the right.
        if (weight != 0F) {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent, weight).apply {
                setMargins(0, 0, context.dip(rightMargin), 0)
            }
        }

        // Created before editText so that the same watcher, bound to this layout, can be attached
        // to the inner EditText below.
        val watcher = ErrorClearingWatcher(this)

        this.hint = hintText

        // A single-state list matching state_enabled, filled with SizeConfig.hintTextColor.
        setHintTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(SizeConfig.hintTextColor)
            )
        )

        // Anko's editText adds the EditText as this layout's child; that is the field the helpers
        // below reach through editText? and editText!!.
        editText {
            textSize = SizeConfig.sizeSmall
            setTextColor(SizeConfig.mainTextColor)

            // The explicit this. is needed because the parameters share the EditText property
            // names.
            this.imeOptions = imeOptions
            this.inputType = inputType

            addTextChangedListener(watcher)
        }

        setHelperTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(SizeConfig.secondaryTextColor)
            )
        )
        // The default hint colour uses secondaryTextColor, not the hintTextColor set above.
        setDefaultHintTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(SizeConfig.secondaryTextColor)
            )
        )

        // Runs last, so a caller's settings win over every default above.
        init()

    }
}

/**
 * Main-style label with the main text colour and the small size; init may override either.
 */
fun ViewManager.textViewMain(
    str: CharSequence,
    init: TextView.() -> Unit = {}
): TextView = textView {
    text = str
    setTextColor(SizeConfig.mainTextColor)
    textSize = SizeConfig.sizeSmall

    init()
}

/**
 * Same as textViewMain, but in the secondary colour and the tiny size.
 */
fun ViewManager.textViewSecond(
    str: CharSequence,
    init: TextView.() -> Unit = {}
): TextView = textView {
    text = str
    setTextColor(SizeConfig.secondaryTextColor)
    textSize = SizeConfig.sizeTiny

    init()
}

/**
 * A single-line, padded text button whose background comes from Backgrounds.twoState; the click
 * handler receives the TextView itself.
 */
fun _LinearLayout.linkButton(
    str: String,
    l : (TextView) -> Unit
): TextView = textView {
    val normalDrawable = ColorDrawable()
    normalDrawable.setColor(0)
    val highlightDrawable = ColorDrawable()
    highlightDrawable.setColor(SizeConfig.highlightColor)
    // Passes a transparent drawable and one filled with highlightColor to Backgrounds.twoState.
    setBackgroundDrawable(Backgrounds.twoState(normalDrawable, highlightDrawable))

    setTextColor(SizeConfig.mainTextColor)
    textSize = SizeConfig.sizeSmall

    verticalPadding = context.dip(5)
    horizontalPadding = context.dip(10)

    setSingleLine(true)
    // Long labels are cut to one line that ends in an ellipsis.
    ellipsize = TextUtils.TruncateAt.END

    setOnClickListener { l(this) }

    text = str
}


/**
 * Colours a centred label from the given Theme and hands that same Theme back on click, so one
 * handler can serve a row of these buttons. It returns Unit, so callers cannot reach the created
 * view.
 */
fun ViewManager.themedButton(
    str: String,
    theme: Theme,
    onClick : (Theme) -> Unit
)  {
    textView {
        text = str
        setBackgroundColor(theme.backgroundColor)
        setTextColor(theme.textColor)
        textSize = SizeConfig.sizeSmall
        gravity = Gravity.CENTER
        val padding = context.dip(10)
        setPadding(padding, padding, padding, padding)

        setOnClickListener { onClick(theme) }
    }
}

/**
 * A row of a label that takes all spare width and a fixed 100dip value chip on the right. The
 * whole row is the click target, and value may be null to leave the chip empty.
 */
fun ViewManager.labelValueButton(
    str: String,
    value : String?,
    labelColor : Int,
    valueColor : Int,
    l : () -> Unit
) {

    linearLayout {
        // Weight 1 with matchParent width lets the label fill whatever width the 100dip chip
        // leaves.
        textView {
            text = str
            setTextColor(SizeConfig.mainTextColor)
            textSize = SizeConfig.sizeSmall
            val padding = context.dip(10)
            setPadding(padding, padding, padding, padding)
        }.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent, 1f)

        textView {
            text = value
            gravity = Gravity.CENTER

            val cornerRadius = appContext.dip(10).toFloat()
            val drawable = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                // Eight radii, an x and y pair for each of the four corners, all 10dip, give a
                // fully rounded rectangle.
                setCornerRadii(floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                // The chip is filled with labelColor, while valueColor colours its text below.
                setColor(labelColor)
            }
            // The same drawable serves all three states, so the chip looks the same when pressed.
            setBackgroundDrawable(Backgrounds.threeState(drawable, drawable, drawable))

            setTextColor(valueColor)
            textSize = SizeConfig.sizeSmall
            val padding = context.dip(8)
            setPadding(padding, padding, padding, padding)

        }.layoutParams = LinearLayout.LayoutParams(dip(100), wrapContent)

        gravity = Gravity.CENTER_VERTICAL

        // Set on the row rather than on the text views, so a tap anywhere on the row calls l.
        setOnClickListener { l() }

    }

}

/**
 * Single-line button, full width by default, with a Backgrounds.workButton(false) background,
 * 10dip padding and 3dip vertical margins. The gravity argument places the button within a
 * LinearLayout parent, while its text is always centred.
 */
fun ViewManager.workButton(
    str: CharSequence?,
    width : Int = matchParent,
    gravity : Int = Gravity.LEFT,
    onClick : (TextView) -> Unit = {}
) : TextView = textView {
    setBackgroundDrawable(Backgrounds.workButton(false))
    setTextColor(SizeConfig.mainTextColor)
    textSize = SizeConfig.sizeSmall

    val padding = context.dip(10)
    setPadding(padding, padding, padding, padding)

    setSingleLine(true)
    ellipsize = TextUtils.TruncateAt.END
    // Written with this. so that the TextView's own gravity is set, not the parameter.
    // CENTER_VERTICAL plus CENTER_HORIZONTAL (0x10 + 0x01) equals Gravity.CENTER.
    this.gravity = Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL
    includeFontPadding = false

    layoutParams = LinearLayout.LayoutParams(width, wrapContent).apply {
        setMargins(0, context.dip(3), 0, context.dip(3))
        // Inside apply, the bare gravity resolves to the function parameter, because a parameter
        // shadows the receiver's member; this.gravity is the layout param.
        this.gravity = gravity
    }

    // The handler receives this button, so it can change its own text or state.
    setOnClickListener { onClick(this) }

    text = str
}

/**
 * Icon-font variant of workButton with no background or margins; padding is given in dip and
 * applied to all four sides.
 */
fun _LinearLayout.workIconButton(
    icon: String,
    width : Int = matchParent,
    gravity : Int = Gravity.LEFT,
    padding : Int = 0,
    onClick : (TextView) -> Unit = {}
) {
    iconView(icon) {
        val paddingPx = context.dip(padding)
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

        layoutParams = LinearLayout.LayoutParams(width, wrapContent).apply {
            this.gravity = gravity
        }

        setOnClickListener { onClick(this) }
    }
}

/**
 * A work button with a help icon overlaid at its right edge inside a FrameLayout; tapping the icon
 * shows hint in an AlertDialog.
 */
fun ViewManager.workButtonWithQ(
    str: String,
    hint : String,
    l : (TextView) -> Unit)
{
    // Filled inside the textView block so that the button can be referenced after the frame is
    // built.
    var button: TextView? = null

    frameLayout {

        button = textView {
            setBackgroundDrawable(Backgrounds.workButton(false))
            setTextColor(SizeConfig.mainTextColor)
            textSize = SizeConfig.sizeSmall

            verticalPadding = context.dip(10)
            horizontalPadding = context.dip(10)

            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL
            includeFontPadding = false

            layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                setMargins(0, context.dip(3), 0, context.dip(3))
                gravity = Gravity.LEFT
            }

            setOnClickListener { l(this) }

            text = str
        }

        // Added after the button, so the FrameLayout draws it over the button's right end; its
        // matchParent height spans the button.
        iconView("\ue63e") {
            setOnClickListener {
                // An empty hint leaves the icon inert.
                if (hint.isNotEmpty()) AlertDialog.Builder(context).setMessage(hint).show()
            }
        }.layoutParams = FrameLayout.LayoutParams(wrapContent, matchParent).apply {
            gravity = Gravity.RIGHT
        }

    }

    button!!
}

/**
 * str serves both as the glyph shown in the icon font and as the value passed to l on click.
 */
fun _LinearLayout.quanetroButton(
    str: String,
    l : (String) -> Unit
): TextView = iconView(str) {
    setOnClickListener { l(str) }
}

fun hasLocationPermission(context: Context) : Boolean {
    // checkCallingOrSelfPermission also passes when an IPC caller holds the permission. Only fine
    // location is checked, so a coarse-only grant gives false.
    val permissionCheck = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION")
    return (permissionCheck == PackageManager.PERMISSION_GRANTED)
}

/**
 * Square and undefined orientations count as not portrait.
 */
fun Context.isPortrait() =  resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Throws ClassCastException when the view's context is not a BaseActivity, such as a wrapping
 * ContextThemeWrapper.
 */
fun  View.asBaseActivity() = context as BaseActivity

fun  View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

fun  View.show() {
    visibility = View.VISIBLE
}

fun  Activity.hideKeyboard() {
    try {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from the first child of the content view, which shares the window
        // with any focused view. If that child is missing, !! throws and the catch leaves the
        // keyboard as it is.
        val currentFocus = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    } catch (e: Exception) {
    }
}

fun  ViewGroup.inflate(resource: Int): View {
    val layoutInflater = LayoutInflater.from(this.context)
    // attachToRoot is false: the parent only supplies layout params, and the caller must add the
    // returned view itself, e.g. as a RecyclerView item.
    return layoutInflater.inflate(resource, this, false)
}

fun TextInputLayout.setInputText(t: String) {
    // Does nothing when the layout has no EditText.
    editText?.setText(t)
}

fun TextInputLayout.hasInputText() : Boolean {
    // Requires the EditText built by textInputLayout, since !! throws otherwise; text made only of
    // whitespace counts as input.
    if (editText!!.text.isNotEmpty()) {
        return true
    } else {
        // On empty input the layout shows the fieldEmpty string as its error; this function never
        // clears that error.
        error = BaseSingletone.strings().fieldEmpty()
        return false
    }
}

fun TextInputLayout.getInputText() : String {
    return editText!!.text.toString()
}
fun TextInputLayout.inputFloat() : Float? {
    // Null means the field was empty and now shows an error; otherwise the text is passed to
    // parseFloatOrZero.
    return if (hasInputText()) getInputText().parseFloatOrZero() else null
}

fun ViewManager.selectLine(
    isMultiSelect : Boolean = false,
    spaceBefore : Boolean = false,
    init: VSelectLine.() -> Unit = {}
): VSelectLine {
    // With theme 0, ankoView creates the view with the parent's context, runs init, and then adds
    // the view to the parent.
    return ankoView({ VSelectLine(it, isMultiSelect, spaceBefore) }, theme = 0, init = init)
}

fun ViewManager.detailLine(
    init: VDetailLine.() -> Unit = {}
): VDetailLine {
    return ankoView({ VDetailLine(it) }, theme = 0, init = init)
}

/**
 * initValues is a plain function type here, and Kotlin accepts it where settingLine expects one
 * with a VSettingLine receiver; the title is always null.
 */
fun _LinearLayout.settingLineWithClick(
    initValues : (VSettingLine) -> Unit,
    l : (View) -> Unit
) = settingLine(initValues,null,l)

fun _LinearLayout.settingText(text: String, onClick : ((View) -> Unit)?) {
    // Shows only the header text and hides the detail part; a null onClick still installs a
    // listener, which then does nothing.
    settingLine({ vHeader.text = text; vDetail.hide() }, null) { onClick?.invoke(it) }
}

/**
 * All inputs go to the VSettingLine constructor, and the trailing init lambda is empty.
 */
fun _LinearLayout.settingLine(
    initValues : VSettingLine.() -> Unit,
    title: CharSequence? = null,
    onClick : (View) -> Unit
) : VSettingLine = ankoView({ VSettingLine(it, initValues, title, onClick) }, theme = 0) {}

fun ViewManager.recyclerView(
    init: RecyclerView.() -> Unit
) : RecyclerView {
    // init runs before the RecyclerView is added, so the adapter and layout manager can be set
    // there.
    return ankoView({ RecyclerView(it) }, theme = 0, init = init)
}

fun ViewManager.divider(
    margin : Int = 0
) : View = view {
    // One dip high, full width.
    layoutParams = ViewGroup.LayoutParams(matchParent, context.dip(1))
    setBackgroundColor(SizeConfig.dividerColor)
    // A margin of 0 leaves the horizontal padding unset.
    if (margin != 0) {
        horizontalPadding = context.dip(margin)
    }
}

/**
 * A 1dip line pinned within a FrameLayout by gravity, e.g. Gravity.BOTTOM for the bottom edge; its
 * padding is fixed at 10dip.
 */
fun FrameLayout.gravityDivider(gravity: Int) {
    view {
        layoutParams = FrameLayout.LayoutParams(matchParent, context.dip(1)).apply {
            this.gravity = gravity
        }

        setBackgroundColor(SizeConfig.dividerColor)

        horizontalPadding = context.dip(10)
    }
}

/**
 * Like divider, but with thinDividerColor and no padding option.
 */
fun _LinearLayout.thinDivider() {
    view {
        layoutParams = ViewGroup.LayoutParams(matchParent, context.dip(1))
        setBackgroundColor(SizeConfig.thinDividerColor)
    }
}

/**
 * Returns the created switch line; backgroundId and onChanged are passed through to its
 * constructor.
 */
fun ViewManager.switchLine(
    header: String,
    backgroundId : Int = 0,
    onChanged : (backgroundId : Int) -> Unit = {}
) : VSwitchLine = ankoView({ VSwitchLine(it, header, backgroundId, onChanged) }, theme = 0) {}

/**
 * Constructs the badge view from the drawable, the optional title and a font size that defaults to
 * SizeConfig.sizeLarge, then runs init.
 */
fun ViewManager.dopIcon(
    drawableRes : Int,
    title : String? = null,
    fontSize: Float = SizeConfig.sizeLarge,
    init: CountBadgeView.() -> Unit = {}
) : CountBadgeView = ankoView({ CountBadgeView(it, drawableRes, title, fontSize) }, theme = 0, init = init)

fun ViewManager.fareIcon(
    drawableRes : Int,
    title : String?,
    fontSize: Float = SizeConfig.sizeLarge,
    init: SelectableIconView.() -> Unit = {}
) : SelectableIconView = ankoView({ SelectableIconView(it, drawableRes, title, fontSize) }, theme = 0, init = init)

/**
 * The default glyph goes to iconView, and the text is centred both ways before init runs.
 */
fun _LinearLayout.iconToolbarView(
    icon: String = "\ue63b",
    init: TextView.() -> Unit = {}
) : TextView = iconView(icon) {
    gravity = Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL

    init()

}

/**
 * The inner layout's orientation follows the scroll axis, so init adds children along the
 * direction that scrolls.
 */
fun _LinearLayout.scrollContainer(isHorizontal : Boolean, init: _LinearLayout.() -> Unit) {
    if (isHorizontal) horizontalScrollView {
        linearLayout {
            orientation = LinearLayout.HORIZONTAL
            init()
        }
    } else scrollView {
        linearLayout {
            orientation = LinearLayout.VERTICAL
            init()
        }
    }
}

fun ViewManager.iconView(
    icon: CharSequence,
    init: TextView.() -> Unit
) : TextView = textView {
    // The icon glyphs need TaxiFont to render; a single line with no font padding keeps the icon
    // tight in its box.
    typeface = TaxiFont.typeface
    maxLines = 1
    includeFontPadding = false
    text = icon

    init()
}

fun _FrameLayout.zeroCounterView(
    init: AppCompatTextView.() -> Unit
) : AppCompatTextView = ankoView({ AppCompatTextView(it) }, theme = 0) {
    // Set before init, so the caller can replace the starting count.
    text = "0"

    init()
}

fun _FrameLayout.questionView(hint: CharSequence?) {
    iconView("\ue63e") {
        // Unlike workButtonWithQ, the dialog opens even when the hint is null or empty.
        setOnClickListener { AlertDialog.Builder(context).setMessage(hint).show() }
    }
}

fun _LinearLayout.infoText(hint: String) {
    // Same as questionView, but for a LinearLayout parent and a non-null hint; an empty hint still
    // opens the dialog.
    iconView("\ue63e") {
        setOnClickListener { AlertDialog.Builder(context).setMessage(hint).show() }
    }
}

/**
 * Base page: a FrameLayout below the header, filled with the page background colour.
 */
fun ViewManager.fragmentLayout(
    init: _FrameLayout.() -> Unit
) {
    frameLayout {
        // The top padding equals BaseActivity.headerHeight; the cast throws if the context is another
        // type.
        setPadding(0, (context as BaseActivity).headerHeight, 0, 0)
        // A clickable root consumes taps, so they don't fall through to views stacked beneath this
        // page.
        isClickable = true
        setBackgroundColor(SizeConfig.pageBackgroundColor)

        init()
    }
}

/**
 * A page with a vertical column holding a scrolling area built by saveLambda and a save button
 * under it whose click calls listener.
 */
fun FrameLayout.fragmentSaveLayout(
    listener : () -> Unit,
    saveLambda : _LinearLayout.() -> Unit
) {
    frameLayout {

        linearLayout {

            orientation = LinearLayout.VERTICAL

            setPadding(0, (context as BaseActivity).headerHeight, 0, 0)

            isClickable = true
            setBackgroundColor(SizeConfig.pageBackgroundColor)

            // The scroll area takes weight 1 in the column, so it fills the height left above the
            // save button, which stays at the bottom.
            scrollView {
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    saveLambda()
                }.layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent)
            }.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1F)

            // The label is BaseSingletone.strings().save(), and the button fills the width by
            // workButton's default.
            workButton(BaseSingletone.strings().save(), onClick = { listener() })
        }
    }
}

/**
 * Like fragmentSaveLayout, except that mainLambda fills the scrolling area and saveLambda builds
 * the bottom row itself, with no button added here.
 */
fun FrameLayout.fragmentLinearLayout(
    formName: String?,
    listener : (() -> Unit)?,
    mainLambda : _LinearLayout.() -> Unit,
    saveLambda : _LinearLayout.() -> Unit
) {
    frameLayout {

        linearLayout {

            orientation = LinearLayout.VERTICAL

            setPadding(0, (context as BaseActivity).headerHeight, 0, 0)

            isClickable = true
            setBackgroundColor(SizeConfig.pageBackgroundColor)

            scrollView {

                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    mainLambda()
                }.layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent)
            }.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1F)

            linearLayout {
                saveLambda()
            }

        }

        // optional toolbar icon in the top right corner
        if (formName != null) {
            // Added after the column, so it is drawn on top at the frame's top right, over the
            // column's header padding. formName is the glyph shown, and a null listener makes the
            // icon do nothing.
            iconView(formName) {
                setOnClickListener { listener?.invoke() }
            }.layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.RIGHT
            }
        }
    }
}

/**
 * Accent-coloured small text; str may be null.
 */
fun _LinearLayout.textViewAccent(
    str: String?,
    init: TextView.() -> Unit
): TextView = textView {
    text = str
    setTextColor(SizeConfig.accentColor)
    textSize = SizeConfig.sizeSmall
    init()
}

fun _FrameLayout.cropImageView(
    cornerRadiiDP: Float,
    init: CropImageView.() -> Unit = {}): CropImageView {
    // The 0 is the theme argument, passed by position.
    return ankoView({ CropImageView(it,cornerRadiiDP) },0, init)
}

/**
 * JvmName is needed because this top-level function has the same JVM signature as the extension
 * textViewMain, which also compiles to a static method that takes the ViewManager first.
 */
@JvmName("textViewMainIn")
fun textViewMain(parent: ViewManager, str: CharSequence, init: TextView.() -> Unit = {}): TextView = parent.textViewMain(str, init)

/** Main text centred, as the title of a dialog or a block. */
fun ViewManager.dialogTitle(str: CharSequence, init: TextView.() -> Unit = {}): TextView = textViewMain(str) {
    // Centring is added on top of textViewMain's styling, and init still runs last.
    gravity = Gravity.CENTER
    init()
}

/** A line of styled secondary text indented under a detail line, e.g. one tariff's share. */
fun ViewManager.textLine(span: CharSequence, init: TextView.() -> Unit = {}): TextView = textViewSecond(span) {
    // A 20dip left indent and a 2dip bottom gap; top and right padding stay 0.
    setPadding(context.dip(20), 0, 0, context.dip(2))
    init()
}

/**
 * Needs no JvmName, because its name differs from textLine.
 */
fun spannedLine(parent: ViewManager, span: CharSequence): TextView = parent.textLine(span)

/** A page under the header whose content is a scrolling vertical column. */
fun ViewManager.topInsetLayout(init: (_LinearLayout) -> Unit) = fragmentLayout {
    // The column is handed to init as an argument, not as its receiver.
    scrollView {
        linearLayout {
            orientation = LinearLayout.VERTICAL
            init(this)
        }.layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent)
    }
}

/**
 * Same clash as with textViewMain: detailLine(ViewManager, Function1) would match the extension's
 * JVM signature.
 */
@JvmName("detailLineIn")
fun detailLine(parent: ViewManager, init: VDetailLine.() -> Unit): VDetailLine = parent.detailLine(init)

@JvmName("dividerIn")
fun divider(parent: ViewManager, margin: Int = 0): View = parent.divider(margin)

/** Divider drawn as a dashed line; a non-zero margin sets its horizontal padding like divider's. */
fun ViewManager.dashedHeightDivider(margin : Int = 0) : View = view {
    // A 3dip-high box with a 1dip stroke in 4dip dashes and 4dip gaps; GradientDrawable draws a
    // LINE shape across the middle of its bounds.
    layoutParams = ViewGroup.LayoutParams(matchParent, context.dip(3))
    background = GradientDrawable().apply {
        shape = GradientDrawable.LINE
        setStroke(context.dip(1), SizeConfig.dividerColor, context.dip(4).toFloat(), context.dip(4).toFloat())
    }
    // Dashes of a line shape are drawn only in software.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    if (margin != 0) {
        horizontalPadding = context.dip(margin)
    }
}

/**
 * A property whose name starts with "is" gets a JVM getter named isPortrait, which would clash
 * with the function isPortrait(Context), so the getter is renamed.
 */
@get:JvmName("isPortraitValue")
val Context.isPortrait: Boolean get() = isPortrait()

/**
 * Static forms that take the view explicitly, renamed for the same signature clash as above.
 */
@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("showView")
fun show(view: View) = view.show()

/**
 * Keeps the extension's side effect of setting the error on empty input.
 */
@JvmName("hasInputTextIn")
fun hasInputText(layout: TextInputLayout): Boolean = layout.hasInputText()

/**
 * Static form with the FrameLayout passed first; the divider's padding stays 10dip.
 */
@JvmName("gravityDividerIn")
fun gravityDivider(parent: FrameLayout, gravity: Int) = parent.gravityDivider(gravity)

// Static call forms with a defaults mask (bit n set: parameter n after the parent takes its default).

/** workButton(parent, text, width, onClick, mask): bit 1 keeps the default width; the gravity stays default. */
@JvmName("workButtonMasked")
fun workButton(parent: ViewManager, str: CharSequence?, width: Int, onClick: (TextView) -> Unit, mask: Int): TextView =
    parent.workButton(str, if ((mask and 2) != 0) matchParent else width, onClick = onClick)

/** textInputLayout(parent, hint, inputType, imeOptions, weight, rightMargin, init, mask). */
@JvmName("textInputLayoutMasked")
fun textInputLayout(
    parent: ViewManager,
    hintText: String,
    inputType: Int,
    imeOptions: Int,
    weight: Float,
    rightMargin: Float,
    init: (TextInputLayout.() -> Unit)?,
    mask: Int
): TextInputLayout = parent.textInputLayout(
    hintText,
    if ((mask and 2) != 0) InputType.TYPE_CLASS_TEXT else inputType,
    if ((mask and 4) != 0) EditorInfo.IME_ACTION_NEXT else imeOptions,
    if ((mask and 8) != 0) 0F else weight,
    if ((mask and 16) != 0) 0F else rightMargin,
    if ((mask and 32) != 0 || init == null) ({}) else init
)

