/*
 * Shows a recorded track on a Google map, where the track is a flat list of alternating latitude
 * and longitude values. onResume puts a fresh SupportMapFragment into the container with id 6789
 * and requests the map asynchronously through MapReadyListener. onMapReady then draws the route,
 * adds start and end markers and fits the camera. createMarkerBitmap renders the round marker
 * icons.
 */
package taxo.base.ui.statistic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import taxo.base.AbstractFragment
import taxo.base.fragmentLayout
import taxo.base.TaxiFont

class FStatTrack(private val track: ArrayList<Double>) : AbstractFragment() {

    /**
     * Set only in onMapReady, and only if the fragment is not destroyed by then.
     */
    lateinit var map: GoogleMap
    lateinit var fMap: SupportMapFragment

    override fun injectView(layout: FrameLayout) {
        layout.fragmentLayout({
            verticalLayout {
                frameLayout {
                    MapContainer(this)
                }.lparams(matchParent, 0) {
                    weight = 1f
                }
            }
        })
    }

    override fun onResume() {
        // A new map fragment is created on every resume and replaces whatever was in the container
        // before.
        fMap = SupportMapFragment()
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(6789, fMap)
            commit()
        }
        fMap.getMapAsync(MapReadyListener(this, 0))
    }

    fun onMapReady(googleMap: GoogleMap) {
        if (!isDestroyed()) {
            map = googleMap
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
            val builder = LatLngBounds.Builder()
            val options = PolylineOptions()
            // Reads the list in pairs, so it expects an even length with at least one pair;
            // track[i + 1] is read for each even i, and the markers below read the first and last
            // pair.
            for (i in track.indices step 2) {
                val point = LatLng(track[i], track[i + 1])
                builder.include(point)
                options.add(point)
            }
            // The same points are drawn twice: a 20px white line beneath a 16px black one, which
            // leaves a 2px white edge on each side.
            options.width(20f).color(Color.WHITE)
            options.zIndex(1000f)
            map.addPolyline(options)
            options.zIndex(1001f)
            // middle
            options.width(16f).color(Color.BLACK)
            map.addPolyline(options)
            // begin
            map.addMarker(MarkerOptions().position(LatLng(track[0], track[1]))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(Color.GREEN, "\ue629"))))
            // end
            map.addMarker(MarkerOptions().position(LatLng(track[track.size - 2], track[track.size - 1]))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(Color.RED, "\ue631"))))
            val width = activity!!.resources.displayMetrics.widthPixels
            // move camera
            val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width, width, width / 10)
            map.moveCamera(cu)
        }
    }

    /*Rounded circle image*/
    private fun createMarkerBitmap(color: Int, text: String): Bitmap {
        // Despite its name this is the bitmap's side length and r is half of it, so at density 2
        // the bitmap is 64px square, r is 32 and the coloured inner circle has radius 28.8.
        val radius = activity!!.dip(32)
        val center = (radius / 2).toFloat()
        val r = radius / 2f
        val b = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888)
        (Canvas(b)).let { canvas ->
            Paint().let {
                it.isAntiAlias = true
                it.color = Color.WHITE
                canvas.drawCircle(center, center, r, it)
                it.color = color
                canvas.drawCircle(center, center, 0.9f * r, it)
                it.color = Color.WHITE
                it.style = Paint.Style.FILL
                it.textSize = r
                it.typeface = TaxiFont.typeface
                Rect().let { textRect ->
                    it.getTextBounds("0", 0, text.length, textRect)
                    // Centres the text horizontally by its measured width and puts the baseline
                    // below the centre by 0.6 of the measured text height.
                    canvas.drawText(text, center - it.measureText(text) / 2f, center + textRect.height() * 1.2f / 2f, it)
                }
            }
        }
        return b
    }
}
