/*
 * Builds a settings screen listing dops from an OrderStorage in a vertical RecyclerView, with an
 * icon in the bottom-right corner that opens FDopEditor with null as its first argument. After the
 * layout is built, injectView attaches the adapter and an ItemTouchHelper driven by
 * DopsDragCallback. lastVersion holds the storage timestamp the adapter last reflected. onResume
 * reloads the adapter when that timestamp differs, and also on each DopsChangedEvent.
 */
package taxo.base.ui.settings

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import app.localization.SizeConfig
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.BaseSingletone
import taxo.base.DopsChangedEvent
import taxo.base.OrderStorage
import taxo.base.fragmentLayout
import taxo.base.iconView
import taxo.base.recyclerView
import taxo.base.timestamp

class FDopsList(
        val dopsInteractor: OrderStorage,
        val config: QuanetroConfig
): AbstractFragment(1, BaseSingletone.strings.services()) {

    lateinit var vRecyclerView: RecyclerView
    internal var adapter: DopListAdapter? = null
    /**
     * Storage timestamp seen at the last adapter refresh; it stays 0 until injectView runs.
     */
    var lastVersion: Long = 0

    override fun injectView(layout: FrameLayout) {

        with(layout) {
            fragmentLayout {
                frameLayout {
                    vRecyclerView = recyclerView {
                        clipChildren = true
                        clipToPadding = false
                        this.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                        this.isVerticalScrollBarEnabled = true
                    }
                    iconView("\uE633"){
                        textSize = SizeConfig.sizeMediumLarge
                        setTextColor(SizeConfig.mainTextColor)
                        gravity = Gravity.CENTER
                        setOnClickListener {
                            activity?.addFragment(FDopEditor(null,config, dopsInteractor))
                        }
                    }.lparams {
                        gravity = Gravity.BOTTOM or Gravity.RIGHT
                        // Arguments run left, top, right, bottom, so only the right and bottom
                        // edges get 20 dp, converted to pixels by dip.
                        setMargins(0,0,
                                context.dip(20), context.dip(20))

                    }
                }.lparams(matchParent, matchParent)
            }
        }
        adapter = DopListAdapter(dopsInteractor, config)
        // Recorded right after the adapter is created so the first onResume does not reload
        // needlessly; e.g. the timestamp is 5 here, an edit raises it to 6, and the next resume
        // sees 5 != 6 and refreshes.
        lastVersion = dopsInteractor.timestamp
        vRecyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        vRecyclerView.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(DopsDragCallback(this))

        itemTouchHelper.attachToRecyclerView(vRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        if (lastVersion != dopsInteractor.timestamp) {
            adapter?.update()
            lastVersion = dopsInteractor.timestamp
        }
        events.subscribe(DopsChangedEvent::class) {
            adapter?.update()
            lastVersion = dopsInteractor.timestamp
        }
    }

}
