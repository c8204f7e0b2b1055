// Part of the MPAndroidChart stand-in (see PieChart): which entry of which data set a tap chose.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val dataSetIndex: Int)
