/*
 * Builds a settings screen listing fares from a RouteStorage in a vertical RecyclerView, with an
 * icon in the bottom-right corner that opens FareTypeDialog to pick a kind of fare. Once the views
 * exist, injectView attaches a FareAdapter and an ItemTouchHelper driven by FareDragCallback.
 * lastVersion keeps the storage timestamp last shown. onResume reloads the adapter when that
 * timestamp differs, and on each FaresChangedEvent.
 */
package taxo.base.ui.settings

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localization.SizeConfig
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.BaseSingletone
import taxo.base.FaresChangedEvent
import taxo.base.RouteStorage
import taxo.base.fragmentLayout
import taxo.base.iconView
import taxo.base.recyclerView
import org.jetbrains.anko.dip
import taxo.base.timestamp

class FFareList(
 val faresInteractor: RouteStorage,
 val config: QuanetroConfig
)
    : AbstractFragment(1, BaseSingletone.strings.tariffs()) {

    lateinit var vRecyclerView: RecyclerView
    internal var adapter: FareAdapter? = null
    var lastVersion: Long = 0

    override fun injectView(layout: FrameLayout) {

        with(layout) {
            fragmentLayout {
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
                        // Passes this fragment so the dialog can reach its activity,
                        // faresInteractor and config.
                        showDialog(FareTypeDialog(this@FFareList))
                    }
                    // Layout params are built here as FrameLayout.LayoutParams that wrap content,
                    // pinned bottom-right with 20 dp right and bottom margins.
                    layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.BOTTOM or Gravity.RIGHT
                        setMargins(0,0,
                                context.dip(20), context.dip(20))
                    }
                }
            }
        }
        adapter = FareAdapter(faresInteractor, config)
        lastVersion = faresInteractor.timestamp
        vRecyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        vRecyclerView.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(FareDragCallback(this))

        itemTouchHelper.attachToRecyclerView(vRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        // If injectView has not run, adapter is null and the safe call skips the reload, but
        // lastVersion still takes the current timestamp.
        if (lastVersion != faresInteractor.timestamp) {
            adapter?.update()
            lastVersion = faresInteractor.timestamp
        }
        events.subscribe(FaresChangedEvent::class) {
            adapter?.update()
            lastVersion = faresInteractor.timestamp
        }
    }

}
