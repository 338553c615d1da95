/*
 * Lays out two equally weighted buttons, print and save, separated by a 5dp spacer view. Save
 * passes both field references to SaveClickAction, which reads whatever they hold at click time.
 */
package taxo.base.ui.statistic

import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import taxo.base.BaseSingletone
import taxo.base.workButton

/**
 * Takes vComment before vSumm, the reverse of RideDetailsBuilder's order, and passes them on in
 * the order SaveClickAction expects.
 */
class RideEditorLayout(
  private val item: FStatRide,
  private val vComment: Ref.ObjectRef<TextInputLayout?>,
  private val vSumm: Ref.ObjectRef<TextInputLayout?>
) : (_LinearLayout) -> Unit {
  override fun invoke(layout: _LinearLayout) {
    workButton(layout, BaseSingletone.strings().print(), 0, PrintCheckAction(item), 6).layoutParams = LinearLayout.LayoutParams(
      matchParent, wrapContent, 1.0f
    )
    // thin spacer between the two buttons
    layout.textView().layoutParams = LinearLayout.LayoutParams(layout.dip(5), layout.dip(1))
    workButton(layout, BaseSingletone.strings().save(), 0, SaveClickAction(item, vComment, vSumm), 6).layoutParams = LinearLayout.LayoutParams(
      matchParent, wrapContent, 1.0f
    )
  }
}
