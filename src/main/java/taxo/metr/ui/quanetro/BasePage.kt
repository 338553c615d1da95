package taxo.metr.ui.quanetro

import android.content.Context
import android.widget.FrameLayout

import taxo.metr.quanetroList
import taxo.metr.math.AbstractQuanetro
import app.quanetro.Ride

open class BasePage(context: Context, val key: String) : FrameLayout(context) {

    /**
     * Looked up by key on every access, never cached. It is null when no quanetro is registered
     * under the key, and then ride is null too.
     */
    val calculator: AbstractQuanetro?
        get() = quanetroList.find(key)

    val ride: Ride?
        get() = calculator?.ride

    /**
     * The base implementation does nothing, and subclasses override it.
     */
    open fun refresh() {

    }

    open fun onShow() {

    }

    companion object {

        const val DEFAULT_MODE = 0
    }
}
