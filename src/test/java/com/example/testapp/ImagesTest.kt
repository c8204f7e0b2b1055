/*
 * Robolectric tests of the photo flow from ImagesActivity through AddImageActivity to
 * ImageDetailActivity. Geocoder is replaced by StreetGeocoder, and the location manager is given a
 * last known location. The first test feeds the camera result in by hand, saves, waits for
 * AddImageActivity to finish, and then checks the new row and its detail. The second test saves
 * without a picture. storedImages reads the app's Room database directly to see what was written.
 */
package com.example.testapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.testapp.data.AppDatabase
import com.example.testapp.screens.AddImageActivity
import com.example.testapp.screens.ImageDetailActivity
import com.example.testapp.screens.ImagesActivity
import host.idleUntil
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ImagesTest.StreetGeocoder::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {

    /** The device's geocoder: names the street of the location it is given. */
    @Implements(Geocoder::class)
    class StreetGeocoder {
        /**
         * Replaces getFromLocation on Geocoder. The address line includes the coordinates, so the
         * test can tell which location reached the geocoder.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply { setAddressLine(0, "Harbour Street 1 ($latitude, $longitude)") })
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * runBlocking is needed because the DAO calls suspend; this uses the same singleton the
     * activities use.
     */
    private fun storedImages() = runBlocking { AppDatabase.getDatabase(app).imageItemDao().getAllImages() }

    @Test
    fun addedPhotoIsListedWithTitleAndAddressAndOpensItsDetail() {
        // Granting the permission lets currentAddress read the location instead of returning "".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.5; longitude = 12.25 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val list = Robolectric.buildActivity(ImagesActivity::class.java).setup()

        list.get().findViewById<View>(R.id.fab_add_image).performClick()
        // The add screen is built from the intent that the button on the list screen started.
        val add = Robolectric.buildActivity(AddImageActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        add.findViewById<View>(R.id.btn_take_picture).performClick()
        // The next started-for-result intent is the camera request made by TakePicturePreview.
        val camera = shadowOf(add).nextStartedActivityForResult
        // TakePicturePreview reads its bitmap from the "data" extra; a 16×16 bitmap is enough to
        // write a file.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)))
        assertNotNull(add.findViewById<ImageView>(R.id.image_preview).drawable)
        add.findViewById<EditText>(R.id.input_title).setText("Harbour at dusk")
        add.findViewById<View>(R.id.btn_save).performClick()
        // AddImageActivity finishes only after the view model's images update following the
        // insert.
        assertTrue(idleUntil { add.isFinishing })

        // Puts the list screen through onResume again after the save.
        list.pause().resume()
        val rows = list.get().findViewById<RecyclerView>(R.id.recycler_images)
        // A lambda, so each use reads the current last child. The new image is expected after any
        // rows already stored.
        val row = { rows.getChildAt(rows.childCount - 1) }
        assertTrue(idleUntil { rows.childCount > 0 && row().findViewById<TextView>(R.id.image_title).text == "Harbour at dusk" })
        // 55.5 and 12.25 come back unchanged from the location set above, printed by
        // StreetGeocoder.
        assertEquals("Harbour Street 1 (55.5, 12.25)", row().findViewById<TextView>(R.id.image_location).text.toString())

        row().performClick()
        // The intent the row tap started carries the extras that ImageDetailActivity reads.
        val detailIntent = shadowOf(list.get()).nextStartedActivity
        val detail = Robolectric.buildActivity(ImageDetailActivity::class.java, detailIntent).setup().get()
        assertEquals("Harbour at dusk", detail.findViewById<TextView>(R.id.detail_title).text.toString())
        assertNotNull(detail.findViewById<ImageView>(R.id.detail_image).drawable)
    }

    @Test
    fun saveWithoutAPictureStoresNothingAndAsksForLocation() {
        // The count is compared rather than zero, since the database may already hold rows.
        val before = storedImages().size
        val add = Robolectric.buildActivity(AddImageActivity::class.java).setup().get()
        // No permission is granted in this test, so onCreate asks for it; RequestPermission starts
        // an intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(add).nextStartedActivityForResult.intent.action)
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Take a picture first", ShadowToast.getTextOfLatestToast())
        // saveImage returns at the toast, before any coroutine starts, so the activity stays open
        // and nothing is stored.
        assertFalse(add.isFinishing)
        assertEquals(before, storedImages().size)
    }
}
