/*
 * Shows one bitmap behind a fixed crop frame that the user can pan, fling, pinch and double-tap,
 * and reports the framed region as fractions of the bitmap. Touch events feed a
 * ScaleGestureDetector and a GestureDetectorCompat, whose callbacks only change scale, offsetX and
 * offsetY and ask for a redraw. computeScroll steps the OverScroller fling and the EasingAnimator
 * double-tap zoom once per frame. onDraw brings the state back into line: it rebuilds the crop
 * frame and viewRect from the canvas size, derives minScale and maxScale, and clamps scale and
 * offsets so the bitmap covers the frame. It then draws the bitmap clipped to the frame, with a
 * thirds grid over it. The relative* getters read this state, so they reflect the last drawn
 * frame.
 */
package taxo.base.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import android.widget.OverScroller

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import app.localization.SizeConfig

import kotlin.math.max
import kotlin.math.min

class CropImageView(context: Context, private val aspectRatio: Float = 1f) : ImageView(context),
  ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {


  /**
   * Set by setImageBitmap so the next onDraw puts the bitmap in the middle of the allowed offset
   * range instead of at offset 0; it is cleared after that one draw.
   */
  private var needsCentering = false

  private var spanX = 0f

  private var bitmap: Bitmap? = null

  private var cropType: CropType = CropType.SQUARE
  /**
   * Share of the canvas side used by the PORTRAIT and LANDSCAPE crop frames.
   */
  private val cropRatio = 0.56f

  // Crop rectangle relative to the bitmap size (unscaled by bitmap size when there is no bitmap)
  val relativeHeight: Float
    get() {
      // viewRect is filled only in onDraw, so before the first draw these getters return 0.
      // Dividing by scale turns screen pixels into bitmap pixels, and dividing by the bitmap size
      // gives a fraction: a 500 px frame at scale 2 spans 250 bitmap pixels, which is 0.25 of a
      // 1000 px wide bitmap.
      val value = viewRect.height() / scale
      val bmp = bitmap ?: return value
      return value / bmp.height
    }
  val relativeWidth: Float
    get() {
      val value = viewRect.width() / scale
      val bmp = bitmap ?: return value
      return value / bmp.width
    }
  val relativeLeft: Float
    get() {
      // offsetX is where the bitmap's left edge sits on screen, so the frame's left minus offsetX
      // is how far into the scaled bitmap the frame starts. For example, frame left 0, offsetX
      // −300 and scale 2 give 150 bitmap pixels.
      val value = (viewRect.left - offsetX) / scale
      val bmp = bitmap ?: return value
      return value / bmp.width
    }
  val relativeTop: Float
    get() {
      val value = (viewRect.top - offsetY) / scale
      val bmp = bitmap ?: return value
      return value / bmp.height
    }

  // Image state
  private var offsetX = 0f
  /**
   * Screen position of the bitmap's top-left corner; onDraw applies it as a translation after
   * scaling.
   */
  private var offsetY = 0f
  // Gesture
  private val scaleDetector = ScaleGestureDetector(context, this)
  private val gestureDetector = GestureDetectorCompat(context, this)

  private val scroller = OverScroller(context)
  /**
   * Drives the double-tap zoom; its scale is an increment that computeScroll applies as a factor
   * of 1 + scale on each frame.
   */
  private val flingAnimator = EasingAnimator()
  /**
   * Fixed screen point of the double-tap zoom, taken from the tap position.
   */
  private val focusPoint = PointF()
  /**
   * Copy of cropRect taken in each onDraw; both the relative* getters and the grid read it.
   */
  private val viewRect = RectF()
  private val cropRect = RectF()

  private var scale = 1f
  private var minScale = 1f
  private var maxScale = 4f
  private val drawMatrix = Matrix()

  private val bitmapPaint = Paint()
  private val gridPaint = Paint()
  private val gridStrokeWidth = 3f


  override fun computeScroll() {
    super.computeScroll()

    var needsInvalidate = false

    // computeScrollOffset returns true while the fling started in onFling is still moving. The
    // view is invalidated again only while the fling or the zoom animation runs, so the per-frame
    // loop stops once both end.
    if (scroller.computeScrollOffset()) {
      offsetX = scroller.currX.toFloat()
      offsetY = scroller.currY.toFloat()

      needsInvalidate = true
    }

    if (flingAnimator.update()) {
      // Each frame multiplies scale by slightly more than 1 about the tap point, so the zoom
      // compounds over the whole animation.
      applyZoom(1f + flingAnimator.scale, focusPoint.x, focusPoint.y)
      needsInvalidate = true
    }

    if (needsInvalidate) {
      ViewCompat.postInvalidateOnAnimation(this)
    }
  }


  // Gesture detectors
  override fun onDoubleTap(e: MotionEvent): Boolean {
    flingAnimator.cancel()
    // The zoom centres on the tap point; start resets the animator's clock, and computeScroll
    // applies the zoom frame by frame.
    focusPoint.apply { set(e.x, e.y) }
    flingAnimator.start()
    ViewCompat.postInvalidateOnAnimation(this)
    return true
  }

  override fun onDoubleTapEvent(e: MotionEvent): Boolean {
    return false
  }

  override fun onDown(e: MotionEvent): Boolean {
    // Stops a running fling so a new touch holds the image still. Returning true lets the detector
    // go on to report scroll and fling for this gesture.
    scroller.forceFinished(true)
    ViewCompat.postInvalidateOnAnimation(this)
    return true
  }

  override fun onFling(
    e1: MotionEvent?,
    e2: MotionEvent,
    velocityX: Float,
    velocityY: Float,
  ): Boolean {
    // Any earlier fling is stopped, so the new one starts from the current offsets.
    scroller.forceFinished(true)
    // The fling runs within the offsets onDraw allows: the bitmap keeps covering the frame.
    bitmap?.let { bmp ->
      scroller.fling(offsetX.toInt(), offsetY.toInt(), velocityX.toInt(), velocityY.toInt(),
        (cropRect.right - bmp.width * scale).toInt(), cropRect.left.toInt(),
        (cropRect.bottom - bmp.height * scale).toInt(), cropRect.top.toInt())
    }
    ViewCompat.postInvalidateOnAnimation(this)
    return true
  }

  override fun onLongPress(e: MotionEvent) {
  }

  override fun onScale(detector: ScaleGestureDetector): Boolean {
    spanX = detector.currentSpanX
    val x = detector.focusX
    val y = detector.focusY
    // scaleFactor is relative to the previous onScale call, so applyZoom multiplies it into the
    // running scale.
    applyZoom(detector.scaleFactor, x, y)
    ViewCompat.postInvalidateOnAnimation(this)

    return true
  }

  override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
    return true
  }

  override fun onScaleEnd(detector: ScaleGestureDetector) {
  }

  override fun onScroll(
    e1: MotionEvent?,
    e2: MotionEvent,
    distanceX: Float,
    distanceY: Float,
  ): Boolean {
    // distanceX and distanceY are the old position minus the new one, so they are subtracted to
    // make the image follow the finger.
    offsetX += -distanceX
    offsetY += -distanceY
    ViewCompat.postInvalidateOnAnimation(this)
    return true
  }

  override fun onShowPress(e: MotionEvent) {}

  override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
    return false
  }

  override fun onSingleTapUp(e: MotionEvent): Boolean {
    return false
  }


  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Both detectors see every event, the scale detector first. The event counts as handled if
    // either detector uses it.
    val scaleHandled = scaleDetector.onTouchEvent(event)
    val gestureHandled = gestureDetector.onTouchEvent(event)
    return gestureHandled || scaleHandled || super.onTouchEvent(event)
  }

  /**
   * Resets zoom and offsets. The next onDraw recomputes minScale for the new bitmap, raises scale
   * to at least that value, and centres the image.
   */
  override fun setImageBitmap(bitmap: Bitmap?) {
    this.bitmap = bitmap
    minScale = 1f
    scale = minScale
    offsetX = 0f
    offsetY = 0f

    needsCentering = true
    invalidate()
  }

  override fun setImageDrawable(drawable: Drawable?) {
    // A drawable that is not a BitmapDrawable gives a null bitmap, after which onDraw draws
    // nothing.
    val bitmap = (drawable as? BitmapDrawable)?.bitmap
    setImageBitmap(bitmap)
  }


  override fun setImageResource(resId: Int) {
    // A resource id of 0 or below is treated as no image.
    val bitmap = if (resId > 0) {
      BitmapFactory.decodeResource(resources, resId)
    }
    else {
      null
    }
    setImageBitmap(bitmap)
  }


  override fun onDraw(canvas: Canvas) {
    // Without a bitmap, neither the image nor the grid is drawn, and cropRect, viewRect and the
    // scale limits keep their last values.
    val bmp = bitmap ?: return
    if (cropType == CropType.PORTRAIT) {
      // Portrait crop
      val h = canvas.height * cropRatio
      val w = (canvas.width - h) * .5f
      cropRect.set(w, 0f, w + h, canvas.height.toFloat())
    }
    else if (cropType == CropType.LANDSCAPE) {
      // Landscape crop
      val w = canvas.width * cropRatio
      val h = (canvas.height - w) * .5f
      cropRect.set(0f, h, canvas.width.toFloat(), h + w)
    }
    else if (cropType == CropType.SQUARE) {
      // Square crop
      var w = canvas.width.toFloat()
      // The SQUARE frame uses the full width with height = width × aspectRatio, shrinks to the
      // full height if that is too tall, and is then centred. On a 1080×1920 canvas with
      // aspectRatio 1 this gives 1080×1080 at y = 420.
      var h = w * aspectRatio
      if (h > canvas.height) {
        h = canvas.height.toFloat()
        w = h / aspectRatio
      }
      val y = (canvas.height - h) / 2f
      val x = (canvas.width - w) / 2f
      cropRect.set(x, y, x + w, y + h)
    }
    else {
      // Fullscreen
      cropRect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
    }
    viewRect.set(cropRect)

    val cs = canvas.saveCount
    // The clip covers only the bitmap draw; restoreToCount below removes it before the grid is
    // drawn.
    canvas.save()
    canvas.clipRect(cropRect)

    // Compute min/max scale

    if (cropType == CropType.FULLSCREEN) {
      // FULLSCREEN divides the canvas's longer side by the bitmap width when the canvas is wider,
      // and by the bitmap height otherwise.
      minScale = max(canvas.width.toFloat(),
                     canvas.height.toFloat()) / if (canvas.width > canvas.height) bmp.width else bmp.height
    }
    else if (cropType == CropType.LANDSCAPE || cropType == CropType.SQUARE) {
      // Taking the larger ratio makes the scaled bitmap cover the whole canvas in both directions:
      // a 2000×1000 bitmap on a 1080×1920 canvas gives max(0.54, 1.92) = 1.92.
      minScale = max((canvas.width.toFloat() / bmp.width), canvas.height.toFloat() / bmp.height)
    }
    else {
      // PORTRAIT fits the bitmap height to the canvas height.
      minScale = canvas.height.toFloat() / bmp.height
    }
    // The clamp that follows caps scale at minScale + maxScale, which is five times minScale; with
    // minScale 1.92 the cap is 9.6.
    maxScale = 4 * minScale

    // Compute current scale
    scale = max(minScale, min(maxScale + minScale, scale))


    // Compute view rectangle
    // and keep image inside view bounds
    if (needsCentering) {
      // This is the midpoint of the range allowed below, so the bitmap overhangs the frame equally
      // on both sides. A frame from 0 to 1080 and a scaled width of 2000 give (1080 − 2000 + 0) /
      // 2 = −460.
      offsetX = (cropRect.right - bmp.width * scale + cropRect.left) * .5f
    }
    // The left edge may go no further right than the frame's left, and the right edge no further
    // left than the frame's right. If the scaled bitmap is narrower than the frame, the bounds
    // cross and max returns the first bound.
    offsetX = max(cropRect.right - bmp.width * scale, min(cropRect.left, offsetX))
    if (needsCentering) {
      offsetY = (cropRect.bottom - bmp.height * scale + cropRect.top) * .5f
    }
    offsetY = max(cropRect.bottom - bmp.height * scale, min(cropRect.top, offsetY))
    needsCentering = false

    drawMatrix.reset()
    // Scaling comes first and translation second, so the offsets are in screen pixels: bitmap
    // pixel (px, py) lands at (px × scale + offsetX, py × scale + offsetY).
    drawMatrix.setScale(scale, scale)
    drawMatrix.postTranslate(offsetX, offsetY)

    canvas.drawBitmap(bmp, drawMatrix, bitmapPaint)

    canvas.restoreToCount(cs)

    // Grid lines dividing the crop rectangle into thirds
    val off = gridStrokeWidth * .5f
    // Four lines in each direction, the frame edges included, each stored as x0, y0, x1, y1, which
    // makes 16 floats.
    horizontalLines = FloatArray(16)
    // The spacing leaves room for the stroke so the outer lines sit fully inside the frame. A
    // height of 1080 with stroke 3 gives dy = 359 and lines at top + 1.5, 360.5, 719.5 and 1078.5.
    val dy = (viewRect.height() - gridStrokeWidth) / 3f
    for (i in 0..3) {
      val y = i * dy + viewRect.top + off
      horizontalLines[i * 4] = viewRect.left
      horizontalLines[i * 4 + 1] = y
      horizontalLines[i * 4 + 2] = viewRect.right
      horizontalLines[i * 4 + 3] = y
    }
    verticalLines = FloatArray(16)
    val dx = (viewRect.width() - gridStrokeWidth) / 3f
    for (i in 0..3) {
      val x = i * dx + viewRect.left + off
      verticalLines[i * 4] = x
      verticalLines[i * 4 + 1] = viewRect.top
      verticalLines[i * 4 + 2] = x
      verticalLines[i * 4 + 3] = viewRect.bottom
    }

    canvas.drawLines(horizontalLines, gridPaint)
    canvas.drawLines(verticalLines, gridPaint)
  }


  private var horizontalLines = FloatArray(0)
  private var verticalLines = FloatArray(0)

  init {
    bitmapPaint.reset()
    // Bitmap filtering smooths the image when it is drawn scaled.
    bitmapPaint.isFilterBitmap = true

    val color = SizeConfig.mainTextColor
    gridPaint.apply {
      reset()
      style = Paint.Style.STROKE
      this.color = color
      strokeWidth = gridStrokeWidth
    }
  }

  /**
   * Multiplies scale and moves the offsets so the screen point (focusX, focusY) stays over the
   * same bitmap pixel, using new offset = focus − (focus − offset) × factor. With offset 0, focus
   * 100 and factor 2, the offset becomes −100. Once scale reaches minScale + maxScale the offsets
   * are left unchanged, and onDraw then clamps both scale and offsets.
   */
  private fun applyZoom(scaleFactor: Float, focusX: Float, focusY: Float) {
    scale *= scaleFactor
    if (scale < minScale + maxScale) {
      offsetX = offsetX * scaleFactor + (1f - scaleFactor) * focusX
      offsetY = offsetY * scaleFactor + (1f - scaleFactor) * focusY
    }
  }
}
