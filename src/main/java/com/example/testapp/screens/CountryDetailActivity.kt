/*
 * Shows the details of one country. It reads a name from the launching intent and fetches the
 * matching record from the REST Countries service on an IO coroutine. The first JSON result
 * becomes a Country, and the code then switches to the main thread to fill the views. parseCountry
 * still runs on the IO thread and makes one extra blocking request per border code through
 * loadBorderCountry, which turns each code into a common name. The fields country, isLoading and
 * isError are written on the main thread just before updateUI, which hands off to four display
 * helpers that each read country and set text and visibility.
 */
package com.example.testapp.screens

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.testapp.R
import com.example.testapp.databinding.ActivityCountryDetailBinding
import com.example.testapp.models.Country
import java.net.URL
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// CountryDetailActivity: Screen to show detailed info about a country
class CountryDetailActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before loading starts; updateUI and every display helper read views
     * through it.
     */
    private lateinit var binding: ActivityCountryDetailBinding
    /**
     * Stays null until a parse succeeds; every display helper wraps its work in country?.let, so
     * they do nothing while it is null.
     */
    private var country: Country? = null
    /**
     * Cleared on the success path and on both failure paths, always before updateUI is called.
     */
    private var isLoading = true
    private var isError = false
    /**
     * Gives digit grouping and exactly two decimals in the device locale, e.g. 449964.0 becomes
     * "449,964.00" in an English locale.
     */
    private val doubleFormat = DecimalFormat("#,##0.00")

    /**
     * Fixed to the US locale, so grouping uses commas on every device, e.g. 10353442 becomes
     * "10,353,442".
     */
    private val intFormat = NumberFormat.getInstance(Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before setSupportActionBar, which needs
        // binding.toolbar.
        binding = ActivityCountryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set up toolbar with back button
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Country Details"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar arrow goes through onBackPressed, so it behaves the same as the system back
        // action.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Get country name from intent
        val countryName = intent.getStringExtra("name") ?: ""
        // A missing "name" extra becomes an empty string, which is passed on unchecked into the
        // request URL.
        loadCountryDetails(countryName)
    }

    // Load country details from API
    private fun loadCountryDetails(name: String) {
        // Network calls must run off the main thread, because HttpsURLConnection on the main
        // thread throws NetworkOnMainThreadException. The lifecycle scope cancels it when the
        // activity is destroyed, so a late answer touches no view of a destroyed screen.
        lifecycleScope.launch(Dispatchers.IO) {
            // Any exception in this block ends in the catch below and shows the error toast. That
            // includes a connection failure, bad JSON, a missing required field in parseCountry,
            // or a failure while reading the response.
            try {
                val startApiTime = System.currentTimeMillis() // Log start time for performance measurement

                // Uri.encode percent-encodes the name, so "United Kingdom" becomes
                // "United%20Kingdom". fullText=true asks the service to match the full name
                // exactly rather than a partial name.
                val url = URL("https://restcountries.com/v3.1/name/${Uri.encode(name)}?fullText=true")
                val connection = url.openConnection() as HttpsURLConnection
                connection.requestMethod = "GET"

                // Reading responseCode sends the request; any status other than 200 takes the else
                // branch as a failure.
                if (connection.responseCode == HttpsURLConnection.HTTP_OK) {
                    // use closes the reader once the whole body has been read into one string.
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    val endApiTime = System.currentTimeMillis() // Log end time for performance measurement
                    // The logged time covers connecting and reading the body, but not parsing or
                    // the border lookups.
                    Log.d("Perf", "API called completed in ${endApiTime - startApiTime}ms") // Calculate time if needed

                    // The service answers with a JSON array. Only its first element is used; an
                    // empty array makes getJSONObject throw, which the catch handles.
                    val jsonArray = JSONArray(response)
                    val jsonObject = jsonArray.getJSONObject(0)
                    // This still runs on the IO thread, which matters because parseCountry makes
                    // more network calls for the border names.
                    val countryData = parseCountry(jsonObject) // Parse country data

                    // The state is written on the main thread before updateUI, so updateUI sees
                    // the new country and the cleared loading flag.
                    withContext(Dispatchers.Main) {
                        country = countryData
                        isLoading = false
                        updateUI()
                    }
                } else {
                    // The connection is disconnected only on this non-OK path.
                    connection.disconnect()
                    withContext(Dispatchers.Main) {
                        isError = true
                        isLoading = false
                        updateUI()
                        Toast.makeText(this@CountryDetailActivity, "Failed to load data", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // The catch runs on the IO thread, so it switches to Main before touching views or
                // showing the Toast.
                withContext(Dispatchers.Main) {
                    isError = true
                    isLoading = false
                    updateUI()
                    Toast.makeText(this@CountryDetailActivity, "An error occurred", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Parse the JSON response into a Country object
    private fun parseCountry(jsonObject: JSONObject): Country {
        // Keeps the order of the API's "borders" array, one entry per code.
        val borders = mutableListOf<String>()

        val borderApiTime = System.currentTimeMillis() // Log start time for performance measurement

        // A country without a "borders" array, such as an island nation, leaves the list empty and
        // makes no extra requests.
        jsonObject.optJSONArray("borders")?.let { bordersArray ->
            for (i in 0 until bordersArray.length()) {
                // Each code costs one sequential blocking request. Five neighbours means five
                // round trips, all counted in the border timing below.
                val cca3 = bordersArray.getString(i)
                // Fetch common name from API instead of using cca3 directly
                val countryName = loadBorderCountry(cca3)
                // loadBorderCountry returns "" on any failure, so the raw code, e.g. "DEU", is
                // shown instead of a name.
                borders.add(countryName.ifEmpty { cca3 }) // Add common name, or the code if the lookup failed
            }
        }

        val endApiTime = System.currentTimeMillis() // Log end time for performance measurement
        // The logged time covers only the border lookups, not the rest of the parsing.
        Log.d("Perf", "API called for borders completed in ${endApiTime - borderApiTime}ms") // Calculate time if needed


        // Parse country data
        val startDataTime = System.currentTimeMillis() // Log start time for performance measurement

        // Builds each dial code by joining the root with one suffix. Root "+4" with suffixes ["6"]
        // gives "+46". Root "+1" with ["201","202"] gives "+1201" and "+1202".
        val dialCode = mutableListOf<String>()
        jsonObject.optJSONObject("idd")?.let { idd ->
            idd.optString("root").let {
                // Without a "suffixes" array no code is added, even when a root exists. A missing
                // root is read as "", so only the suffixes would be added.
                idd.optJSONArray("suffixes")?.let { suffixes ->
                    for (i in 0 until suffixes.length()) {
                        dialCode.add(it + suffixes.getString(i))
                    }
                }
            }
        }

        // Set native name
        var nativeNameKey = ""
        // Takes the first key the nativeName iterator returns, so only one native language's names
        // are shown even when several exist.
        if (jsonObject.optJSONObject("name").optJSONObject("nativeName") != null) {
            nativeNameKey = jsonObject.optJSONObject("name").optJSONObject("nativeName").keys().next()
        }

        // Unlike the opt calls, getJSONObject and getString throw when the field is missing, which
        // aborts the whole load into the catch in loadCountryDetails.
        val commonName = jsonObject.getJSONObject("name").getString("common")
        val officialName = jsonObject.getJSONObject("name").getString("official")

        // Parsing native name data using safe call ?.
        val nativeName = jsonObject.optJSONObject("name")?.optJSONObject("nativeName")?.optJSONObject(nativeNameKey)?.optString("common") ?: ""
        // When there is no nativeName object, nativeNameKey stays "", the lookup finds nothing,
        // and both native names fall back to "".
        val nativeLongName = jsonObject.optJSONObject("name")?.optJSONObject("nativeName")?.optJSONObject(nativeNameKey)?.optString("official") ?: ""


        // Missing fields fall back to empty strings, zero population or zero area rather than
        // failing the parse.
        val shortcut = jsonObject.optString("cca2", "")
        val cca3 = jsonObject.optString("cca3", "")
        val region = jsonObject.optString("region", "")
        val subRegion = jsonObject.optString("subregion", "")
        val population = jsonObject.optLong("population", 0)
        val area = jsonObject.optDouble("area", 0.0)

        // Set flag and coat of arms
        val flag = jsonObject.optJSONObject("flags")?.optString("png", "") ?: ""
        // Both image URLs come from the "png" entry; an empty value makes updateUI skip loading
        // that image.
        val coatOfArms = jsonObject.optJSONObject("coatOfArms")?.optString("png", "") ?: ""


        // Parsing additional data
        val isLandLocked = jsonObject.optBoolean("landlocked", false)
        // Every time zone entry is kept in API order, e.g. ["UTC+01:00"].
        val timeZones = jsonObject.optJSONArray("timezones")?.let {
            (0 until it.length()).map { i -> it.getString(i) }
        } ?: emptyList()
        // Uses the first currency key only. getString("name") throws if that entry lacks a name,
        // which ends the load in the catch.
        val currency = jsonObject.optJSONObject("currencies")?.let { currencies ->
            currencies.keys().asSequence().firstOrNull()?.let { key ->
                currencies.getJSONObject(key).getString("name")
            }
        } ?: ""
        // Reads the symbol from the same first key, so the currency name and symbol match.
        val currencySymbol = jsonObject.optJSONObject("currencies")?.let { currencies ->
            currencies.keys().asSequence().firstOrNull()?.let { key ->
                currencies.getJSONObject(key).getString("symbol")
            }
        } ?: ""
        val capital = jsonObject.optJSONArray("capital")?.let {
            (0 until it.length()).map { i -> it.getString(i) }
        } ?: emptyList()
        val continents = jsonObject.optJSONArray("continents")?.let {
            (0 until it.length()).map { i -> it.getString(i) }
        } ?: emptyList()
        val independent = jsonObject.optBoolean("independent", false)
        // Only the first top-level domain is kept, e.g. [".se"] gives ".se".
        val domain = jsonObject.optJSONArray("tld")?.optString(0, "") ?: ""
        // "latlng" is read as [latitude, longitude]; a missing array or index gives 0.0.
        val lat = jsonObject.optJSONArray("latlng")?.optDouble(0, 0.0) ?: 0.0
        val lng = jsonObject.optJSONArray("latlng")?.optDouble(1, 0.0) ?: 0.0
        val status = jsonObject.optString("status", "")
        val unMember = jsonObject.optBoolean("unMember", false)
        val ridingSide = jsonObject.optJSONObject("car")?.optString("side", "") ?: ""
        val startOfWeek = jsonObject.optString("startOfWeek", "")
        val postalCodeFormat = jsonObject.optJSONObject("postalCode")?.optString("format", "") ?: ""
        // Collects the language names, not their codes, e.g. {"swe":"Swedish"} gives ["Swedish"].
        val languages = jsonObject.optJSONObject("languages")?.let { langs ->
            langs.keys().asSequence().map { langs.getString(it) }.toList()
        } ?: emptyList()


        // Create and return the Country object
        val parsedCountry = Country(
            commonName,   // Common name
            officialName, // Official name
            shortcut,     // Shortcut
            nativeName,   // Native name
            nativeLongName, // Native long name
            cca3,         // CCA3 code
            region,       // Region
            population,   // Population
            domain,       // Domain
            independent,  // Independent status
            status,       // Status
            unMember,     // UN Member
            currency,     // Currency
            currencySymbol, // Currency symbol
            capital,      // Capital
            subRegion,    // Subregion
            dialCode,     // Dial code
            languages,    // Languages
            isLandLocked, // Land locked
            lat,          // Latitude
            lng,          // Longitude
            borders,      // Borders
            area,         // Area
            ridingSide,   // Riding side
            timeZones,    // Timezones
            continents,   // Continents
            flag,         // Flag
            coatOfArms,   // Coat of arms
            startOfWeek,  // Start of the week
            postalCodeFormat // Postal code format
        )
        // This span covers everything after the border lookups, up to building the Country.
        val endDataTime = System.currentTimeMillis() // Log end time for performance measurement
        Log.d("Perf", "Data processing completed in ${endDataTime - startDataTime}ms") // Calculate time if needed


        return parsedCountry
    }

    // Function to fetch the country name from its CCA3 code
    private fun loadBorderCountry(cca3: String): String {
        try {
            // The code goes into the path as is; this endpoint answers with an array whose first
            // object holds the country.
            val url = URL("https://restcountries.com/v3.1/alpha/$cca3")
            val connection = url.openConnection() as HttpsURLConnection
            connection.requestMethod = "GET"

            // A non-OK status falls through to disconnect and the final return of "".
            if (connection.responseCode == HttpsURLConnection.HTTP_OK) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val jsonArray = JSONArray(response)
                val jsonObject = jsonArray.getJSONObject(0)

                // Get the name of the country from the response
                return jsonObject.getJSONObject("name").getString("common") // This is the country name
            }
            connection.disconnect()
        } catch (e: Exception) {
            // Any failure during the lookup gives "", and the caller then shows the raw code
            // instead.
            return ""  // Default to empty string if an error occurs
        }
        return ""  // Default to empty string if the API fails
    }

    // Update UI based on loading state
    private fun updateUI() {
        // The progress bar and the scroll view are never shown at the same time.
        if (isLoading) {
            binding.progressBar.isVisible = true
            binding.scrollView.isVisible = false
        } else {
            // This branch runs on success and on failure. On failure country is still null, so the
            // let below is skipped and the views keep their layout defaults.
            binding.progressBar.isVisible = false
            binding.scrollView.isVisible = true

            country?.let {
                println("hej")
                // Update basic info
                binding.commonName.text = it.commonName
                binding.officialName.text = it.officialName
                binding.nativeName.text = it.nativeName
                binding.nativeLongName.text = it.nativeLongName

                // Load flag using Glide
                if (it.flag.isNotEmpty()) {
                    // Glide ties the request to this activity's lifecycle, shows the placeholder
                    // until the image arrives, then fades it in.
                    Glide.with(this@CountryDetailActivity)
                        .load(it.flag)
                        .placeholder(R.drawable.image_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.flagImage)
                }

                // Load coat of arms using Glide
                if (it.coatOfArms.isNotEmpty()) {
                    // An empty coat of arms URL hides its image view instead of loading it.
                    Glide.with(this@CountryDetailActivity)
                        .load(it.coatOfArms)
                        .placeholder(R.drawable.image_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.coatOfArmsImage)
                } else {
                    // Hide the coat of arms section if no image is available
                    binding.coatOfArmsImage.isVisible = false
                }

                // Update general information
                displayGeneralInformation()

                // Update geography information
                displayGeography()

                // Update languages
                displayLanguages()

                // Update additional information
                displayAdditionalInformation()
            }
        }
    }

    // Display general information about the country
    private fun displayGeneralInformation() {
        // The shortcuts row appears if either code is non-empty. listOfNotNull drops only nulls,
        // so "SE" and "SWE" become "Shortcuts: SE, SWE".
        country?.let {
            // Join the shortcuts if at least one is set
            val shortcuts = when {
                it.shortcut.isEmpty() && it.cca3.isEmpty() -> ""
                else -> "Shortcuts: ${listOfNotNull(it.shortcut, it.cca3).joinToString(", ")}"
            }
            binding.shortcuts.text = shortcuts

            // The name and symbol are joined by a space, e.g. "Currency: Swedish krona kr".
            val currency = when {
                it.currency.isEmpty() && it.currencySymbol.isEmpty() -> ""
                else -> "Currency: ${listOfNotNull(it.currency, it.currencySymbol).joinToString(" ")}"
            }
            binding.currency.text = currency

            val status = it.status.let {
                if (it.isNotEmpty()) {
                    "Status: $it"
                }
                else ""
            }
            binding.status.text = status

            // independent defaults to false when the field is missing, so a missing value shows
            // "No".
            val independent = if (it.independent) {
                "Independent: Yes"
            }
            else {
                "Independent: No"
            }
            binding.independent.text = independent


            val unMember = if (!it.unMember) {
                "UN member: No"
            }
            else {
                "UN member: Yes"
            }
            binding.unMember.text = unMember


            // Hide TextView if its content is empty
            binding.shortcuts.isVisible = binding.shortcuts.text.isNotEmpty()
            // Visibility follows the text just set. The Independent and UN member rows always get
            // text, so they are always visible.
            binding.currency.isVisible = binding.currency.text.isNotEmpty()
            binding.status.isVisible = binding.status.text.isNotEmpty()
            binding.independent.isVisible = binding.independent.text.isNotEmpty()
            binding.unMember.isVisible = binding.unMember.text.isNotEmpty()
        }
    }

    // Display geography information about the country
    private fun displayGeography() {
        // Each row is set to "" when its source is empty, and the checks at the end hide the rows
        // left empty.
        country?.let{
            val continents = it.continents.let {
                if (it.isNotEmpty()) {
                    "Continents: ${it.joinToString(", ")}"
                }
                else {
                    ""
                }
            }
            binding.continents.text = continents

            // Always non-empty, so it is shown even when both values fell back to 0.0.
            val location = "Location: ${it.lat}, ${it.lng}"
            binding.location.text = location

            val region = it.region.let {
                if (it.isNotEmpty()) {
                    "Region: $it"
                }
                else ""
            }
            binding.region.text = region

            val subregion = it.subRegion.let {
                if (it.isNotEmpty()) {
                    "Subregion: $it"
                }
                else ""
            }
            binding.subregion.text = subregion

            val timeZone = it.timezones.let {
                if (it.isNotEmpty()) {
                    "Time zones: ${it.joinToString(", ")}"
                }
                else {
                    ""
                }
            }
            binding.timezones.text = timeZone

            // Holds common names, or the raw codes where a lookup failed.
            val borderCountries = it.borderCountries.let {
                if (it.isNotEmpty()) {
                    "Border countries: ${it.joinToString(", ")}"
                }
                else {
                    ""
                }
            }
            binding.borderCountries.text = borderCountries

            val landLocked = if (it.landLocked) {
                "Land locked: Yes"
            }
            else {
                "Land locked: No"
            }
            binding.landLocked.text = landLocked

            val capital = it.capital.let {
                if (it.isNotEmpty()) {
                    "Capital: ${it.joinToString(", ")}"
                }
                else {
                    ""
                }
            }
            binding.capital.text = capital

            // Area uses the two-decimal locale format, e.g. 450295.0 gives "Area: 450,295.00 km²".
            val area = "Area: ${doubleFormat.format(it.area)} km²"
            binding.area.text = area

            // Population uses the fixed US grouping, so 0 from a missing field shows as
            // "Population: 0".
            val population = "Population: ${intFormat.format(it.population)}"
            binding.population.text = population

            // Hide TextView if its content is empty
            binding.continents.isVisible = binding.continents.text.isNotEmpty()
            // Area and population always get text here, so their rows are always visible.
            binding.location.isVisible = binding.location.text.isNotEmpty()
            binding.region.isVisible = binding.region.text.isNotEmpty()
            binding.subregion.isVisible = binding.subregion.text.isNotEmpty()
            binding.timezones.isVisible = binding.timezones.text.isNotEmpty()
            binding.borderCountries.isVisible = binding.borderCountries.text.isNotEmpty()
            binding.landLocked.isVisible = binding.landLocked.text.isNotEmpty()
            binding.capital.isVisible = binding.capital.text.isNotEmpty()
            binding.area.isVisible = binding.area.text.isNotEmpty()
            binding.population.isVisible = binding.population.text.isNotEmpty()
        }
    }

    // Display language information about the country
    private fun displayLanguages() {
        country?.let {
            // Languages are joined with ", "; when the list is empty, both the title and the
            // content are hidden.
            if (it.languages.isNotEmpty()) {
                binding.languagesContent.text = it.languages.joinToString(", ")
            }
            else{
                binding.languagesTitle.isVisible = false
                binding.languagesContent.isVisible = false
            }
        }
    }

    // Display additional information about the country
    private fun displayAdditionalInformation() {
        // Each row here sets its visibility on both branches and fills text from a format string
        // resource with one argument.
        country?.let {
            // TLD (Domain)
            if (it.domain.isNotEmpty()) {
                binding.domainText.isVisible = true
                binding.domainText.text = getString(R.string.domain_format, it.domain)
            } else {
                binding.domainText.isVisible = false
            }

            // Riding Side
            if (it.ridingSide.isNotEmpty()) {
                binding.ridingSideText.isVisible = true
                binding.ridingSideText.text = getString(R.string.riding_side_format, it.ridingSide)
            } else {
                binding.ridingSideText.isVisible = false
            }

            // Start of Week
            if (it.startOfWeek.isNotEmpty()) {
                binding.startOfWeekText.isVisible = true
                binding.startOfWeekText.text = getString(R.string.start_of_week_format, it.startOfWeek)
            } else {
                binding.startOfWeekText.isVisible = false
            }

            // Dial Codes
            if (it.dialCode.isNotEmpty()) {
                binding.dialCodesText.isVisible = true
                // All dial codes are joined into one argument, e.g. "+1201, +1202".
                binding.dialCodesText.text = getString(R.string.dial_codes_format, it.dialCode.joinToString(", "))
            } else {
                binding.dialCodesText.isVisible = false
            }

            // Postal Code Format
            if (it.postalCodeFormat.isNotEmpty()) {
                binding.postalCodeFormatText.isVisible = true
                binding.postalCodeFormatText.text = getString(R.string.postal_code_format, it.postalCodeFormat)
            } else {
                binding.postalCodeFormatText.isVisible = false
            }
        }
    }
}
