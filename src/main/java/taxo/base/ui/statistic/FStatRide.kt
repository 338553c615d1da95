/*
 * Shows one ride as a linear fragment layout built from three parts: a delete action, a details
 * builder and an editor layout, each given this fragment to read its data from.
 */
package taxo.base.ui.statistic

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import app.quanetro.RideRepository
import app.quanetro.QuanetroConfig
import taxo.base.AbstractFragment
import taxo.base.DialogTexts
import taxo.base.fragmentLinearLayout
import taxo.base.data.StatRide

class FStatRide(val statistic: RideRepository, val config: QuanetroConfig, val compact: Boolean, val startTime: Long, val ride: StatRide,
                var listLayout: LinearLayoutCompat, val itemView: View, val titleView: TextView?, val printInfo: DialogTexts) : AbstractFragment() {
    override fun injectView(layout: FrameLayout) {
        // The holders let the builders share the sum and comment input layouts.
        val sumInput = Ref.ObjectRef<TextInputLayout?>()
        // The details builder and the editor share these holders but take them in opposite order:
        // sum then comment for the builder, comment then sum for the editor.
        val commentInput = Ref.ObjectRef<TextInputLayout?>()
        // The header string is passed only in compact mode; otherwise null.
        layout.fragmentLinearLayout(if (compact) "\ue63b" else null,
                DeleteRideAction(this),
                RideDetailsBuilder(this, sumInput, commentInput),
                RideEditorLayout(this, commentInput, sumInput))
    }
}
