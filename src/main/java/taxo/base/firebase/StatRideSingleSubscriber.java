/*
 * A Single source that saves a ride together with its income. The mode chooses
 * DriverStatisticsRepository (mode 0) or DriverDatabase (any other mode) as the handler, and the
 * untyped payload is cast to that class when subscribe runs. The emitter is passed straight on,
 * and this class never signals it itself.
 */
package taxo.base.firebase;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import app.firebase.DriverDatabase;
import app.quanetro.Ride;

import taxo.base.data.StatRide;

public final class StatRideSingleSubscriber implements SingleOnSubscribe {
    public final Ride listener;
    public final StatRide ride;
    public final Object payload;
    public final long timestamp;
    public final int mode;

    /**
     * The caller sets the mode directly instead of choosing a constructor, so a mismatched mode
     * and payload only fail when subscribe runs.
     */
    public StatRideSingleSubscriber(Ride listener, StatRide ride, Object payload, long timestamp,
                             int mode) {
        this.mode = mode;
        this.listener = listener;
        this.ride = ride;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    // mode 0 expects a DriverStatisticsRepository payload, any other mode a DriverDatabase
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (mode) {
            case 0: {
                // A payload of the wrong class throws ClassCastException here, which RxJava's
                // Single.create turns into an error for the subscriber.
                DriverStatisticsRepository repository = (DriverStatisticsRepository) payload;
                DriverStatisticsRepository.saveRideWithIncome(listener, ride, repository,
                        timestamp, emitter);
                break;
            }
            default: {
                DriverDatabase repository = (DriverDatabase) payload;
                // Passes the same arguments as mode 0; only the handling class differs.
                DriverDatabase.saveRideIncome(listener, ride, repository, timestamp, emitter);
                break;
            }
        }
    }
}
