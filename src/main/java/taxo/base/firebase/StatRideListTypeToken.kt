/*
 * Gson token for StatRideListJSON, with its ride and rideIncome maps.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken

class StatRideListTypeToken : TypeToken<FBFunctions.StatRideListJSON>() {}
