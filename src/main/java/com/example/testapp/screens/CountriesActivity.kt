/*
 * Shows a searchable list of countries downloaded from a REST endpoint and opens a detail or
 * summary screen from it. onCreate sets up the toolbar, list, search field and summary button,
 * then calls loadData. loadData fetches and parses the JSON array on the IO dispatcher and hands
 * the sorted result to the main thread. countryList keeps the full set, and filterCountries
 * rebuilds filteredList from it for each query passed through debouncer. A failed load hides the
 * spinner and shows a toast.
 */
package com.example.testapp.screens

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.testapp.adapters.CountryAdapter
import com.example.testapp.databinding.ActivityCountriesBinding
import com.example.testapp.models.Country
import com.example.testapp.models.Debouncer

import java.net.URL

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray

class CountriesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCountriesBinding
    private lateinit var adapter: CountryAdapter

    /**
     * Holds every loaded country, sorted by commonName. Only loadData replaces it, so filtering
     * never drops entries for good.
     */
    private val countryList = mutableListOf<Country>()
    /**
     * The list given to CountryAdapter. It is cleared and refilled in place rather than
     * reassigned, and each refill is followed by notifyDataSetChanged.
     */
    private val filteredList = mutableListOf<Country>()


    private val debouncer = Debouncer(500)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountriesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Countries"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Tapping a row sends the country's officialName, not its commonName, to
        // CountryDetailActivity under the "name" extra.
        adapter = CountryAdapter(filteredList) { country ->
            val intent = Intent(this, CountryDetailActivity::class.java).apply {
                putExtra("name", country.officialName)
            }
            startActivity(intent)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter


        binding.searchInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Each text change goes through debouncer.run instead of calling filterCountries
                // directly.
                debouncer.run {

                    filterCountries(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.summaryButton.setOnClickListener {
            val intent = Intent(this, CountriesSummaryActivity::class.java)
            startActivity(intent)
        }

        loadData()
    }


// loading all the data asynchronously
    private fun loadData() {
        binding.progressBar.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE

        // The network call and parsing run on Dispatchers.IO in lifecycleScope. Every view change
        // is wrapped in withContext(Dispatchers.Main), because views must only be touched on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {

                // logs for performance to track the time needed for the api call
                val startApiTime = System.currentTimeMillis()

                // loading the countries using api call
                val url = URL("https://restcountries.com/v3.1/all")
                val connection = url.openConnection() as HttpsURLConnection
                connection.requestMethod = "GET"

                // A non-200 status disconnects, hides the spinner and returns. Both lists stay
                // untouched and the recycler view stays GONE.
                if (connection.responseCode != HttpsURLConnection.HTTP_OK) {
                    connection.disconnect()
                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(this@CountriesActivity, "Failed to load data", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                // use closes the reader once the whole body has been read into one string.
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val endApiTime = System.currentTimeMillis()
                Log.d("Perf", "API call completed in ${endApiTime - startApiTime}ms")

                val jsonArray = JSONArray(response)
                val startParseTime = System.currentTimeMillis()
                val tempList = mutableListOf<Country>()

                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.getJSONObject(i)
                    System.out.println(item)
                    // getJSONObject and getString throw if "name", "common" or "official" is
                    // missing. That ends the whole load in the catch block. cca2 uses optString,
                    // so a missing code only becomes an empty shortcut.
                    val commonName = item.getJSONObject("name").getString("common")
                    val officialName = item.getJSONObject("name").getString("official")
                    val shortcut = item.optString("cca2", "")

                    val country = Country(
                        commonName = commonName,
                        officialName = officialName,
                        shortcut = shortcut
                    )

                    tempList.add(country)
                }

                val endParseTime = System.currentTimeMillis()
                Log.d("Perf", "Data processing completed in ${endParseTime - startParseTime}ms")

                withContext(Dispatchers.Main) {
                    countryList.clear()
                    // Sorting happens once here. filteredList keeps this order, because filter
                    // preserves the order of its source.
                    countryList.addAll(tempList.sortedBy { it.commonName })
                    filteredList.clear()
                    filteredList.addAll(countryList)
                    adapter.notifyDataSetChanged()
                    binding.progressBar.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this@CountriesActivity, "An error occurred", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // responsible for search and filtering by name / shortcut 
    private fun filterCountries(query: String) {
        filteredList.clear()

        // An empty query restores all of countryList. Otherwise a country matches if any of its
        // three fields contains the query, ignoring case. For example, "de" matches a country
        // whose shortcut is "DE".
        val filtered = if (query.isEmpty()) {
            countryList
        } else {
            countryList.filter {
                it.commonName.contains(query, ignoreCase = true) ||
                        it.officialName.contains(query, ignoreCase = true) ||
                        it.shortcut.contains(query, ignoreCase = true)
            }
        }

        filteredList.addAll(filtered)
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and just finishes this
            // activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
