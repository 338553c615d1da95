package taxo.metr.ui

import android.widget.FrameLayout
import taxo.base.AbstractFragment
import taxo.base.BaseActivity
import taxo.metr.Act

/**
 * A screen of this app: an AbstractFragment whose host is the app's activity Act, reached under
 * the names its screens use.
 */
abstract class AccountFragment(title: String?, canClose: Boolean) : AbstractFragment(title, canClose) {

    /** A back button and no title. */
    constructor() : this(null, true)

    /** The host activity, null before attachActivity, after it is collected or if it is no Act. */
    @get:JvmName("actValue")
    val act: Act? get() = getActivity() as? Act
    val quanetroAct: Act? get() = act

    fun getAct(): Act? = act
    fun metrActivity(): Act? = act
    fun activityOrNull(): Act? = act
    fun getBaseActivity(): Act? = act
    fun getHostActivity(): Act? = act
    fun baseActivity(): Act? = act
    fun hostContext(): Act? = act
    fun hostActivity(): Act? = act

    // Act's own actions, as screens call them on the activity they hold as a BaseActivity.
    fun BaseActivity.openProfi() = (this as? Act)?.openProfi()
    fun BaseActivity.startTracking() = (this as? Act)?.startTracking()
    fun BaseActivity.setTracking(on: Boolean) = (this as? Act)?.setTracking(on)

    /** Builds the views, then lets the screen set up what needs them in place (a map). */
    override fun bindView(layout: FrameLayout) {
        super.bindView(layout)
        setUpMap()
    }

    /** Run once the views are built; screens holding a map attach it here. */
    open fun setUpMap() { }

    fun showMessage(text: String) = showAccountAlert(text)

    fun hideProgress() { getActivity()?.hideProgress() }

    fun isAlive(): Boolean = !isDestroyed()
    fun isClosed(): Boolean = isDestroyed()
}
