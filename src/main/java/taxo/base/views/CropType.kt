/*
 * Lists the crop shapes that a CropParams can carry into the cache key.
 */
package taxo.base.views

enum class CropType {
    NONE, PORTRAIT, LANDSCAPE, FULLSCREEN, SQUARE
}
