/*
 * A base fragment that casts its host to Act and exposes it through act and hostActivity. bindView
 * runs setUpMap after the views are built. Progress hiding and the lifecycle check are forwarded
 * to the activity and the fragment.
 */
package taxo.metr.ui

import android.widget.FrameLayout
import taxo.base.AbstractFragment
import taxo.base.BaseActivity
import taxo.metr.Act

/**
 * A screen of this app: an AbstractFragment whose host is the app's activity Act.
 */
abstract class AccountFragment(title: String?, canClose: Boolean) : AbstractFragment(title, canClose) {

    /** A back button and no title. */
    constructor() : this(null, true)

    /** The host activity, null before attachActivity, after it is collected or if it is no Act. */
    val act: Act? get() = getActivity() as? Act

    /** [act], as a call. */
    fun hostActivity(): Act? = act

    // Act's own action, as screens call it on the activity they hold as a BaseActivity.
    fun BaseActivity.openProfi() = (this as? Act)?.openProfi()

    /** Builds the views, then lets the screen set up what needs them in place (a map). */
    override fun bindView(layout: FrameLayout) {
        super.bindView(layout)
        setUpMap()
    }

    /** Run once the views are built; screens holding a map attach it here. */
    open fun setUpMap() { }

    /**
     * Does nothing when no activity is attached.
     */
    fun hideProgress() { getActivity()?.hideProgress() }

    /**
     * True until isDestroyed reports that the fragment is gone.
     */
    fun isAlive(): Boolean = !isDestroyed()
}
