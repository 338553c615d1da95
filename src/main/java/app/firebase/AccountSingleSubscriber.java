/*
 * Wraps one of two CompanyDriverRepository shift calls as an RxJava Single source. The constructor
 * that is used sets the mode, and subscribe then passes the emitter and the shift to the matching
 * static repository method. The two constructors differ only in argument order: (source, account)
 * ends the shift, and (account, source) sends its position.
 */
package app.firebase;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import taxo.metr.accounts.DriverShift;

public final class AccountSingleSubscriber implements SingleOnSubscribe<Boolean> {
    // 0 or 1, chosen by the constructor; selects the repository call
    public final int mode;
    public final CompanyDriverRepository source;
    public final DriverShift account;

    /**
     * Argument order (source, account) gives mode 0, which makes subscribe end the shift.
     */
    public AccountSingleSubscriber(CompanyDriverRepository source, DriverShift account) {
        mode = 0;
        this.source = source;
        this.account = account;
    }

    @Override
    public void subscribe(SingleEmitter receiver) {
        switch (mode) {
            case 0:
                CompanyDriverRepository.endShift(receiver, account, source);
                return;
            // Every mode other than 0 sends the shift's position.
            default:
                CompanyDriverRepository.updateShiftLocation(receiver, account, source);
                return;
        }
    }

    public AccountSingleSubscriber(DriverShift account, CompanyDriverRepository source) {
        mode = 1;
        this.account = account;
        this.source = source;
    }
}
