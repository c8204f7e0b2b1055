// Part of the MPAndroidChart stand-in (see PieChart): the chart's size and the area left for the
// pie once the legend has its room.
package com.github.mikephil.charting.utils

import android.graphics.RectF

class ViewPortHandler {
    val contentRect = RectF()
    private var chartWidth = 0f
    private var chartHeight = 0f

    fun setChartDimens(width: Float, height: Float) {
        chartWidth = width
        chartHeight = height
        contentRect.set(0f, 0f, width, height)
    }

    fun restrainContent(top: Float, bottom: Float) {
        contentRect.set(0f, top, chartWidth, chartHeight - bottom)
    }
}
