/*
 * A View that draws page titles left to right, shifted so the current page sits centred.
 * setViewPager registers it as the pager's listener; onPageScrolled updates position and offset.
 * onDraw and onTouchEvent both recompute the title positions through lefts, so drawing and tapping
 * always agree. Titles are read from the adapter on every call.
 */
package taxo.metr.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The title strip above the pager: the current page's title in the middle in the highlight
 * colour, its neighbours beside it, sliding along while the pages are swiped. Tapping a title
 * opens its page.
 */
class TitlePageIndicator(context: Context) : View(context), ViewPager.OnPageChangeListener {

    /**
     * The colour of every title except the current one; setting it redraws the strip.
     */
    var textColor: Int = 0
        set(value) { field = value; invalidate() }
    var textHighlightColor: Int = 0
        set(value) { field = value; invalidate() }
    /** In pixels. */
    var textSize: Int = 0
        set(value) { field = value; paint.textSize = value.toFloat(); requestLayout() }

    /**
     * Shared by measuring, layout and drawing; its text size follows textSize.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null until setViewPager runs; with no pager there are no titles.
     */
    private var pager: ViewPager? = null
    /**
     * The page on the left of a swipe, as onPageScrolled reports it.
     */
    private var position = 0
    /**
     * How far the swipe has moved towards position + 1, from 0 to 1.
     */
    private var offset = 0f
    /**
     * The space between titles; it also adds to the height and widens the tap areas.
     */
    private val gap: Float get() = textSize.toFloat()

    fun setViewPager(pager: ViewPager) {
        // Unregisters from the previous pager, so its scrolling no longer moves this strip.
        this.pager?.removeOnPageChangeListener(this)
        this.pager = pager
        pager.addOnPageChangeListener(this)
        // Starts from the pager's current page, before any scroll callback arrives.
        position = pager.currentItem
        invalidate()
    }

    private fun titles(): List<String> {
        val adapter = pager?.adapter ?: return emptyList()
        // A null title becomes an empty string: it has no width but still gets its gaps.
        return (0 until adapter.count).map { adapter.getPageTitle(it)?.toString().orEmpty() }
    }

    /** Left edge of every title, with the current (plus the swipe offset) centred. */
    private fun lefts(titles: List<String>): FloatArray {
        val widths = titles.map { paint.measureText(it) }
        // Centres are measured from the first title's centre, which stays 0.
        val centers = FloatArray(titles.size)
        for (i in 1 until titles.size) {
            // With widths 40, 60 and 50 and a gap of 20, the centres are 0, 70 and 145.
            centers[i] = centers[i - 1] + widths[i - 1] / 2 + gap + widths[i] / 2
        }
        // The loop above does nothing for an empty list, so this return comes before any
        // centers[position] read.
        if (titles.isEmpty()) return centers
        // On the last page there is no next title, so the offset does not move anything.
        val next = if (position + 1 < titles.size) centers[position + 1] else centers[position]
        // With width 400, position 0 and offset 0.5, the shift is 200 − 35 = 165, so the lefts are
        // 145, 205 and 285.
        val shift = width / 2f - (centers[position] + (next - centers[position]) * offset)
        return FloatArray(titles.size) { centers[it] + shift - widths[it] / 2 }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = paint.fontMetrics
        // The height is one line of text, plus padding, plus one gap; the width is whatever the
        // parent offers.
        val height = (fm.descent - fm.ascent + paddingTop + paddingBottom + gap).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val titles = titles()
        val lefts = lefts(titles)
        // The highlight moves to the next title once the swipe passes halfway; for example, offset
        // 0.6 from page 2 highlights page 3.
        val current = if (offset > 0.5f) position + 1 else position
        val fm = paint.fontMetrics
        // Ascent is negative, so this centres the glyph box vertically: height 60, ascent −20 and
        // descent 6 give a baseline of 37.
        val baseline = (height - (fm.descent + fm.ascent)) / 2f
        for (i in titles.indices) {
            paint.color = if (i == current) textHighlightColor else textColor
            paint.isFakeBoldText = i == current
            canvas.drawText(titles[i], lefts[i], baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the finger lift is handled, so a drag that ends over a title also opens that title.
        if (event.action == MotionEvent.ACTION_UP) {
            val titles = titles()
            val lefts = lefts(titles)
            for (i in titles.indices) {
                // Each tap area reaches half a gap past the title on each side; neighbouring areas
                // meet, and break makes the left title win at their shared edge.
                if (event.x >= lefts[i] - gap / 2 && event.x <= lefts[i] + paint.measureText(titles[i]) + gap / 2) {
                    pager?.currentItem = i
                    break
                }
            }
        }
        // Returns true for every event, so the view keeps receiving the gesture through to
        // ACTION_UP.
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.offset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // Applied only when no swipe offset is pending; during a swipe, the scroll callbacks move
        // the strip instead.
        if (offset == 0f) {
            this.position = position
            invalidate()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
