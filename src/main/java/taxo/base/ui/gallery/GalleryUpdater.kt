package taxo.base.ui.gallery

import io.reactivex.rxjava3.functions.Consumer

/**
 * Needs a MediaAdapter on vList, else the cast throws.
 */
class GalleryUpdater(private val owner: FGallery) : Consumer<ArrayList<String>> {

    override fun accept(it: ArrayList<String>) {
        (owner.vList.adapter as FGallery.MediaAdapter).updateItems(it)
    }
}
