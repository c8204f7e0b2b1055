// Part of the MPAndroidChart stand-in (see PieChart): the legend's settings, which PieChart reads
// when it draws the labels.
package com.github.mikephil.charting.components

class Legend {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    var isEnabled = true
    var textSize = 10f
    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var isWordWrapEnabled = false
}
