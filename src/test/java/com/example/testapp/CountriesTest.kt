/*
 * Robolectric tests of the countries list, its search, the Debouncer and the country detail
 * screen, run against what RestCountriesStandIn.start() sets up before each test. openList waits
 * until the list is visible, rows waits until every adapter item has a child view, names reads the
 * common names, and search types a query and then advances the main looper. detail starts
 * CountryDetailActivity with a "name" extra and waits for its progress bar to go. The last tests
 * stop the server to check the error paths.
 */
package com.example.testapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.testapp.models.Debouncer
import com.example.testapp.screens.CountriesActivity
import com.example.testapp.screens.CountriesSummaryActivity
import com.example.testapp.screens.CountryDetailActivity
import com.example.testapp.screens.ImagesActivity
import host.RestCountriesStandIn
import host.idleUntil
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The 1400dp-tall screen lets the RecyclerView lay out all nine rows at once. rows depends on
 * this, because it waits for childCount to reach itemCount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class CountriesTest {

    /**
     * The nine common names in the alphabetical order the list is expected to show.
     */
    private val sorted = listOf("Australia", "Austria", "Brazil", "Denmark", "Germany", "Greenland", "Japan", "Kenya", "Switzerland")

    @Before
    fun startServer() = RestCountriesStandIn.start()

    private fun openList(): CountriesActivity {
        val activity = Robolectric.buildActivity(CountriesActivity::class.java).setup().get()
        // A VISIBLE list marks a finished load; with no server, the list stays GONE.
        idleUntil { activity.findViewById<View>(R.id.recyclerView).visibility == View.VISIBLE }
        return activity
    }

    private fun rows(activity: CountriesActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list must already have an adapter here, or the !! throws.
        idleUntil { list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(activity: CountriesActivity) =
        rows(activity).map { it.findViewById<TextView>(R.id.country_common_name).text.toString() }

    private fun search(activity: CountriesActivity, query: String): List<String> {
        activity.findViewById<EditText>(R.id.searchInput).setText(query)
        // Advances the main looper's clock by 500 ms, so work that the text change posted with a
        // delay of up to that long runs before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return names(activity)
    }

    private fun detail(name: String): CountryDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CountryDetailActivity::class.java).putExtra("name", name)
        val activity = Robolectric.buildActivity(CountryDetailActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        return activity
    }

    private fun CountryDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun launcherActivitiesAreTheTwoListScreens() {
        val context = RuntimeEnvironment.getApplication()
        // setPackage limits the query to this app's activities.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // Both sides are compared as sets, so the order of the launcher entries does not matter.
        assertEquals(setOf(CountriesActivity::class.java.name, ImagesActivity::class.java.name),
            context.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }.toSet())
    }

    @Test
    fun listLoadsEveryCountrySortedByCommonName() {
        val activity = openList()
        assertEquals(sorted, names(activity))
        // Row 0 is Australia, the first name in sorted.
        assertEquals("Commonwealth of Australia",
            rows(activity)[0].findViewById<TextView>(R.id.country_official_name).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun searchMatchesCommonOfficialOrCodeIgnoringCaseAndEmptyRestoresAll() {
        val activity = openList()
        // "AUS" matches only the first two names, whatever the case. "commonwealth" matches
        // Australia only through its official name. "ch" finds Switzerland although its common
        // name has no "ch", so that match comes from another field. An empty query brings back all
        // nine names.
        assertEquals(listOf("Australia", "Austria"), search(activity, "AUS"))
        assertEquals(listOf("Australia"), search(activity, "commonwealth"))
        assertEquals(listOf("Switzerland"), search(activity, "ch"))
        assertEquals(sorted, search(activity, ""))
    }

    @Test
    fun debouncerRunsOnlyTheLastActionOnceTheDelayHasPassed() {
        val ran = mutableListOf<Int>()
        val debouncer = Debouncer(500)
        val looper = shadowOf(Looper.getMainLooper())
        // Worked timing: action 1 is posted at 0 ms and dropped at 300 ms, when action 2 is posted
        // for 800 ms. At 799 ms nothing has run; 1 ms later only action 2 runs.
        debouncer.run { ran += 1 }
        looper.idleFor(Duration.ofMillis(300))
        debouncer.run { ran += 2 }
        looper.idleFor(Duration.ofMillis(499))
        assertEquals(emptyList<Int>(), ran)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf(2), ran)
    }

    @Test
    fun tappingARowOpensItsDetailAndSummaryOpensTheSummary() {
        val activity = openList()
        // Row 1 is Austria, and the extra it sends is the official name, not the common one.
        rows(activity)[1].performClick()
        // nextStartedActivity takes the recorded intent off the queue, so the call after the
        // summary click sees only the summary intent.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CountryDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("Republic of Austria", opened.getStringExtra("name"))

        activity.findViewById<View>(R.id.summaryButton).performClick()
        assertEquals(CountriesSummaryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoServerTheListStaysHiddenAndAnErrorShows() {
        // The server is stopped before the activity is built, so the first load already fails.
        RestCountriesStandIn.stop()
        val activity = Robolectric.buildActivity(CountriesActivity::class.java).setup().get()
        // idleUntil returns whether its condition came true, so it can be asserted directly.
        assertTrue(idleUntil { ShadowToast.showedToast("An error occurred") })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun detailShowsEverySectionWithTheBordersCommonNames() {
        val activity = detail("Federal Republic of Germany")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scroll_view).visibility)
        val expected = mapOf(
            R.id.common_name to "Germany",
            R.id.official_name to "Federal Republic of Germany",
            R.id.native_name to "Deutschland",
            R.id.native_long_name to "Bundesrepublik Deutschland",
            R.id.shortcuts to "Shortcuts: DE, DEU",
            R.id.currency to "Currency: Euro €",
            R.id.status to "Status: officially-assigned",
            R.id.independent to "Independent: Yes",
            R.id.un_member to "UN member: Yes",
            R.id.continents to "Continents: Europe",
            R.id.location to "Location: 51.0, 9.0",
            R.id.region to "Region: Europe",
            R.id.subregion to "Subregion: Western Europe",
            R.id.timezones to "Time zones: UTC+01:00",
            R.id.border_countries to "Border countries: Austria, Denmark, Switzerland",
            R.id.land_locked to "Land locked: No",
            R.id.capital to "Capital: Berlin",
            R.id.area to "Area: 357,114.00 km²",
            R.id.population to "Population: 83,240,525",
            R.id.languagesContent to "German",
            R.id.domainText to "Domain: .de",
            R.id.ridingSideText to "Riding side: right",
            R.id.startOfWeekText to "Start of week: monday",
            R.id.dialCodesText to "Dial codes: +49",
            R.id.postalCodeFormatText to "Postal code format: #####"
        )
        // mapValues keeps the ids and reads each view's text, so a mismatch shows the whole
        // expected and actual map.
        assertEquals(expected, expected.mapValues { activity.text(it.key) })
        assertTrue(activity.findViewById<View>(R.id.coat_of_arms_image).isShown)
        // The flag drawable can arrive after the texts are filled, so the test waits for it
        // separately.
        assertTrue(idleUntil { activity.findViewById<ImageView>(R.id.flag_image).drawable != null })
    }

    @Test
    fun detailOfADependencyHidesTheMissingCoatOfArms() {
        // A lowercase common name is expected to find the country.
        val activity = detail("greenland")
        assertEquals("Independent: No", activity.text(R.id.independent))
        assertEquals("UN member: No", activity.text(R.id.un_member))
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse(activity.findViewById<View>(R.id.coat_of_arms_image).isShown)
        assertFalse(activity.findViewById<View>(R.id.border_countries).isShown)
    }

    @Test
    fun unknownNameEndsInTheErrorState() {
        val activity = detail("Atlantis")
        assertTrue(idleUntil { ShadowToast.showedToast("Failed to load data") })
        // The failed load leaves the name field empty.
        assertEquals("", activity.text(R.id.common_name))
    }

    @Test
    fun leavingTheDetailBeforeItLoadsShowsNoToastAfterwards() {
        RestCountriesStandIn.stop()
        // A server that never answers holds the request until the screen is gone; closing it fails the request.
        ServerSocket(443, 50, InetAddress.getLoopbackAddress()).use {
            val intent = Intent(RuntimeEnvironment.getApplication(), CountryDetailActivity::class.java).putExtra("name", "Germany")
            // The activity is destroyed inside the use block, so the failure that closing the
            // socket causes comes only after the screen is gone.
            Robolectric.buildActivity(CountryDetailActivity::class.java, intent).setup().pause().stop().destroy()
        }
        // With a limit of 3_000, idleUntil returns false when no toast appeared in that span.
        assertFalse(idleUntil(3_000) { ShadowToast.showedToast("An error occurred") })
    }
}
