/*
 * Checks ActivityArscreenBinding in both directions. Inflating it gives a ConstraintLayout root
 * that directly holds the floating action button and the scene view. Binding a root that lacks the
 * scene view fails with a NullPointerException that names the scene view's id.
 */
package com.example.testapp

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.testapp.databinding.ActivityArscreenBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArScreenTest {

    /**
     * Wraps the application in the app's theme, so the layout's themed widgets inflate under it.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TestApp)

    @Test
    fun inflateGivesTheButtonAndTheSceneViewUnderTheRoot() {
        val binding = ActivityArscreenBinding.inflate(LayoutInflater.from(context))
        assertTrue(binding.root is ConstraintLayout)
        assertSame(binding.root, binding.floatingActionButton.parent)
        assertSame(binding.root, binding.sceneView.parent)
    }

    @Test
    fun bindWithoutTheSceneViewNamesItsId() {
        // Only the button is added, so bind gets past it and fails on the scene view.
        val root = ConstraintLayout(context)
        root.addView(FloatingActionButton(context).apply { id = R.id.floatingActionButton })
        val error = assertThrows(NullPointerException::class.java) { ActivityArscreenBinding.bind(root) }
        // getResourceName has the form package:id/name, so the message's ending identifies the
        // missing view.
        assertTrue(error.message!!.endsWith("id/sceneView"))
    }
}
