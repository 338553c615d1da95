/*
 * Builds the image crop screen for FCrop: a crop view filling a weighted frame, optional ratio
 * buttons over its bottom edge, and a crop button below. The crop view is stored in cropPage.vCrop
 * for the page to use. Every ratio change writes aspectRatio and replaces the fragment with
 * itself, so this builder runs again with the new ratio.
 */
package taxo.base.ui.gallery

import android.view.Gravity
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import taxo.base.BaseSingletone
import taxo.base.cropImageView
import taxo.base.workButton
import taxo.base.workIconButton

/**
 * Invoked with the fragment's root frame, and everything is added inside it.
 */
internal class CropLayout(private val cropPage: FCrop) : (_FrameLayout) -> Unit {
    override fun invoke(fragmentLayout: _FrameLayout) {
        with(fragmentLayout) {

            verticalLayout {
                // With weight 1, this frame takes the height that the crop button leaves.
                frameLayout {

                    // The aspect ratio is read only when the layout is built, so changing it requires
                    // rebuilding the fragment.
                    cropPage.vCrop = cropImageView(cropPage.aspectRatio)
                            .lparams(matchParent, matchParent)

                    // Aspect ratio buttons: 16:9, 1:1 and 9:16
                    if (cropPage.isRatioSelectable)
                        // Added after the crop view in the same frame, so the buttons are drawn
                        // over it.
                        linearLayout {

                            // Sets the ratio, then replaces the fragment with itself so the crop
                            // view is rebuilt at the new scale.
                            workIconButton("\ue642", padding = 5) { cropPage.aspectRatio = 16f / 9f; cropPage.activity?.replaceFragment(cropPage) }
                            workIconButton("\ue643", padding = 5) { cropPage.aspectRatio = 1f; cropPage.activity?.replaceFragment(cropPage) }
                            workIconButton("\ue644") { cropPage.aspectRatio = 9f / 16f; cropPage.activity?.replaceFragment(cropPage) }

                        }.lparams(wrapContent, wrapContent, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)

                }.lparams(matchParent, matchParent, 1f)

                workButton(BaseSingletone.strings.cropImage()) { cropPage.startCrop() }
            }
        }
    }

}
