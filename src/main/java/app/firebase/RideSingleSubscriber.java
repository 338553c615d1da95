/*
 * Wraps one of two DriverDatabase calls as an RxJava Single source, mirroring the account wrapper.
 * The constructor's argument order fixes the mode, and subscribe passes the emitter and the shift
 * to endShift for mode 0 or to updateShiftTrack for any other mode.
 */
package app.firebase;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import taxo.metr.accounts.DriverShift;

public final class RideSingleSubscriber implements SingleOnSubscribe<Boolean> {
    // 0 or 1, chosen by the constructor; selects the database call
    public final int mode;
    public final DriverDatabase source;
    public final DriverShift account;

    /**
     * Argument order (source, account) gives mode 0, which ends the shift.
     */
    public RideSingleSubscriber(DriverDatabase source, DriverShift account) {
        mode = 0;
        this.source = source;
        this.account = account;
    }

    @Override
    public void subscribe(SingleEmitter receiver) {
        switch (mode) {
            case 0:
                DriverDatabase.endShift(receiver, account, source);
                return;
            default:
                DriverDatabase.updateShiftTrack(receiver, account, source);
                return;
        }
    }

    /**
     * Reversed argument order (account, source) gives mode 1, which sends the shift's track.
     */
    public RideSingleSubscriber(DriverShift account, DriverDatabase source) {
        mode = 1;
        this.account = account;
        this.source = source;
    }
}
