/*
 * Rx error consumer that discards each Throwable without any action.
 */
package taxo.base.ui.gallery

import io.reactivex.rxjava3.functions.Consumer

object GalleryErrorHandler : Consumer<Throwable> {
    // Errors are ignored
    override fun accept(it: Throwable) {
    }
}
