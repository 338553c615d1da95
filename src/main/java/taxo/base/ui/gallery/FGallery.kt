/*
 * Image picker: a grid whose first cell is a camera tile, followed by the image paths MediaStore
 * returns, newest first, loaded inside a Single once onStateChanged(2) arrives. Tapping an image
 * posts its path as a StringHolder, and tapping the tile posts TakePhotoEvent. The observers
 * registered in onResume open FCrop for the path or start a camera capture with request code 1365.
 * onDataChanged handles that capture's result by opening FCrop on the newest file in the photo
 * directory, and MediaAdapter keeps the tile at position 0 across list updates.
 */
package taxo.base.ui.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import taxo.base.ioToMain
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.wrapContent
import taxo.base.AbstractFragment
import taxo.base.TakePhotoEvent
import taxo.base.EventBus
import taxo.base.StringHolder
import taxo.base.fragmentLayout
import taxo.base.getPhotoDirectory
import taxo.base.iconView
import taxo.base.isPortrait
import taxo.base.recyclerView
import app.localization.SizeConfig

/**
 * Grid of device images whose first cell is a camera tile; aspectRatio, requestId, outputSize and
 * ratioSelectable are passed unchanged to FCrop.
 */
class FGallery(customTitle: String, val aspectRatio: Float = 1f, val requestId: Int = 0, val outputSize: Float = 300f) : AbstractFragment(
    customTitle, true) {
    /**
     * Always false here, and handed to every FCrop this screen opens.
     */
    val ratioSelectable = false

    override fun injectView(layout: FrameLayout) {
        layout.fragmentLayout {
            vList = recyclerView {
                val padding = context.dip(10)
                setPadding(padding, padding, padding, padding)
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                // 3 columns in portrait, 5 in landscape; the cell size below divides by the same
                // count.
                layoutManager = GridLayoutManager(context, if (activity!!.isPortrait()) 3 else 5)
                addItemDecoration(GridSpacingDecoration(context.dip(10)))
            }
        }

        val size = Point()
        (layout.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        // Cell side in pixels is the screen width less four 10dp margins, split across the
        // columns: at 1080 px wide and 3 px per dp, (1080 - 4 * 30) / 3 = 320.
        val adapter = MediaAdapter(arrayListOf(), (size.x - 4 * layout.context.dip(10)) / if (activity!!.isPortrait()) 3 else 5)
        vList.adapter = adapter
    }

    override fun onDataChanged(requestCode: Int, resultCode: Int) {
        // 1365 is the request code of the camera capture started in onResume
        if (requestCode != 1365) {
            return
        }

        // A cancelled capture does nothing, leaving the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // the photo just taken is the most recently modified file of the photo directory
            val latestPhoto = activity!!.getPhotoDirectory()?.let { directory ->
                directory.listFiles(File::isFile)?.maxByOrNull { it.lastModified() }
            }

            // Null when the photo directory is unavailable, cannot be listed or holds no files.
            val path = latestPhoto?.absolutePath
            if (path != null) {
                if (!TextUtils.isEmpty(path)) {
                    // Replacing the fragment swaps the gallery for the crop screen.
                    activity?.replaceFragment(FCrop(path, aspectRatio, requestId, outputSize, ratioSelectable))
                }
            }
        }
    }

    override fun onPause() {
        activity?.onChildPaused()
    }

    override fun onStateChanged(state: Int) {
        if (state == 2) {
            // If activity or the query result is null the list stays empty, and updateItems still
            // inserts the camera tile.
            val single = Single.create<ArrayList<String>> { emitter ->
                val items = ArrayList<String>()
                activity?.contentResolver?.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media.DATA), null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )?.use { cursor ->
                    val column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    // Rows arrive in DATE_ADDED descending order, so the grid shows the newest
                    // images first.
                    while (cursor.moveToNext()) {
                        items.add(cursor.getString(column))
                    }
                }
                emitter.onSuccess(items)
            }
            ioToMain(single).subscribe(Consumer<ArrayList<String>> {
                (vList.adapter as MediaAdapter).updateItems(it)
            }, Consumer<Throwable> {
                // A failed query only prints the stack trace; the grid keeps its previous items.
                it.printStackTrace()
            })
        }
    }

    override fun allowsDrawer(): Boolean {
        activity?.replaceFragment(this)
        return true
    }

    override fun onResume() {
        super.onResume()
        // The grid is filled once the storage permission is granted (onStateChanged(2)).
        activity?.checkStoragePermission()
        // Opens the crop screen for an image tapped in the grid, posted by ClickAction with kind
        // 0.
        events.subscribeOnMain<StringHolder>(StringHolder::class) {
            activity?.replaceFragment(FCrop(it.value, aspectRatio, requestId, outputSize, ratioSelectable))
        }

        // The camera tile posts TakePhotoEvent to start a capture into a new file in the photo
        // directory.
        events.subscribeOnMain<TakePhotoEvent>(TakePhotoEvent::class) {
            val file = activity!!.getPhotoDirectory()?.let {
                File(it, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()) + ".jpg")
            }?.run {
                // A file with the same name, which happens for two captures in the same second, is
                // deleted first; if deletion fails no capture starts.
                if (exists() && !delete())
                    return@run null
                return@run this
            }

            // No capture starts when the photo directory or file is unavailable or when no app
            // resolves ACTION_IMAGE_CAPTURE.
            file?.also { photoFile ->
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                    takePictureIntent.resolveActivity(activity!!.packageManager)?.also {
                        // A file: URI handed to another app throws from Android 7; the manifest's
                        // FileProvider serves the photo directory as content: URIs.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity!!, activity!!.packageName + ".photos", photoFile))
                        // 1365 is the code onDataChanged checks for.
                        activity?.startActivityForResult(takePictureIntent, 1365)
                    }
                }
            }
        }
    }

    /**
     * Holds the paths shown in the grid; index 0 is the camera tile and the rest are image files.
     */
    class MediaAdapter(private val items: ArrayList<String>, private val itemSize: Int) : RecyclerView.Adapter<MediaViewHolder>() {
        fun updateItems(newItems: ArrayList<String>) {
            // Keeps the current first entry, the tile, across refreshes: from empty, [a, b] gives
            // [photo, a, b]; a later [c] gives [photo, c].
            val lastItem = if (items.size > 0) items[0] else null
            items.clear()
            if (lastItem != null) {
                items.add(lastItem)
            }

            // Placeholder entry for the camera tile; its text is never loaded.
            // A kept first item is already that tile.
            if (lastItem == null) items += "photo"
            items += newItems
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size
        /**
         * Only position 0 gets type 0, the camera tile.
         */
        override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1
        override fun onBindViewHolder(holderBase: MediaViewHolder, position: Int) = holderBase.bind(items[position])
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
            return if (viewType == 1) ImageViewHolder(parent.context, itemSize) else CameraViewHolder(parent.context, itemSize)
        }
    }

    /**
     * Square camera tile of the given pixel side, with the overlay background and a centred icon
     * glyph.
     */
    class CameraViewHolderUI(context: Context, size: Int) {
        val root = with(AnkoContext.create(context)) {
            frameLayout {
                layoutParams = ViewGroup.LayoutParams(size, size)
                backgroundColor = SizeConfig.overlayColor()

                iconView("\ue63c") {
                    setTextColor(SizeConfig.iconColor)
                    textSize = SizeConfig.textSizeIcon
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    class CameraViewHolder private constructor(private val ui: CameraViewHolderUI) : MediaViewHolder(ui.root) {
        constructor(context: Context, size: Int) : this(CameraViewHolderUI(context, size))

        /**
         * The path is ignored; the tile only needs its click listener.
         */
        override fun bind(path: String) {
            with(ui) {
                // Tapping the tile leads to the TakePhotoEvent observer in FGallery.onResume.
                root.setOnClickListener { EventBus.post(TakePhotoEvent()) }
            }
        }
    }

    /**
     * Square image cell of the given pixel side, with the overlay colour showing until Glide draws
     * the image.
     */
    class ImageViewHolderUI(context: Context, size: Int) {
        val imageView = with(AnkoContext.create(context)) {
            this.imageView {
                layoutParams = ViewGroup.LayoutParams(size, size)
                backgroundColor = SizeConfig.overlayColor()
            }
        }
    }

    class ImageViewHolder private constructor(private val ui: ImageViewHolderUI) : MediaViewHolder(ui.imageView) {
        constructor(context: Context, size: Int) : this(ImageViewHolderUI(context, size))

        override fun bind(path: String) {
            with(ui) {
                // centerCrop fills the square cell, cropping the longer side.
                Glide.with(imageView.context).load(path).centerCrop().into(imageView)
                // Kind 0 makes ClickAction post this path as a StringHolder.
                imageView.setOnClickListener(ClickAction(path, 0))
            }
        }
    }

    abstract class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(path: String)
    }

    /**
     * Insets each cell by half the spacing on every side, so neighbours end up one full spacing
     * apart: with 10 dp, 5 dp per side gives 10 dp between cells.
     */
    class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            with(outRect) {
                left = spacing / 2
                right = spacing / 2
                top = spacing / 2
                bottom = spacing / 2
            }
        }
    }

    /**
     * Assigned in injectView and read when the MediaStore list arrives, so the grid must exist
     * before onStateChanged(2) delivers items.
     */
    lateinit var vList: RecyclerView
}
