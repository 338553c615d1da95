package taxo.base

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.localization.Icons
import app.localization.Strings

/**
 * Reaches its activity only through a weak reference. Every activity call is therefore skipped
 * before attachActivity or after the activity is collected.
 */
abstract class AbstractFragment(
    private var title: String?,
    // true: the header shows a back button, false: the drawer menu button
    private val hasBackButton: Boolean
) {

    /**
     * Mask 3 means a back button and a null title.
     */
    constructor() : this(3, null)

    // Bit 1 of mask turns the back button on, bit 2 drops the given title
    constructor(mask: Int, title: String?) : this(if ((mask and 2) != 0) null else title, (mask and 1) != 0)

    /**
     * A weak reference, so this fragment does not keep the activity from being collected.
     */
    private var activityRef: java.lang.ref.WeakReference<BaseActivity>? = null

    private var destroyed: Boolean = false

    /**
     * 0 until setStateReady sets it to 1.
     */
    private var state: Int = 0

    val disposables = CompositeDisposable()

    val events = SubscriptionHolder()

    /** Result handed to the screen below when this one is popped (see setStateReady). */
    val extras: HashMap<String, Any> = HashMap()

    fun getActivity(): BaseActivity? = activityRef?.get()

    @get:JvmName("activityValue")
    val activity: BaseActivity? get() = getActivity()

    fun hideDialog() { getActivity()?.hideDialog(false) }

    fun showDialog(content: LinearLayout.() -> Unit) {
        getActivity()?.showDialog(true, { }, content)
    }

    fun showHint(text: CharSequence) { getActivity()?.showHint(text) }

    fun showToast(msg: String) {
        getActivity()?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showAlert(okText: String, message: String, onOk: () -> Unit, onClose: () -> Unit) {
        getActivity()?.showInfoDialog(okText, message, onOk, onClose)
    }

    fun showAccountAlert(message: String) = showAccountAlert(this, message)

    fun close() { getActivity()?.popFragment() }

    fun refreshTitle() { getActivity()?.showProgress(BaseSingletone.strings().loadingInfo()) }

    fun updateTitle(newTitle: String?) {
        title = newTitle
        // A null title is shown as empty text.
        getActivity()?.vHeaderText?.text = title ?: ""
    }

    fun notifyActivity() { getActivity()?.hideProgress() }

    open fun getItems(): ArrayList<ActionItem> = ArrayList()

    fun setStateReady() { state = 1 }

    fun attachActivity(activity: BaseActivity) { this.activityRef = java.lang.ref.WeakReference(activity) }

    fun getState(): Int = state

    fun setTitle(value: String?) { title = value }

    open fun bindView(layout: FrameLayout) = injectView(layout)

    /** Builds this screen's views into layout; screens override this or bindView. */
    open fun injectView(layout: FrameLayout) { }

    /**
     * clear disposes the current subscriptions but leaves the composite usable for new ones.
     */
    open fun destroy() { this.disposables.clear(); this.destroyed = true }

    open fun allowsBack(): Boolean = onBackPressed()

    /** True when the screen handled back itself; false lets the activity pop it. */
    open fun onBackPressed(): Boolean = false

    /**
     * Only FQuanetro refuses the drawer unless a subclass overrides this.
     */
    open fun allowsDrawer(): Boolean = true

    open fun onResume() { }

    open fun onDataLoaded(index: Int, data: HashMap<String, Any>) { }

    open fun onDataChanged(field: Int, value: Int) = onActivityResult(field, value)

    /** An activity result (request code, result code) while this screen is on top. */
    open fun onActivityResult(requestCode: Int, resultCode: Int) { }

    /**
     * Overrides should call super, so events is cleared on every visibility change.
     */
    open fun onVisibilityChanged(visible: Boolean) { this.events.clear(); covered = true; onPause() }

    /** Set once onVisibilityChanged has dropped the subscriptions, until the activity shows this screen again. */
    var covered = false

    /** Called when the screen is covered or the activity pauses. */
    open fun onPause() { }

    open fun onStateChanged(state: Int) = refreshWarnings(state)

    /** A granted permission request (code 1 location, 2 storage) while this screen is on top. */
    open fun refreshWarnings(i: Int) { }

    open fun refreshHeader() {
        getActivity()?.let { act ->
            if (hasBackButton) {
                act.vLogo.setImageDrawable(Icons.getImageIcon(1))
                act.vLogo.setOnClickListener(BackButtonListener(act, 0))
            } else {
                act.vLogo.setImageDrawable(Icons.getImageIcon(0))
                act.vLogo.setOnClickListener(NavigationClickListener(act, 0))
            }
            act.vHeaderText.text = title ?: ""
        }
    }

    fun isDestroyed(): Boolean = destroyed

    companion object {
        fun showAccountAlert(fragment: AbstractFragment, message: String) {
            val okText = BaseSingletone.strings().ok()
            // Does nothing while the fragment has no live activity.
            fragment.getActivity()?.showAllert(message, okText, { })
        }
    }
}
