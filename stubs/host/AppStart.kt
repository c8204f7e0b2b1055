// The app's start under Robolectric, which is the Android host here: it starts the REST Countries
// stand-in, launches each launcher activity of the manifest as Android would, waits until the
// screen's first load has finished and prints what a tablet's screen shows. Run it with
// `mvn test -Dtest=AppStart`; the normal test run leaves it out.
package host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class AppStart {

    @Test
    fun start() {
        RestCountriesStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        for (info in context.packageManager.queryIntentActivities(launcher, 0)) {
            val intent = Intent(launcher).setClassName(context, info.activityInfo.name)
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name) as Class<Activity>, intent).setup().get()
            var shown = ""
            var stableRounds = 0
            idleUntil {
                val now = texts(activity.window.decorView).joinToString("\n")
                stableRounds = if (now == shown) stableRounds + 1 else 0
                shown = now
                stableRounds >= 5 && !loading(activity.window.decorView)
            }
            println("== ${info.activityInfo.name.substringAfterLast('.')} ==")
            println("Title: ${(activity as? AppCompatActivity)?.supportActionBar?.title ?: activity.title}")
            println(shown)
        }
    }

    private fun loading(view: View): Boolean = view.isShown && view is ProgressBar ||
        view is ViewGroup && (0 until view.childCount).any { loading(view.getChildAt(it)) }

    private fun texts(view: View): List<String> = when {
        !view.isShown || view is Toolbar -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Runs the main looper's tasks until the condition holds or the timeout ends; tells which. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(50)
    }
    return false
}
