/*
 * Fetches every country from the REST Countries API, reduces the list to a set of keyed chart maps
 * and shows each one in a chart on a single screen. onCreate sets up the toolbar and starts
 * loadReport, which runs loadData and then loadSummary, in that order, inside one coroutine.
 * loadData fills countryList on the IO dispatcher, and loadSummary reads that list to fill the
 * maps and allPopulation, so the summary must not run before the fetch. Only after both return
 * does the main thread hand each non-empty map to its chart. showError relaunches on
 * lifecycleScope, so the IO blocks can call it directly.
 */
package com.example.testapp.screens

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.testapp.databinding.ActivityCountriesSummaryBinding
import com.example.testapp.models.ChartItem
import com.example.testapp.models.Country
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class CountriesSummaryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCountriesSummaryBinding
    /**
     * Countries sorted by common name. The list is replaced only when a whole response parses, so
     * a failed fetch leaves it empty.
     */
    private val countryList = mutableListOf<Country>()

    /**
     * Chart data keyed by continent name, a fixed flag key, or a country or language name. The
     * values of entries already in a map are changed in place as countries are counted, so running
     * loadSummary a second time on the same instance would add to the existing counts.
     */
    private val populationByCountries = mutableMapOf<String, ChartItem>()
    private val mostPopulatedCountriesByContinent = mutableMapOf<String, ChartItem>()
    private val countriesInContinents = mutableMapOf<String, ChartItem>()
    private val combinedAreaForContinent = mutableMapOf<String, ChartItem>()
    private val largestCountriesPerContinent = mutableMapOf<String, ChartItem>()
    private val largestCountries = mutableMapOf<String, ChartItem>()
    private val smallestCountries = mutableMapOf<String, ChartItem>()
    private val landlockedCountries = mutableMapOf<String, ChartItem>()
    private val independentCountries = mutableMapOf<String, ChartItem>()
    private val unCountries = mutableMapOf<String, ChartItem>()
    private val usedLanguages = mutableMapOf<String, ChartItem>()

    /**
     * Raw per-language tallies, kept apart from usedLanguages because only the top five become
     * chart items, once every country has been seen.
     */
    private val languagesCount = mutableMapOf<String, Int>()

    /**
     * Sum of every country's population. It is a Long because a world total of several billion
     * exceeds the Int range.
     */
    private var allPopulation: Long = 0

    /**
     * The US locale groups thousands with commas whatever the device locale, so 1234567 formats as
     * 1,234,567.
     */
    private val intFormat = NumberFormat.getInstance(Locale.US)

    /**
     * Each new instance, including one created after a configuration change, fetches and
     * summarises again, because the data lives only in this instance's fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountriesSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Countries Summary"

        // Routes the toolbar's up arrow through the back dispatcher, so any registered back
        // callbacks still apply.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        loadReport()
    }

    private fun loadReport() {
        // Runs on the main thread, and both loaders switch to IO inside, so the charts are filled
        // only after fetching and summarising have finished. If the fetch fails, countryList stays
        // empty, every map stays empty, and each chart below shows its own "No data" toast.
        // Tied to the activity's lifecycle, so leaving the screen cancels it before any view is set.
        lifecycleScope.launch {
            loadData()
            loadSummary()

            // Hidden before the charts are filled; showError may already have hidden it after a
            // failed fetch.
            binding.progressBar.visibility = View.GONE

            // An empty map here means loadSummary saw no country that fed it, for example after a
            // failed fetch, not that the category counted zero.
            if (populationByCountries.isNotEmpty()) {
                binding.populationChart.setChartData(populationByCountries)
            } else {
                showError("No data for population chart")
            }

            if (mostPopulatedCountriesByContinent.isNotEmpty()) {
                binding.continentChart.setChartData(mostPopulatedCountriesByContinent)
            } else {
                showError("No data for continent chart")
            }

            if (independentCountries.isNotEmpty()) {
                binding.independentChart.setChartData(independentCountries)
            } else {
                showError("No data for independent chart")
            }
            if (unCountries.isNotEmpty()) {
                binding.unChart.setChartData(unCountries)
            } else {
                showError("No data for UN chart")
            }
            if (countriesInContinents.isNotEmpty()) {
                binding.countriesPerContinentChart.setChartData(countriesInContinents)
            } else {
                showError("No data for continent chart")
            }
            if (combinedAreaForContinent.isNotEmpty()) {
                binding.combinedAreaChart.setChartData(combinedAreaForContinent)
            } else {
                showError("No data for area chart")
            }
            if (largestCountriesPerContinent.isNotEmpty()) {
                binding.largestCountriesPerContinentChart.setChartData(largestCountriesPerContinent)
            } else {
                showError("No data for largest countries chart")
            }
            if (largestCountries.isNotEmpty()) {
                binding.largestCountriesChart.setChartData(largestCountries)
            } else {
                showError("No data for largest countries chart")
            }
            if (smallestCountries.isNotEmpty()) {
                binding.smallestCountriesChart.setChartData(smallestCountries)
            } else {
                showError("No data for smallest countries chart")
            }
            if (landlockedCountries.isNotEmpty()) {
                binding.landlockedChart.setChartData(landlockedCountries)
            } else {
                showError("No data for land locked countries chart")
            }
            if (usedLanguages.isNotEmpty()) {
                binding.mostUsedLanguagesChart.setChartData(usedLanguages)
            } else {
                showError("No data for languages chart")
            }
            // Shows 0 when the fetch failed, since allPopulation is then the sum over an empty
            // list.
            binding.totalPopulationText.text = "Total population: ${intFormat.format(allPopulation)}"
        }
    }

    /**
     * Downloads and parses the full country list off the main thread. Each failure is reported
     * through showError and returns without replacing countryList.
     */
    private suspend fun loadData() {
        withContext(Dispatchers.IO) {
            val startApiTime = System.currentTimeMillis()
            val url = URL("https://restcountries.com/v3.1/all")
            val response: String
            try {
                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"

                // Only a 200 response is read; any other status disconnects and stops the fetch
                // here.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    response = connection.inputStream.bufferedReader().use { it.readText() }
                } else {
                    connection.disconnect()
                    showError("Failed to load data")
                    return@withContext
                }
            } catch (e: Exception) {
                showError("An error occurred while fetching data")
                return@withContext
            }

            try {
                val endApiTime = System.currentTimeMillis()
                Log.d("Perf", "API called completed in ${endApiTime - startApiTime}ms")
                // Parsing is guarded separately from the request, so a malformed body is reported
                // without producing a partial list.
                val jsonArray = JSONArray(response)

                val tempList: MutableList<Country> = mutableListOf()
                val startParseTime = System.currentTimeMillis()
                for (i in 0 until jsonArray.length()) {
                    val countryJson = jsonArray.getJSONObject(i)

                    // name.common and name.official are read strictly, so a country lacking either
                    // one throws and discards the whole list. The other fields fall back to
                    // defaults.
                    val name = countryJson.getJSONObject("name").getString("common")
                    val officialName = countryJson.getJSONObject("name").getString("official")

                    // Missing fields become an empty string, false, 0 or 0.0, so a country with no
                    // area counts as 0.0 and ranks among the smallest.
                    val cca2 = countryJson.optString("cca2", "")
                    val continentsArray = countryJson.optJSONArray("continents")
                    val continents = continentsArray?.let {
                        (0 until it.length()).map { idx -> it.getString(idx) }
                    } ?: emptyList()

                    val unMember = countryJson.optBoolean("unMember", false)
                    val independent = countryJson.optBoolean("independent", false)

                    // languages is a JSON object; its values, not its keys, become the language
                    // names.
                    val languageArray = countryJson.optJSONObject("languages")
                    val lang = languageArray?.let {
                        it.keys().asSequence().map { key -> it.getString(key) }.toList()
                    } ?: emptyList()

                    val landLocked = countryJson.optBoolean("landlocked", false)
                    val population = countryJson.optLong("population", 0L)
                    val area = countryJson.optDouble("area", 0.0)

                    val country = Country(
                        name, officialName, cca2,
                        population = population,
                        independent = independent,
                        unMember = unMember,
                        languages = lang,
                        landLocked = landLocked,
                        area = area,
                        continents = continents
                    )

                    tempList.add(country)
                }

                val endParseTime = System.currentTimeMillis()
                Log.d("Perf", "Data processing completed in ${endParseTime - startParseTime}ms")

                // Cleared and refilled only after every entry has parsed, so readers never see a
                // half-built list.
                countryList.clear()
                countryList.addAll(tempList.sortedBy { it.commonName })
            } catch (e: Exception) {
                showError("An error occurred while fetching data")
            }
        }
    }

    /**
     * Runs on IO after loadData. The per-country helpers accumulate into the maps in one pass, and
     * the three ranking helpers run afterwards because they need the whole list or the finished
     * language tallies.
     */
    private suspend fun loadSummary() {
        withContext(Dispatchers.IO) {
            val startSummaryTime = System.currentTimeMillis()
            allPopulation = countryList.sumOf { it.population }

            // Because the list is alphabetical, ties in the strict greater-than checks keep the
            // country whose name sorts first.
            for (country in countryList) {
                getIndependentCountries(country)
                getUNCountries(country)
                getPopulationData(country)
                getAreaForCountries(country)
                getCountriesInContinents(country)
                getLandLockedCountries(country)
                getLanguagesCount(country)
            }

            getLargestCountries()
            getSmallestCountries()
            getUsedLanguages()

            val endSummaryTime = System.currentTimeMillis()
            Log.d("Perf", "Data processing summary completed in ${endSummaryTime - startSummaryTime}ms")
        }
    }

    // Population counts only towards a country's first continent; further continents just get an empty entry.
    private fun getPopulationData(country: Country) {
        if (country.continents.isEmpty()) {
            return
        }

        for ((index, continentName) in country.continents.withIndex()) {
            if (index == 0) {
                // The entry keeps the name of the first country that created it while its value
                // accumulates; two countries of 100 and 50 in one continent give a value of 150.
                if (populationByCountries.containsKey(continentName)) {
                    populationByCountries[continentName]!!.value += country.population
                } else {
                    populationByCountries[continentName] = ChartItem(country.commonName, country.population, 0.0, getColorForContinent(continentName), false, false, "")
                }

                if (mostPopulatedCountriesByContinent.containsKey(continentName)) {
                    // On a tie the earlier country stays. A zero placeholder left by a secondary
                    // continent is replaced by any country with a positive population.
                    if (country.population > mostPopulatedCountriesByContinent[continentName]!!.value) {
                        mostPopulatedCountriesByContinent[continentName] = ChartItem(country.commonName, country.population, 0.0, getColorForContinent(continentName), true, false, "")
                    }
                } else {
                    mostPopulatedCountriesByContinent[continentName] = ChartItem(country.commonName, country.population, 0.0, getColorForContinent(continentName), true, false, "")
                }
            } else {
                // Placeholder entries with value 0 make secondary continents appear in the charts
                // even when no country lists them first. A country listing Europe then Asia adds
                // its population to Europe only and creates an empty Asia entry if none exists.
                if (!populationByCountries.containsKey(continentName)) {
                    populationByCountries[continentName] = ChartItem(country.commonName, 0L, 0.0, getColorForContinent(continentName), false, false, "")
                }

                if (!mostPopulatedCountriesByContinent.containsKey(continentName)) {
                    mostPopulatedCountriesByContinent[continentName] = ChartItem(country.commonName, 0L, 0.0, getColorForContinent(continentName), true, false, "")
                }
            }
        }
    }

    /**
     * Tallies countries under two fixed keys, creating each entry at 1 on first sight and
     * incrementing it afterwards, so the two values add up to the number of countries.
     */
    private fun getIndependentCountries(country: Country) {
        if (country.independent) {
            if (!independentCountries.containsKey("IsIndependent")) {
                independentCountries["IsIndependent"] = ChartItem("Is independent", 1L, 0.0, Color.BLUE, true, false, "")
            } else {
                independentCountries["IsIndependent"]!!.value += 1
            }
        } else if (!independentCountries.containsKey("IsNotIndependent")) {
            independentCountries["IsNotIndependent"] = ChartItem("Is not independent", 1L, 0.0, Color.RED, true, false, "")
        } else {
            independentCountries["IsNotIndependent"]!!.value += 1
        }
    }

    /**
     * Same two-key tally as getIndependentCountries, split on UN membership.
     */
    private fun getUNCountries(country: Country) {
        if (country.unMember) {
            if (!unCountries.containsKey("IsUN")) {
                unCountries["IsUN"] = ChartItem("UN members", 1L, 0.0, Color.BLUE, true, false, "")
            } else {
                unCountries["IsUN"]!!.value += 1
            }
        } else if (!unCountries.containsKey("IsNotUN")) {
            unCountries["IsNotUN"] = ChartItem("Not a UN member", 1L, 0.0, Color.RED, true, false, "")
        } else {
            unCountries["IsNotUN"]!!.value += 1
        }
    }

    /**
     * Area, like population, counts only towards a country's first continent; countries without
     * continents are skipped.
     */
    private fun getAreaForCountries(country: Country) {
        if (country.continents.isEmpty()) {
            return
        }

        if (combinedAreaForContinent.containsKey(country.continents.first())) {
            // The total grows in valueFP while value stays at 1; areas of 10.0 and 5.5 give a
            // valueFP of 15.5.
            combinedAreaForContinent[country.continents.first()]!!.valueFP += country.area
        } else {
            combinedAreaForContinent[country.continents.first()] = ChartItem("", 1L, country.area, getColorForContinent(country.continents.first()), false, true, "km²")
        }

        if (largestCountriesPerContinent.containsKey(country.continents.first())) {
            // Strict greater-than, so on equal areas the alphabetically first country keeps the
            // place.
            if (country.area > largestCountriesPerContinent[country.continents.first()]!!.valueFP) {
                largestCountriesPerContinent[country.continents.first()] = ChartItem(country.commonName, 1L, country.area, getColorForContinent(country.continents.first()), true, true, "km²")
            }
        } else {
            largestCountriesPerContinent[country.continents.first()] = ChartItem(country.commonName, 1L, country.area, getColorForContinent(country.continents.first()), true, true, "km²")
        }
    }

    /**
     * Top five by area in descending order; a list of fewer than five countries gives fewer
     * entries.
     */
    private fun getLargestCountries() {
        val tmpList = countryList.sortedByDescending { it.area }.take(5)

        for ((index, country) in tmpList.withIndex()) {
            // Keyed by common name, so two countries sharing one would leave a single entry. The
            // colour follows the rank.
            largestCountries[country.commonName] = ChartItem(country.commonName, 1L, country.area, getColorForChart(index), true, true, "km²")
        }
    }

    /**
     * Same as getLargestCountries but ascending, so countries whose area defaulted to 0.0 take
     * these places first.
     */
    private fun getSmallestCountries() {
        val tmpList = countryList.sortedBy { it.area }.take(5)

        for ((index, country) in tmpList.withIndex()) {
            smallestCountries[country.commonName] = ChartItem(country.commonName, 1L, country.area, getColorForChart(index), true, true, "km²")
        }
    }

    /**
     * Counts countries per first continent only; unlike getPopulationData, later continents get no
     * entry.
     */
    private fun getCountriesInContinents(country: Country) {
        if (country.continents.isNotEmpty()) {
            if (countriesInContinents.containsKey(country.continents.first())) {
                countriesInContinents[country.continents.first()]!!.value += 1
            } else {
                countriesInContinents[country.continents.first()] = ChartItem("", 1L, 0.0, getColorForContinent(country.continents.first()), false, false, "")
            }
        }
    }

    /**
     * Two-key tally for landlocked countries, coloured green and blue rather than the blue and red
     * of the other yes/no charts.
     */
    private fun getLandLockedCountries(country: Country) {
        if (country.landLocked) {
            if (!landlockedCountries.containsKey("IsLandlocked")) {
                landlockedCountries["IsLandlocked"] = ChartItem("Is land locked", 1L, 0.0, Color.GREEN, true, false, "")
            } else {
                landlockedCountries["IsLandlocked"]!!.value += 1
            }
        } else if (!landlockedCountries.containsKey("IsNotLandlocked")) {
            landlockedCountries["IsNotLandlocked"] = ChartItem("Not land locked", 1L, 0.0, Color.BLUE, true, false, "")
        } else {
            landlockedCountries["IsNotLandlocked"]!!.value += 1
        }
    }

    /**
     * Each listed language adds one, so a country listing the same name twice counts it twice.
     */
    private fun getLanguagesCount(country: Country) {
        if (country.languages.isNotEmpty()) {
            for (language in country.languages) {
                if (!languagesCount.containsKey(language)) {
                    languagesCount[language] = 1
                } else {
                    languagesCount[language] = languagesCount[language]!! + 1
                }
            }
        }
    }

    /**
     * Keeps the five most listed languages. sortedByDescending is stable and the tally map keeps
     * insertion order, so ties rank by the order in which languages were first seen. associate
     * keeps that order, so the index passed to getColorForChart is the rank.
     */
    private fun getUsedLanguages() {
        languagesCount.entries
            .sortedByDescending { it.value }
            .associate { it.key to it.value }
            .entries.take(5)
            .withIndex()
            .forEach { (index, entry) ->
                usedLanguages[entry.key] = ChartItem(entry.key, entry.value.toLong(), 0.0, getColorForChart(index), false, false, "")
            }
    }

    /**
     * Continent names not listed here, including an empty string, map to light grey.
     */
    private fun getColorForContinent(continent: String): Int {
        return when (continent) {
            "Europe" -> Color.GREEN
            "North America" -> Color.DKGRAY
            "Asia" -> Color.YELLOW
            "South America" -> Color.MAGENTA
            "Africa" -> Color.RED
            "Oceania" -> Color.CYAN
            "Antarctica" -> Color.BLUE
            else -> Color.LTGRAY
        }
    }

    private fun getColorForChart(index: Int): Int {
        // Cycles through five colours; index 7 gives 7 % 5 = 2, which is green. The else branch is
        // reached only by a negative index.
        return when (index % 5) {
            0 -> Color.RED
            1 -> Color.BLUE
            2 -> Color.GREEN
            3 -> Color.YELLOW
            4 -> Color.MAGENTA
            else -> Color.LTGRAY
        }
    }

    /**
     * Launches on lifecycleScope's main dispatcher, so the IO blocks can call this directly. It
     * also hides the progress bar, so the spinner stops at the first failure.
     */
    private fun showError(message: String) {
        lifecycleScope.launch {
            Toast.makeText(this@CountriesSummaryActivity, message, Toast.LENGTH_SHORT).show()
            binding.progressBar.visibility = View.GONE
        }
    }
}
