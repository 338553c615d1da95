package taxo.base.ui.gallery

import io.reactivex.rxjava3.functions.Consumer

/**
 * Needs a GalleryAdapter on vList and an ArrayList value, else the casts throw.
 */
class GalleryUpdater<T : Any>(private val owner: FGallery) : Consumer<T> {

    override fun accept(it: T) {
        (owner.vList.adapter as FGallery.MediaAdapter).updateItems(it as ArrayList<String>)
    }
}
