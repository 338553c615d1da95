/*
 * Lets the user build a route of several points on a map and hands it back. Each point is a
 * RouteAddress whose row sits in addressList in the same order as the addresses list. One point is
 * selected, and the map camera's centre stands for it. Whenever the camera comes to rest,
 * updateSelectedAddress writes the centre into that point, looks up its name and asks for a route
 * through all points; the route answer redraws the polylines and the markers of the other points.
 * The map and selectedAddress must be set, by onMapReady and the first addAddressView, before most
 * methods run. submitRideData returns the last route and the points through extras.
 */
package taxo.metr.ui.work

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import taxo.base.ioToMain

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import io.reactivex.rxjava3.core.Single

import app.localization.Icons

import taxo.base.BaseSingletone
import taxo.base.firebase.GoogleHelper
import taxo.base.firebase.NominatimAddressSupplier
import taxo.base.firebase.RouteSupplier
import taxo.base.hide
import taxo.base.hideKeyboard
import taxo.base.inflate
import taxo.base.show
import taxo.base.ui.TAutoCompleteTextView
import taxo.base.ui.TImageView
import taxo.base.ui.gallery.ClickAction
import taxo.base.ui.statistic.MapReadyListener
import taxo.metr.R
import taxo.metr.getGpsListener
import taxo.metr.ui.AccountFragment
import org.jetbrains.anko.dip

class FPrecalcRide(
    val initialAddresses:ArrayList<AddressInfo>?
):AccountFragment(){
    /**
     * A route point; toString falls back to the coordinates when no name is known, so lat 55.75
     * and lng 37.62 give "55.75,37.62".
     */
    class AddressInfo(
        var lat:Double = 0.0,
        var lng:Double = 0.0,
        var name:String? = null
    ){
        override fun toString(): String {
            return name ?: "$lat,$lng"
        }
    }

    /**
     * Ties a point's data to the views of its row. marker stays null for the selected point, which
     * the map aim shows instead, and until the first route is drawn.
     */
    class RouteAddress(
        var info:AddressInfo,
        val row:View,
        val flagIcon:ImageView,
        val nameView:TextView,
        val removeButton:ImageView,
        val searchView:View,
        val searchField:TAutoCompleteTextView
    ){
        var marker:Marker? = null
    }

    /**
     * Time stamp of the newest name lookup; an answer is applied only if its own stamp still
     * matches this value.
     */
    private var lastRequestTime:Long = 0
    lateinit var map:GoogleMap
    lateinit var mapFragment:SupportMapFragment
    lateinit var addressList:LinearLayout
    /**
     * Points of the last route received; submitRideData does nothing while this is null.
     */
    var trackPoints:ArrayList<LatLng>? = null
    var routePolyline:Polyline? = null
    var shadowPolyline:Polyline? = null
    /**
     * Points in route order, which is also their row order in addressList.
     */
    val addresses = ArrayList<RouteAddress>()
    lateinit var selectedAddress:RouteAddress
    private var addButton:View? = null
    private var readyButton:View? = null
    /**
     * Id of the newest route request; only an answer carrying this id is drawn.
     */
    private var requestCounter:Int = 0
    private var mapAimView:ImageView? = null

    /**
     * Drops the point's marker, data and row. If the point was selected, the last remaining point
     * becomes selected, and selectAddress refreshes the rows itself; otherwise only the rows are
     * refreshed. The route is then looked up again without the point. The list cannot become empty
     * this way, because refreshAddressViews hides the remove button while only one point is left.
     */
    fun removeAddress(av:RouteAddress){
        av.marker?.remove()
        addresses.remove(av)
        addressList.removeView(av.row)
        if(selectedAddress==av){
            selectAddress(
                addresses[
                        addresses.size-1
                ]
            )
        }
        else{
            refreshAddressViews()
        }
        updateSelectedAddress()
    }
    fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Showing the user's own location needs the location permission; without it the exception
        // is swallowed and the map works without the location dot.
        try {
            map.isMyLocationEnabled = true
        }
        catch (e:SecurityException){

        }
        // The camera starts at zoom 15 on the last given address, else on the last GPS fix, else
        // wherever the map opens.
        if(initialAddresses!=null){
            val lastAddress = initialAddresses.last()
            map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(lastAddress.lat,lastAddress.lng),
                        15f,0f,0f
                    )
                )
            )
        }
        else{
            val lastKnownLocation = getGpsListener().lastLocation()
            if(lastKnownLocation!=null){
                map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(lastKnownLocation.latitude,lastKnownLocation.longitude),
                            15f,0f,0f
                        )
                    )
                )
            }
        }
        // From here on, every camera stop moves the selected point to the new centre; without a
        // host activity no listener is set, and the camera never updates points.
        hostActivity()?.let{ act->
            act.runOnUiThread {
                map.setOnCameraIdleListener {
                    updateSelectedAddress()
                }
            }
        }
    }

    /**
     * Inflates a row for the point, inserts it right after the selected point (at the top when
     * there are none) and makes it the new selected point. With A, B, C and B selected, the new
     * point D goes to index 2, giving A, B, D, C.
     */
    fun addAddressView(addressInfo:AddressInfo){
        val av = addressList.inflate(R.layout.f_precalc_ride_address)
        val flagIcon = av.findViewById<ImageView>(R.id.f_precalc_ride_address_icon)!!
        val nameView = av.findViewById<TextView>(R.id.f_precalc_ride_address_name)!!
        val searchView = av.findViewById<View>(R.id.f_precalc_ride_address_search)!!
        val searchField = av.findViewById<TAutoCompleteTextView>(R.id.f_precalc_ride_search_address)!!
        val removeButton = av.findViewById<ImageView>(R.id.f_precalc_ride_address_remove)!!
        nameView.text = addressInfo.name
        val ra = RouteAddress(addressInfo,av,flagIcon,nameView,removeButton,searchView,searchField)
        // Tapping the search icon swaps the name for the editable field; clearMarkers swaps them
        // back.
        searchView.setOnClickListener {
            searchField.requestFocus()
            hide(nameView)
            hide(searchView)
            show(searchField)
        }
        removeButton.setOnClickListener {
            removeAddress(ra)
        }
        // The keyboard's search key looks the text up; picking a place puts this point there.
        searchField.setOnEditorActionListener { _, _, _ ->
            searchAddress(ra)
            true
        }
        // The cast holds because searchAddress fills this field's adapter with FoundPlace items
        // only.
        searchField.setOnItemClickListener { parent, _, position, _ ->
            placeFound(ra, parent.adapter.getItem(position) as FoundPlace)
        }
        av.setOnClickListener {
            selectAddress(ra)
        }
        // Computed before selectedAddress is replaced, because the index is the old selection's
        // position plus one.
        val addListIndex =
            if(addresses.size>0) {
                addresses.indexOf(selectedAddress) + 1
            }
            else 0
        selectedAddress = ra
        addresses.add(
            addListIndex,selectedAddress
        )
        addressList.addView(av,addListIndex)
        refreshAddressViews()
    }
    /**
     * Returns the given row, or every row when null, from search mode to showing its name, then
     * hides the keyboard.
     */
    private fun clearMarkers(address:RouteAddress?){
        if(address!=null){
            hide(address.searchField)
            show(address.nameView)
            show(address.searchView)
        }
        else{
            addresses.forEach {
                clearMarkers(it)
            }
        }
        hostActivity()?.hideKeyboard()
    }
    /** A place found by address search; the dropdown shows its name. */
    class FoundPlace(val name:String, val lat:Double, val lng:Double){
        override fun toString() = name
    }

    /**
     * Looks the row's search text up (Nominatim search, preferring places near the map's aim) and
     * offers the places found in the row's dropdown. A failed search offers nothing.
     */
    fun searchAddress(ra:RouteAddress){
        val query = ra.searchField.text.toString()
        val near = map.cameraPosition.target
        ioToMain(Single.fromCallable {
            // A null answer counts as no places, and any entry whose lat or lon does not parse as
            // a number is dropped.
            GoogleHelper.searchAddress(query, near.latitude, near.longitude).orEmpty().mapNotNull {
                val lat = it.lat?.toDoubleOrNull()
                val lng = it.lon?.toDoubleOrNull()
                if(lat!=null&&lng!=null) FoundPlace(it.display_name, lat, lng) else null
            }
        }).subscribe({ places->
            if(isAlive()){
                ra.searchField.setAdapter(
                    ArrayAdapter(ra.searchField.context, android.R.layout.simple_dropdown_item_1line, places)
                )
                if(places.isNotEmpty()) ra.searchField.showDropDown()
            }
        }, {})
    }

    /** The searched row's point moves to the place; the camera follows, which names it and re-routes. */
    fun placeFound(ra:RouteAddress, place:FoundPlace){
        selectAddress(ra)
        // selectAddress has already moved the camera to the row's old spot; this second move puts
        // it on the found place.
        moveCameraTo(AddressInfo(place.lat, place.lng))
    }

    /**
     * newLatLng only pans, so the current zoom is kept.
     */
    private fun moveCameraTo(addressInfo:AddressInfo){
        map.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(addressInfo.lat,addressInfo.lng)
            )
        )
    }
    /**
     * Rebuilds the markers of every point except the selected one. The flag depends on position:
     * with three points, index 0 gets the empty flag, index 1 the full flag and index 2 the finish
     * flag.
     */
    private fun redrawMarkers(){
        var addressIndex = 0
        addresses.forEach{
            it.marker?.remove()
            it.marker = null
            if(it!=selectedAddress) {
                val addressFlag =
                    if (addressIndex == 0)
                        R.drawable.ic_flag_empty
                    else if (addressIndex == addresses.size - 1)
                        R.drawable.ic_flag_finish
                    else
                        R.drawable.ic_flag_full
                // Render the tinted flag drawable into a bitmap for the marker icon
                val icon = Icons.tintedIcon(
                    addressFlag,
                    Color.BLACK
                )
                // A marker icon needs a bitmap, so the drawable is painted onto one of its
                // intrinsic size.
                val canvas = Canvas()
                val bitmap = Bitmap.createBitmap(
                    icon.intrinsicWidth,
                    icon.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                icon.draw(canvas)
                // Anchor 0,1 puts the bitmap's bottom-left corner on the point's coordinates.
                it.marker = map.addMarker(
                    MarkerOptions().position(
                        LatLng(it.info.lat, it.info.lng)
                    ).icon(
                        BitmapDescriptorFactory.fromBitmap(bitmap)
                    ).anchor(
                        0f,1f
                    )
                )
            }
            addressIndex++
        }
    }
    /**
     * The selected point takes the camera centre at once, so the route requested at the end
     * already uses it; its name arrives later from the reverse lookup. An empty name or a failed
     * lookup shows the raw coordinates and clears info.name, so AddressInfo.toString falls back to
     * the same text.
     */
    fun updateSelectedAddress(){
        clearMarkers(null)
        val requestTime = System.currentTimeMillis()
        lastRequestTime = requestTime
        val latLngTarget = map.cameraPosition.target
        selectedAddress.info.lat = latLngTarget.latitude
        selectedAddress.info.lng = latLngTarget.longitude
        val getAddressInfo = Single.defer(
            NominatimAddressSupplier(
                latLngTarget.latitude,
                latLngTarget.longitude
            )
        )
        // Only the answer to the latest lookup is applied
        ioToMain(getAddressInfo).subscribe({
            if(isAlive()&&lastRequestTime==requestTime){
                val name = it as String
                if(name.isNotEmpty()){
                    selectedAddress.nameView.text = name
                    selectedAddress.info.name = name
                }
                else{
                    selectedAddress.nameView.text =
                        "${latLngTarget.latitude},${latLngTarget.longitude}"
                    selectedAddress.info.name = null
                }
            }
        }, {
            if(isAlive()&&lastRequestTime==requestTime) {
                selectedAddress.nameView.text =
                    "${latLngTarget.latitude},${latLngTarget.longitude}"
                selectedAddress.info.name = null
            }
        })
        requestRoute()
    }
    fun requestRoute(){
        // Coordinates are copied now, so later changes to the points do not alter this request.
        val requestAddresses = ArrayList<LatLng>(addresses.size)
        addresses.forEach{
            requestAddresses.add(
                LatLng(
                    it.info.lat,
                    it.info.lng
                )
            )
        }
        val requestId = ++requestCounter
        // A failed route request is ignored, leaving the last drawn route and markers as they are.
        ioToMain(Single.defer(RouteSupplier(
            requestAddresses
        ))).subscribe({ result->
            // Results of outdated route requests are dropped
            if(requestId==requestCounter) {
                // Both polylines are created on the first result and only get new points after
                // that: a semi-transparent black one 8 dp wide and an opaque yellow one 6 dp wide.
                val latLngArr = result as ArrayList<LatLng>
                trackPoints = latLngArr
                if(shadowPolyline!=null)
                    shadowPolyline?.points = latLngArr
                else
                    shadowPolyline = map.addPolyline(
                        PolylineOptions().addAll(
                            latLngArr
                        ).color(0xa0000000.toInt()).jointType(JointType.ROUND).width(
                            hostActivity()!!.dip(8).toFloat()
                        )
                    )
                if(routePolyline!=null)
                    routePolyline?.points = latLngArr
                else
                    routePolyline = map.addPolyline(
                        PolylineOptions().addAll(
                            latLngArr
                        ).color(0xffffff00.toInt()).jointType(JointType.ROUND).width(
                            hostActivity()!!.dip(6).toFloat()
                        )
                    )
                // Recreates the markers of the other points, so each one shows the flag for its
                // current position.
                redrawMarkers()
            }
        },IgnoreErrorConsumer)
    }
    /**
     * Re-selecting the current point does nothing. Otherwise rows leave search mode, the camera
     * jumps to the new point, and rows and markers are redone, which gives the previously selected
     * point its marker back.
     */
    fun selectAddress(s:RouteAddress){
        if(s==selectedAddress){
            return
        }
        clearMarkers(null)
        selectedAddress = s
        moveCameraTo(selectedAddress.info)
        refreshAddressViews()
        redrawMarkers()
    }
    /**
     * Needs at least one point, since it reads addresses[0]. With one point, its remove button
     * turns invisible but keeps its place in the row, so the last point cannot be removed.
     */
    fun refreshAddressViews(){
        addButton?.let{
            addressList.removeView(it)
        }
        addButton = null
        if(addresses.size==1){
            addresses[0].removeButton.visibility = View.INVISIBLE
        }
        else{
            addresses.forEach{
                show(it.removeButton)
            }
        }
        addresses.forEach{
            it.row.isSelected = it==selectedAddress
        }
        // The first row gets the empty flag and the last row the finish flag; the loop over
        // 1..size-2 is empty for two points.
        addresses[0].flagIcon.setImageResource(R.drawable.ic_flag_empty)
        if(addresses.size>1){
            addresses[addresses.size-1].flagIcon.setImageResource(R.drawable.ic_flag_finish)
            for(i in 1..addresses.size-2){
                addresses[i].flagIcon.setImageResource(R.drawable.ic_flag_full)
            }
        }
        // The plus button is offered only below five points and goes right under the selected row.
        // Its flag shows what the new point would become: finish if the selected point is last,
        // otherwise full. With A, B, C and B selected, it lands at view index 2 with the full
        // flag.
        if(addresses.size<5) {
            val plus = addressList.inflate(R.layout.f_precalc_ride_plus_button)
            plus.setOnClickListener(ClickAction(this, 1))
            addButton = plus
            for (i in 0..addresses.size - 1) {
                if (selectedAddress == addresses[i]) {
                    addButton!!.apply {
                        findViewById<TImageView>(
                            R.id.f_precalc_ride_address_plus_flag
                        )!!.setImageResource(
                            if (i == addresses.size - 1) {
                                R.drawable.ic_flag_finish
                            } else {
                                R.drawable.ic_flag_full
                            }
                        )
                        addressList.addView(addButton!!, i + 1)
                    }
                }
            }
        }
        // The selected point's position decides the aim icon over the map and the title: start for
        // the first point, finish for the last, stop for any between; a single point counts as
        // start.
        var pointType:RoutePointType = RoutePointType.START
        for(i in 0..addresses.size-1){
            if(selectedAddress==addresses[i]){
                pointType =
                    if(i==0){
                        RoutePointType.START
                    }
                    else if(i==addresses.size-1){
                        RoutePointType.FINISH
                    }
                    else{
                        RoutePointType.MIDDLE
                    }
                break
            }
        }
        mapAimView?.let{
            it.setImageResource(
                when(pointType){
                    RoutePointType.START->
                        R.drawable.ic_flag_empty
                    RoutePointType.MIDDLE->
                        R.drawable.ic_flag_full
                    RoutePointType.FINISH->
                        R.drawable.ic_flag_finish
                }
            )
        }
        updateTitle(
            when(pointType){
                RoutePointType.START->BaseSingletone.strings.start()
                RoutePointType.MIDDLE->BaseSingletone.strings.stop()
                RoutePointType.FINISH->BaseSingletone.strings.finish()
            }
        )
        // Ready is shown only from two points on.
        readyButton?.visibility = if(addresses.size>1) {
            View.VISIBLE
        }
        else{
            View.GONE
        }
    }
    /**
     * Builds the layout and the rows. Each given address is inserted after the previous one, which
     * addAddressView has just selected, so the addresses keep their order and the last ends up
     * selected. Without given addresses, a single point at 0,0 is created.
     */
    override fun injectView(layout: FrameLayout) {
        val container = layout.inflate(R.layout.f_precalc_ride)
        layout.addView(container)
        addressList = container.findViewById<LinearLayout>(R.id.f_precalc_ride_address_list)!!
        readyButton = container.findViewById<View>(R.id.f_precalc_ride_ready_button).apply {
            (this as TextView).text = BaseSingletone.strings.ready()
            setOnClickListener(
                PageClickListener(this@FPrecalcRide,3)
            )
        }
        mapAimView = container.findViewById<ImageView>(
            R.id.f_precalc_ride_map_aim
        )
        initialAddresses?.forEach{
            addAddressView(it)
        }?:addAddressView(AddressInfo())
    }

    /**
     * Acts only once a route has arrived. extras gets the route as name-less AddressInfo points
     * under "track" and the points' own AddressInfo objects under "address_list"; the fragment
     * then marks itself ready and closes.
     */
    fun submitRideData(){
        trackPoints?.let {
            extras["track"] = ArrayList<AddressInfo>().also{ list->
                it.forEach{
                    list.add(
                        AddressInfo(
                            it.latitude,
                            it.longitude
                        )
                    )
                }
            }
            extras["address_list"] = ArrayList<AddressInfo>().also{
                addresses.forEach{a->
                    it.add(a.info)
                }
            }
            setStateReady()
            close()
        }
    }
    /**
     * Places a new map fragment into the layout's map container; the transaction needs a host
     * activity, while the map request is made either way.
     */
    override fun setUpMap() {
        mapFragment = SupportMapFragment()
        val transaction = hostActivity()?.supportFragmentManager?.beginTransaction()
        transaction?.apply {
            replace(R.id.f_precalc_ride_map, mapFragment)
            commit()
        }
        mapFragment.getMapAsync(MapReadyListener(this, 1))
    }

    /**
     * Role of the selected point in the route, chosen from its index in refreshAddressViews.
     */
    enum class RoutePointType{
        START,MIDDLE,FINISH
    }
}
