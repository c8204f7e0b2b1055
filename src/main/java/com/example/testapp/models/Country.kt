package com.example.testapp.models

// One country of the REST Countries API. The list and the summary fill only the fields they use;
// the rest keep their defaults.
data class Country(
    val commonName: String,
    val officialName: String,
    val shortcut: String,
    val nativeName: String = "",
    val nativeLongName: String = "",
    val cca3: String = "",
    val region: String = "",
    val population: Long = 0L,
    val domain: String = "",
    val independent: Boolean = false,
    val status: String = "",
    val unMember: Boolean = false,
    val currency: String = "",
    val currencySymbol: String = "",
    val capital: List<String> = emptyList(),
    val subRegion: String = "",
    val dialCode: List<String> = emptyList(),
    val languages: List<String> = emptyList(),
    val landLocked: Boolean = false,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val borderCountries: List<String> = emptyList(),
    val area: Double = 0.0,
    val ridingSide: String = "",
    val timezones: List<String> = emptyList(),
    val continents: List<String> = emptyList(),
    val flag: String = "",
    val coatOfArms: String = "",
    val startOfWeek: String = "",
    val postalCodeFormat: String = ""
)
