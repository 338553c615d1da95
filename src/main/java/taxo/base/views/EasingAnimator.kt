/*
 * Produces a per-frame zoom increment for the double-tap. start begins a 200 ms run, and each
 * update call eases the increment from 0 towards 0.025 with a DecelerateInterpolator, returning
 * true while the run lasts.
 */
package taxo.base.views

import android.os.SystemClock
import android.view.animation.DecelerateInterpolator

class EasingAnimator {
  private var currentScale = 0f
  private var startTime = 0L
  private var targetScale = 0f
  private val interpolator = DecelerateInterpolator()
  private var finished = true

  val scale: Float
    get() {
      return currentScale
    }

  fun cancel() {
    finished = true
  }

  // Zoom animation
  fun start() {
    startTime = SystemClock.elapsedRealtime()
    targetScale = 0.025f
    finished = false
    currentScale = 1f
  }

  fun update(): Boolean {
    if (finished) {
      return false
    }

    var elapsedTime = SystemClock.elapsedRealtime() - startTime
    return if (elapsedTime >= 200) {
      finished = true
      currentScale = targetScale

      false
    }
    else {
      // At 100 ms the default interpolator gives 1 − 0.5² = 0.75, so the increment is 0.01875.
      val alpha = interpolator.getInterpolation(elapsedTime * 1f / 200)
      currentScale = targetScale * alpha

      true
    }
  }
}
