package taxo.base.ui.statistic

/** The ride screen under the names its builders, actions and FStatShift use. */
typealias RideItem = FStatRide

/** The track map screen, as FStatShift and ShortTrackAction open it. */
typealias TrackMap = FStatTrack

/** FStatRide's parts: the corner icon's action (delete the ride), the details and the button row. */
typealias RideInjectView1 = UpdateTimesAction
typealias RideInjectView2 = RideDetailsBuilder
typealias RideInjectView3 = RideEditorLayout
