/*
 * Runs the app as a Robolectric test: builds Act through setup, idles the looper, prints the
 * current fragment's class name and every shown, non-blank text in the window, then draws the
 * decor view into a bitmap and saves it as a PNG. Native graphics mode is what makes the drawing
 * produce real pixels.
 */
package taxo.metr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (see README): Robolectric is the app's host. It creates the real App and Act,
 * prints the texts on the screen and writes a PNG of the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {

    /**
     * isShown skips views whose own or any ancestor's visibility hides them; the walk is depth
     * first, so texts print in view-tree order.
     */
    private fun texts(view: View, out: MutableList<String>) {
        if (view is TextView && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    @Test
    fun start() {
        val act = Robolectric.buildActivity(Act::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val window = act.window.decorView
        val screen = ArrayList<String>()
        texts(window, screen)
        // The safe calls print null when no fragment is current.
        println("Screen: " + act.getCurrentFragment()?.javaClass?.simpleName)
        screen.forEach { println("  $it") }

        // createBitmap throws on a zero width or height, so this needs the window laid out by
        // setup.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        // PNG is lossless, so the quality of 100 has no effect; outputStream throws if the target
        // directory does not exist.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window: " + png.absolutePath)
    }
}
