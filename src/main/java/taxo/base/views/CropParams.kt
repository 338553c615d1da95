/*
 * Holds a crop region, as fractions of image size, plus a zoom factor.
 */
package taxo.base.views

class CropParams(val cropType: CropType) {
    var left: Float = 0f
    var top: Float = 0f
    var width: Float = 0f
    var height: Float = 0f
    var zoom: Float = 1f
}
