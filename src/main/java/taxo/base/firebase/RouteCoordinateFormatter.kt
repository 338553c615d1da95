package taxo.base.firebase

import com.google.android.gms.maps.model.LatLng

// formats a point as "longitude,latitude" for route requests
internal val RouteCoordinateFormatter: (LatLng) -> CharSequence = { it: LatLng -> it.longitude.toString() + "," + it.latitude.toString() }
