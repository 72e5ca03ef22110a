/*
 * Launches MainActivity under Robolectric and reports its first screen as text: the toolbar title,
 * the selected tab, and the list rows or else the empty page's text. It then tries to save a
 * screenshot. The text comes from walking the view tree: findRecycler returns the first
 * RecyclerView found depth-first, and texts gathers visible, non-blank TextView strings in child
 * order. Any failure while drawing or writing the PNG is printed, not thrown.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app in its host here, Robolectric: the real Application and MainActivity, as a launcher would. It prints
 * what the first screen shows and writes a PNG of it to target/main-screen.png where Robolectric's native graphics
 * run. README: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // visible() attaches the window, so the decor view is laid out and has a size to draw.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        ShadowLooper.idleMainLooper()
        val binding = activity.binding
        val tabs = mapOf(binding.allTaskImageView to "All", binding.favoritesTaskImageView to "Favorites",
            binding.settingsImageView to "Settings")
        println("Toolbar title: " + binding.toolbarTop.title)
        // Tabs are told apart by which icon is selected; several selected icons would be joined
        // with commas, and none gives an empty string.
        println("Selected tab: " + tabs.filterKeys { it.isSelected }.values.joinToString())
        val list = activity.currentTaskListFragment()?.view
        // Only the recycler's attached children are read, so only rows laid out on screen are
        // listed, each as its visible texts joined by " | ".
        val rows = findRecycler(list)?.let { recycler ->
            (0 until recycler.childCount).map { texts(recycler.getChildAt(it)).joinToString(" | ") }
        }.orEmpty()
        println("Rows: " + if (rows.isEmpty()) "none" else "")
        rows.forEach { println("  $it") }
        if (rows.isEmpty() && list != null) println("Empty page says: " + texts(list).joinToString(" | "))

        val root = activity.window.decorView
        try {
            // createBitmap throws for a zero width or height, and the catch below reports that
            // too.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/main-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to " + file.absolutePath)
        } catch (e: Throwable) {
            println("No PNG: Robolectric's native graphics don't run here (" + e + ")")
        }
    }

    private fun findRecycler(view: View?): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        // An invisible or gone view drops its whole subtree, so hidden text is never printed.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
