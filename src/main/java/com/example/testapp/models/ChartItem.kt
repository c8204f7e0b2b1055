package com.example.testapp.models

// One slice of a summary chart: value counts, valueFP holds areas (useDouble), and useName labels
// the slice with name instead of its map key.
data class ChartItem(
    val name: String,
    var value: Long,
    var valueFP: Double,
    val color: Int,
    val useName: Boolean,
    val useDouble: Boolean,
    val appendix: String
)
