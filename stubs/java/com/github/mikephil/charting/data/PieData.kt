// Part of the MPAndroidChart stand-in (see PieChart): the entries, their data set and the data.
package com.github.mikephil.charting.data

open class Entry(val y: Float)

class PieEntry(value: Float, val label: String) : Entry(value) {
    val value: Float get() = y
}

class PieDataSet(val entries: List<PieEntry>, val label: String) {
    var colors: List<Int> = listOf(0xFF8CEAFF.toInt())
    var valueTextSize = 13f
    var valueTextColor = 0xFF000000.toInt()
        private set

    fun setValueTextColor(color: Int) { valueTextColor = color }

    fun getColor(index: Int): Int = colors[index % colors.size]
}

class PieData(val dataSet: PieDataSet)
