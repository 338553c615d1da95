/*
 * Prepares a frame for a map: it clears the padding and sets a fixed view id, so the frame can be
 * found by that id.
 */
package taxo.base.ui.statistic

import org.jetbrains.anko._FrameLayout

internal object MapContainer : (_FrameLayout) -> Unit {
    override fun invoke(layout: _FrameLayout) {
            layout.setPadding(0, 0, 0, 0)
            // The id is a fixed literal, so every layout set up here gets the same id.
            layout.id = 6789
    }
}
