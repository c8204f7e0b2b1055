// Part of the MPAndroidChart stand-in (see PieChart): draws the slices, the hole with its
// translucent ring, and each slice's value.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.cos
import kotlin.math.sin

open class PieChartRenderer(
    protected val chart: PieChart,
    protected val animator: ChartAnimator,
    protected val viewPortHandler: ViewPortHandler
) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    open fun drawData(c: Canvas) {
        val set = chart.data?.dataSet ?: return
        val box = chart.circleBox
        chart.sliceStarts().zip(chart.sliceAngles()).forEachIndexed { index, (start, sweep) ->
            paint.color = set.getColor(index)
            c.drawArc(box, chart.rotationAngle + start, sweep * animator.phaseY, true, paint)
        }
    }

    open fun drawExtras(c: Canvas) {
        if (!chart.isDrawHoleEnabled) return
        val center = chart.centerCircleBox
        paint.color = chart.transparentCircleColor
        paint.alpha = chart.transparentCircleAlpha
        c.drawCircle(center.x, center.y, chart.radius * chart.transparentCircleRadius / 100f, paint)
        paint.color = chart.holeColor
        c.drawCircle(center.x, center.y, chart.radius * chart.holeRadius / 100f, paint)
    }

    open fun drawValues(c: Canvas) {
        val set = chart.data?.dataSet ?: return
        val center = chart.centerCircleBox
        // Halfway across the ring between the hole and the rim.
        val distance = chart.radius * (1f + if (chart.isDrawHoleEnabled) chart.holeRadius / 100f else 0f) / 2f
        paint.color = set.valueTextColor
        paint.textSize = set.valueTextSize
        paint.textAlign = Paint.Align.CENTER
        chart.sliceStarts().zip(chart.sliceAngles()).forEachIndexed { index, (start, sweep) ->
            val middle = Math.toRadians((chart.rotationAngle + start + sweep / 2f).toDouble())
            // Draws the value's plain toString, such as 1.0, and no slice label; MPAndroidChart's
            // renderer passes each value through the data set's value formatter and by default
            // also draws the entry's label on the slice.
            c.drawText(set.entries[index].value.toString(),
                center.x + distance * cos(middle).toFloat(), center.y + distance * sin(middle).toFloat(), paint)
        }
    }
}
