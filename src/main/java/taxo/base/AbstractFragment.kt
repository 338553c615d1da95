package taxo.base

import android.widget.FrameLayout
import android.widget.Toast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import taxo.metr.ui.accounts.FAccounts
import taxo.metr.ui.quanetro.FQuanetro
import app.localization.Icons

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

    val helper = SubscriptionHolder()

    private val extras: HashMap<String, Any> = HashMap()

    fun getActivity(): BaseActivity? = activityRef?.get()

    fun Extras(): HashMap<String, Any> = extras

    fun hideNavigation() { getActivity()?.hideDialog(false) }

    fun showDialog(content: (Any?) -> Unit) {
        getActivity()?.showCustomDialog(true, { }, content)
    }

    fun showToast(msg: String) {
        getActivity()?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showAlert(message: String, okText: String, onOk: (() -> Unit)?, onClose: () -> Unit) {
        getActivity()?.showInfoDialog(message, okText, onOk, onClose)
    }

    fun refresh() { getActivity()?.popFragment() }

    fun refreshTitle() { getActivity()?.showProgress(getBaseSingleton().loadingInfo()) }

    fun updateTitle(newTitle: String?) {
        title = newTitle
        // A null title is shown as empty text.
        getActivity()?.vFragmentTitle?.text = title ?: ""
    }

    fun notifyActivity() { getActivity()?.hideProgress() }

    open fun getItems(): ArrayList<ActionItem> = ArrayList()

    fun setStateReady() { state = 1 }

    fun attachActivity(activity: BaseActivity) { this.activityRef = java.lang.ref.WeakReference(activity) }

    fun getState(): Int = state

    fun setTitle(value: String?) { title = value }

    abstract fun bindView(layout: FrameLayout)

    /**
     * clear disposes the current subscriptions but leaves the composite usable for new ones.
     */
    open fun destroy() { this.disposables.clear(); this.destroyed = true }

    open fun allowsBack(): Boolean = false

    /**
     * Only FQuanetro refuses the drawer unless a subclass overrides this.
     */
    open fun allowsDrawer(): Boolean = this !is FQuanetro

    open fun onResume() { }

    open fun onDataLoaded(index: Int, data: HashMap<String, Any>) { }

    open fun onDataChanged(field: Int, value: Int) { }

    /**
     * Overrides should call super, so helper is cleared on every visibility change.
     */
    open fun onVisibilityChanged(visible: Boolean) { this.helper.clear() }

    open fun onStateChanged(state: Int) { }

    open fun refreshHeader() {
        getActivity()?.let { act ->
            if (hasBackButton) {
                act.vBackButton.setImageDrawable(Icons.getImageIcon(1))
                act.vBackButton.setOnClickListener(BackButtonListener(act, 0))
            } else {
                act.vBackButton.setImageDrawable(Icons.getImageIcon(0))
                act.vBackButton.setOnClickListener(NavigationClickListener(act, 0))
            }
            act.vFragmentTitle.text = title ?: ""
        }
    }

    fun isDestroyed(): Boolean = destroyed

    companion object {
        fun showAccountAlert(fragment: FAccounts, message: String) {
            val okText = BaseSingletone.getLocaleStrategy().ok()
            // Does nothing while the fragment has no live activity.
            fragment.getActivity()?.showAllert(message, okText, { })
        }
    }
}
