/*
 * Fragment extending AbstractFragment without adding members or behavior.
 */
package taxo.base.ui.gallery

import taxo.base.AbstractFragment

class GalleryView : AbstractFragment() {

}
