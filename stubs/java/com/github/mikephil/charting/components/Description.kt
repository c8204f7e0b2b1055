// Part of the MPAndroidChart stand-in (see PieChart): the chart's description, which has no text.
package com.github.mikephil.charting.components

class Description {
    var isEnabled = true
}
