/*
 * A Single source that deletes one ride. The mode given to the constructor decides whether
 * DriverStatisticsRepository or DriverDatabase handles the call, and the payload is cast to that
 * class only when subscribe runs.
 */
package taxo.base.firebase;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import app.firebase.DriverDatabase;

public final class FirebaseSingleSubscriber implements SingleOnSubscribe {
    public final long time;
    public final long id;
    public final Object payload;
    public final int mode;

    /**
     * The constructor takes (time, payload, id, mode), while the delete calls take (time,
     * repository, id, emitter). Swapping time and id still compiles, because both are long.
     */
    public FirebaseSingleSubscriber(long time, Object payload, long id, int mode) {
        this.mode = mode;
        this.time = time;
        this.payload = payload;
        this.id = id;
    }

    // mode 0 expects a DriverStatisticsRepository payload, any other mode a DriverDatabase
    @Override
    public void subscribe(SingleEmitter receiver) {
        switch (mode) {
            case 0: {
                // A payload of the wrong class throws ClassCastException here, which RxJava's
                // Single.create reports to the subscriber as an error.
                DriverStatisticsRepository repository = (DriverStatisticsRepository) payload;
                DriverStatisticsRepository.deleteRide(time, repository, id, receiver);
                break;
            }
            default: {
                DriverDatabase repository = (DriverDatabase) payload;
                DriverDatabase.deleteRide(time, repository, id, receiver);
                break;
            }
        }
    }
}
