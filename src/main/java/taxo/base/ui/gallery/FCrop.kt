package taxo.base.ui.gallery

import android.widget.FrameLayout
import taxo.base.ioToMain
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import taxo.base.AbstractFragment
import taxo.base.AppAccessors
import taxo.base.BaseSingletone
import taxo.base.fragmentLayout
import taxo.base.views.CropImageView
import taxo.base.views.CropParams
import taxo.base.views.CropTransformation
import taxo.base.views.CropType

/**
 * Shows the image at filePath for cropping. The result is stored in extras under "crop_item" and
 * "requestId".
 */
class FCrop(private var filePath: String, internal var scale: Float, private val requestId: Int, private val ratio: Float, internal val isCameraEnabled: Boolean) : AbstractFragment(AppAccessors.strings().cropImage(), true) {
    override fun injectView(layout: FrameLayout) {
        // The crop view, the ratio buttons and the Crop button.
        layout.fragmentLayout(CropLayoutLambda(this))
        val messageStub = BaseSingletone.instance().loadingInfo()
        // Progress is shown before loading. ImageLoadListener calls notifyActivity() whether the
        // load fails or succeeds.
        activity?.showProgress(messageStub)
        // Cancels any earlier request on vCrop before the new load targets it.
        Glide.with(activity!!).clear(vCrop)
        Glide.with(activity!!).asBitmap().load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).listener(ImageLoadListener(this)).into(vCrop)
    }

    override fun allowsDrawer(): Boolean {
        activity?.replaceFragment(this)
        return true
    }

    lateinit var vCrop: CropImageView
    /** The crop view under the name the layout builder assigns it by. */
    var cropView: CropImageView
        get() = vCrop
        set(value) { vCrop = value }

    fun getScale(): Float = this.scale
    fun getRequestId() = requestId
    fun isCameraEnabled(): Boolean = isCameraEnabled

    fun startCrop() {
        val messageStub = BaseSingletone.instance().process()
        activity?.showProgress(messageStub)
        val cropParams = CropParams(CropType.SQUARE)
        // The crop rectangle is read from the view in relative units at the moment startCrop runs.
        cropParams.left = vCrop.getRelativeLeft()
        cropParams.top = vCrop.getRelativeTop()
        cropParams.width = vCrop.getRelativeWidth()
        cropParams.height = vCrop.getRelativeHeight()

        val target = Glide.with(activity!!).asBitmap().load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .transform(CropTransformation(activity!!, cropParams, ratio)).submit()
        val single = Single.create<ImageFile> { emitter ->
            val bitmap = target.get()
            emitter.onSuccess(ImageFile(activity!!, bitmap))
            // Recycled only after ImageFile has been built from it.
            bitmap.recycle()
        }
        ioToMain(single).subscribe(
            Consumer<ImageFile> {
                notifyActivity()
                setStateReady()
                // Extras are filled before refresh(), so the refresh sees the new crop.
                extras["crop_item"] = it
                extras["requestId"] = getRequestId()
                refresh()
            },
            Consumer<Throwable> {
                notifyActivity()
                // On failure extras stay unchanged and only a toast is shown.
                showToast(BaseSingletone.instance().imageProcessingError())
            })
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }
}
