package taxo.base.ui.gallery

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko._FrameLayout
import taxo.base.AbstractFragment
import taxo.base.EmptyStubTwo

/**
 * The video grid screen: its grid is built by FVideoGalleryInjectView, and on EmptyStubTwo it
 * asks for the storage permission (FVideoGalleryOnResume).
 */
class FVideoGallery(customTitle: String) : AbstractFragment(customTitle, true) {
    lateinit var vList: RecyclerView

    override fun injectView(layout: FrameLayout) {
        val frame = _FrameLayout(layout.context)
        layout.addView(frame)
        FVideoGalleryInjectView(this).invoke(frame)
    }

    override fun onResume() {
        super.onResume()
        helper.observe(EmptyStubTwo::class, FVideoGalleryOnResume(this))
    }
}
