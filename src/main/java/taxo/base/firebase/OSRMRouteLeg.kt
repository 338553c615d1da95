/*
 * Serializable route leg holding the array of its steps.
 */
package taxo.base.firebase

import java.io.Serializable

internal class OSRMRouteLeg(val steps: Array<OSRMRouteStep>) : Serializable
