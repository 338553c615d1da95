/*
 * Orders track points by ascending timeMs: 100 against 200 gives -1, and equal times give 0.
 */
package taxo.metr.math

import app.quanetro.TrackPoint

object TrackPointTimeComparator : Function2<TrackPoint, TrackPoint, Int> {
    override fun invoke(p1: TrackPoint, p2: TrackPoint) =
        when {
            p1.timeMs < p2.timeMs -> -1
            p1.timeMs > p2.timeMs -> 1
            else -> 0
        }
}
