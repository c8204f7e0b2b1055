package com.example.testapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.example.testapp.screens.CountriesSummaryActivity
import com.example.testapp.widgets.ChartView
import host.RestCountriesStandIn
import host.idleUntil
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.math.cos
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SummaryTest {

    @Before
    fun startServer() = RestCountriesStandIn.start()

    private fun open(): CountriesSummaryActivity {
        val activity = Robolectric.buildActivity(CountriesSummaryActivity::class.java).setup().get()
        // The wait's result is ignored, so a load that never ends shows up only as failing
        // assertions in the calling test, after ten seconds.
        idleUntil { activity.findViewById<TextView>(R.id.totalPopulationText).text.isNotEmpty() }
        return activity
    }

    private fun CountriesSummaryActivity.slices(id: Int) =
        findViewById<ChartView>(id).data!!.dataSet.entries.map { it.label to it.value }

    /** The texts that the chart draws. */
    private fun drawnTexts(chart: ChartView): List<String> {
        val texts = mutableListOf<String>()
        // The canvas records each string instead of drawing it; the chart must already be laid
        // out, since createBitmap rejects a zero width or height.
        chart.draw(object : Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts += text
            }
        })
        return texts
    }

    private fun tap(chart: ChartView, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun chartsGetTheFiguresOfTheCountries() {
        val activity = open()
        assertEquals("Total population: 524,553,894", activity.findViewById<TextView>(R.id.totalPopulationText).text.toString())
        // These continent counts add up to 9, as do the independent (8+1) and landlocked (7+2)
        // splits below.
        assertEquals(listOf("Oceania" to 1f, "Europe" to 4f, "South America" to 1f, "North America" to 1f, "Asia" to 1f, "Africa" to 1f),
            activity.slices(R.id.countriesPerContinentChart))
        assertEquals("Europe" to 525363f, activity.slices(R.id.combinedAreaChart)[1])
        assertEquals(listOf("Brazil", "Australia", "Greenland", "Kenya", "Japan"),
            activity.slices(R.id.largestCountriesChart).map { it.first })
        assertEquals(listOf("English" to 2f, "Austro-Bavarian German" to 1f, "Portuguese" to 1f, "Danish" to 1f, "German" to 1f),
            activity.slices(R.id.mostUsedLanguagesChart))
        assertEquals(listOf("Is independent" to 8f, "Is not independent" to 1f), activity.slices(R.id.independentChart))
        assertEquals(listOf("Not land locked" to 7f, "Is land locked" to 2f), activity.slices(R.id.landlockedChart))
        // Every slice of the most populated chart carries a country's name, the first one met too.
        assertEquals(listOf("Australia", "Germany", "Brazil", "Greenland", "Japan", "Kenya"),
            activity.slices(R.id.continentChart).map { it.first })
    }

    @Test
    fun tapOnASliceShowsItsValueAndATapBesideClearsIt() {
        val chart = open().findViewById<ChartView>(R.id.largestCountriesChart)
        // This is the middle of the first slice, Brazil's. The stub measures angles clockwise from
        // three o'clock, because y grows downwards, and starts at rotationAngle. With
        // rotationAngle 270 and a 120-degree first sweep, the middle lies at 330 degrees.
        val brazil = Math.toRadians((chart.rotationAngle + chart.sliceAngles()[0] / 2).toDouble())
        val center = chart.centerCircleBox
        // At 80% of the radius the point lies past the stub's default 50% hole and inside the rim,
        // so getIndexForPoint finds the slice.
        val distance = chart.radius * 0.8f
        tap(chart, center.x + distance * cos(brazil).toFloat(), center.y + distance * sin(brazil).toFloat())
        assertTrue(drawnTexts(chart).contains("8,515,767.00km²"))

        // A corner of the view lies outside the pie's circle, so this tap selects nothing.
        tap(chart, 1f, 1f)
        assertFalse(drawnTexts(chart).contains("8,515,767.00km²"))
    }

    @Test
    fun failedFetchShowsEachChartsNoDataToast() {
        RestCountriesStandIn.stop()
        val activity = Robolectric.buildActivity(CountriesSummaryActivity::class.java).setup().get()
        assertTrue(idleUntil { ShadowToast.showedToast("No data for languages chart") })
        assertTrue(ShadowToast.showedToast("An error occurred while fetching data"))
        assertTrue(ShadowToast.showedToast("No data for population chart"))
        assertNull(activity.findViewById<ChartView>(R.id.populationChart).data)
    }

    @Test
    fun leavingBeforeTheDataArrivesLeavesTheScreenAlone() {
        RestCountriesStandIn.stop()
        // A server that never answers holds the request until the screen is gone; closing it fails the request.
        val activity = ServerSocket(443, 50, InetAddress.getLoopbackAddress()).use {
            Robolectric.buildActivity(CountriesSummaryActivity::class.java).setup().pause().stop().destroy().get()
        }
        // Passes only if idleUntil times out: the total text must stay empty for the full three
        // seconds.
        assertFalse(idleUntil(3_000) { activity.findViewById<TextView>(R.id.totalPopulationText).text.isNotEmpty() })
    }
}
