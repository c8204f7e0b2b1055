/*
 * Binds Country items to list rows and reports taps on them. onCreateViewHolder inflates a row and
 * gives its holder the click callback, and onBindViewHolder hands the country at that position to
 * bind. The holder keeps the country it was last bound to, so a tap reports the row's current
 * country even after the holder has been recycled for another position.
 */
package com.example.testapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.testapp.R
import com.example.testapp.models.Country

// Shows the caller's own list instance, which the caller refills in place before
// notifyDataSetChanged.
class CountryAdapter(
    private val countries: MutableList<Country>,
    private val onClick: (Country) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_country, parent, false)
        return CountryViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(countries[position])
    }

    override fun getItemCount(): Int = countries.size

    class CountryViewHolder(
        itemView: View,
        val onClick: (Country) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val commonNameView: TextView = itemView.findViewById(R.id.country_common_name)
        private val officialNameView: TextView = itemView.findViewById(R.id.country_official_name)
        private var currentCountry: Country? = null

        /**
         * The listener is set once for each holder and reads currentCountry when the tap happens;
         * before the first bind, currentCountry is null and a tap does nothing.
         */
        init {
            itemView.setOnClickListener {
                currentCountry?.let { onClick(it) }
            }
        }

        fun bind(country: Country) {
            currentCountry = country
            commonNameView.text = country.commonName
            officialNameView.text = country.officialName
        }
    }
}
