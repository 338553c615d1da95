/*
 * Fills a frame with the fragment's RecyclerView grid: 10 dp padding, a fixed size, the default
 * item animator and a grid layout. The column count is read once, when the layout is built, from
 * the activity's orientation.
 */
package taxo.base.ui.gallery

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.dip
import taxo.base.isPortrait
import taxo.base.recyclerView

/**
 * Builds the video grid into owner.vList with three columns in portrait and five in landscape.
 * Unlike FGallery, it adds no spacing decoration.
 */
class VideoGalleryLayout(private val owner: FVideoGallery) : (_FrameLayout) -> Unit {
    override fun invoke(layout: _FrameLayout) {
        // The new RecyclerView is stored on the owner, so the fragment can reach the grid later.
        owner.vList = layout.recyclerView {
            // 10 dp is converted to pixels for this display and used on all four sides.
            val padding = context.dip(10)
            setPadding(padding, padding, padding, padding)
            // Declares that adapter changes do not change the RecyclerView's own size, so it need
            // not remeasure itself on each change.
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // Throws if the owner has no activity when the layout is built.
            layoutManager = GridLayoutManager(context, if (owner.activity!!.isPortrait()) 3 else 5)
        }
    }
}
