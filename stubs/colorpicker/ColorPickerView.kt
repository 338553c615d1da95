// Stand-in for the colour picker views ColorPickerView and LightnessSlider (package colorpicker,
// a colour picker library not served here), used by FPalitraEditor: a hue/saturation wheel picked
// by touch, and a lightness (HSV value) slider bound to it. Only the members FPalitraEditor calls;
// the two views talk to each other through internal members.
package colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/** A square view holding a colour wheel: the angle picks the hue, the distance from the centre the saturation. */
class ColorPickerView(context: Context) : View(context) {

    /** hue, saturation, value of the chosen colour; the value comes from the slider. */
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private var slider: LightnessSlider? = null
    private val wheel = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shade = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f }

    val color: Int
        get() = Color.HSVToColor(hsv)

    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        slider?.setColor(color)
        invalidate()
    }

    /** Binds the slider: it shows this colour, and moving it sets this colour's lightness. */
    fun setLightnessSlider(slider: LightnessSlider) {
        this.slider = slider
        slider.picker = this
        slider.setHueSaturation(hsv[0], hsv[1], hsv[2])
    }

    internal fun setLightness(value: Float) {
        hsv[2] = value
        invalidate()
    }

    private val radius get() = min(width, height) / 2f - mark.strokeWidth * 3

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val side = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            (240 * resources.displayMetrics.density).toInt() else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(side, side)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
        val sweep = SweepGradient(w / 2f, h / 2f, hues, null)
        val white = RadialGradient(w / 2f, h / 2f, radius.coerceAtLeast(1f), Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP)
        wheel.shader = ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, wheel)
        shade.color = Color.argb(((1 - hsv[2]) * 255).toInt(), 0, 0, 0)
        canvas.drawCircle(cx, cy, radius, shade)
        val angle = Math.toRadians(hsv[0].toDouble())
        mark.color = if (hsv[2] > 0.5f) Color.BLACK else Color.WHITE
        canvas.drawCircle(cx + (cos(angle) * hsv[1] * radius).toFloat(), cy + (sin(angle) * hsv[1] * radius).toFloat(),
            mark.strokeWidth * 2, mark)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val dx = event.x - width / 2f
                val dy = event.y - height / 2f
                hsv[0] = ((Math.toDegrees(atan2(dy, dx).toDouble()) + 360) % 360).toFloat()
                hsv[1] = (hypot(dx, dy) / radius).coerceIn(0f, 1f)
                slider?.setHueSaturation(hsv[0], hsv[1], hsv[2])
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}

/** A bar from black to the picker's colour at full lightness; the handle's place is the lightness. */
class LightnessSlider(context: Context, color: Int) : View(context) {

    internal var picker: ColorPickerView? = null
    private val hsv = FloatArray(3).also { Color.colorToHSV(color, it) }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG)
    private val handle = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f }

    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        invalidate()
    }

    internal fun setHueSaturation(hue: Float, saturation: Float, value: Float) {
        hsv[0] = hue
        hsv[1] = saturation
        hsv[2] = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = handle.strokeWidth * 2
        val full = Color.HSVToColor(floatArrayOf(hsv[0], hsv[1], 1f))
        bar.shader = LinearGradient(inset, 0f, width - inset, 0f, Color.BLACK, full, Shader.TileMode.CLAMP)
        canvas.drawRect(inset, inset, width - inset, height - inset, bar)
        val x = inset + hsv[2] * (width - 2 * inset)
        handle.color = if (hsv[2] > 0.5f) Color.BLACK else Color.WHITE
        canvas.drawRect(x - inset, handle.strokeWidth / 2, x + inset, height - handle.strokeWidth / 2, handle)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val inset = handle.strokeWidth * 2
                hsv[2] = ((event.x - inset) / (width - 2 * inset).coerceAtLeast(1f)).coerceIn(0f, 1f)
                picker?.setLightness(hsv[2])
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
