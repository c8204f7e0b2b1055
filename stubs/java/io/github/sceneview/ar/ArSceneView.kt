// Stand-in for io.github.sceneview.ar.ArSceneView (SceneView's AR renderer over the device's
// camera), which no registry here serves. It is a plain, empty View that lets the AR screen's
// layout inflate; it renders nothing.
package io.github.sceneview.ar

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ArSceneView(context: Context, attrs: AttributeSet?) : View(context, attrs)
