/*
 * Enumerates five fare type constants whose ordinals run from 0 to 4.
 */
package taxo.base

enum class EFareType {
    BY_TIME,
    BY_DISTANCE,
    DIFFERENCE,
    SUMMARIZED,
    ANY
}
