/*
 * Crop screen: injectView shows the image at filePath in a CropImageView, with progress shown
 * until ImageLoadListener reports the load. startCrop copies the view's relative crop bounds into
 * CropParams and decodes the file again through CropTransformation at outputSize. It then saves
 * the result with saveImageFile inside a Single run through ioToMain. On success the saved
 * TextHolder and requestId go into extras and the fragment closes; on failure a toast is shown.
 */
package taxo.base.ui.gallery

import android.widget.FrameLayout
import taxo.base.ioToMain
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import taxo.base.AbstractFragment
import taxo.base.BaseSingletone
import taxo.base.fragmentLayout
import taxo.base.views.CropImageView
import taxo.base.views.CropParams
import taxo.base.views.CropTransformation
import taxo.base.views.CropType

class FCrop(private var filePath: String, var aspectRatio: Float, private val requestId: Int, private val outputSize: Float, val isRatioSelectable: Boolean) : AbstractFragment(BaseSingletone.strings().cropImage(), true) {
    override fun injectView(layout: FrameLayout) {
        // The crop view, the ratio buttons and the Crop button.
        layout.fragmentLayout(CropLayout(this))
        val progressMessage = BaseSingletone.strings().loadingInfo()
        activity?.showProgress(progressMessage)
        // vCrop is lateinit, so it has to be assigned before this point or the access throws;
        // clearing drops any earlier Glide request bound to the view.
        Glide.with(activity!!).clear(vCrop)
        // Both Glide caches are bypassed, so the file is decoded from disk on every load.
        Glide.with(activity!!).asBitmap().load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).listener(ImageLoadListener(this)).into(vCrop)
    }

    override fun allowsDrawer(): Boolean {
        activity?.replaceFragment(this)
        return true
    }

    lateinit var vCrop: CropImageView

    fun getRequestId() = requestId

    fun startCrop() {
        val progressMessage = BaseSingletone.strings().process()
        activity?.showProgress(progressMessage)
        val cropParams = CropParams(CropType.SQUARE)
        cropParams.left = vCrop.relativeLeft
        cropParams.top = vCrop.relativeTop
        cropParams.width = vCrop.relativeWidth
        cropParams.height = vCrop.relativeHeight

        val target = Glide.with(activity!!).asBitmap().load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .transform(CropTransformation(activity!!, cropParams, outputSize)).submit()
        val single = Single.create<TextHolder> { emitter ->
            val bitmap = target.get()
            emitter.onSuccess(saveImageFile(activity!!, bitmap))
            // Recycled only after saveImageFile has written it.
            bitmap.recycle()
        }
        ioToMain(single).subscribe(
            Consumer<TextHolder> {
                notifyActivity()
                setStateReady()
                // Extras are filled before close(), so the screen below gets the new crop.
                extras["crop_item"] = it
                extras["requestId"] = getRequestId()
                close()
            },
            Consumer<Throwable> {
                // close() is not called here, so the screen stays open and the user can retry the
                // crop.
                notifyActivity()
                showToast(BaseSingletone.strings().imageProcessingError())
            })
    }
}
