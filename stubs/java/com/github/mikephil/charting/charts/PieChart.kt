// Stand-in for MPAndroidChart's PieChart, which no registry here serves. Written from the calls
// that ChartView makes: it draws the data set's slices in proportion to their values, in its
// colours, with the hole and the legend's labels, and reports a tap inside a slice through
// onValueSelected and any other tap through onNothingSelected.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

open class PieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stored but never read in this stub, so values are never turned into percents; in
     * MPAndroidChart, true draws each slice's value as a percent of the total.
     */
    var usePercentValues = false
    val description = Description()
    val legend = Legend()
    /** Radii of the hole and of the translucent ring around it, in percent of the pie's radius. */
    var holeRadius = 50f
    var transparentCircleRadius = 55f
    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    var rotationAngle = 270f
    /**
     * Never read in this stub, so a drag does not turn the pie; MPAndroidChart rotates the chart
     * by drag when this is true.
     */
    var isRotationEnabled = true
    var isHighlightPerTapEnabled = true
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    var renderer = PieChartRenderer(this, animator, viewPortHandler)
    var data: PieData? = null
        set(value) {
            field = value
            calculateOffsets()
        }

    var isDrawHoleEnabled = true
        private set
    var holeColor = 0xFFFFFFFF.toInt()
        private set
    var transparentCircleColor = 0xFFFFFFFF.toInt()
        private set
    var transparentCircleAlpha = 100
        private set
    private var drawCenterText = true
    private var touchEnabled = true
    private var selectionListener: OnChartValueSelectedListener? = null
    private val legendPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setDrawHoleEnabled(enabled: Boolean) { isDrawHoleEnabled = enabled }
    fun setHoleColor(color: Int) { holeColor = color }
    fun setTransparentCircleColor(color: Int) { transparentCircleColor = color }
    fun setTransparentCircleAlpha(alpha: Int) { transparentCircleAlpha = alpha }
    /**
     * Stored and never read, since this stub draws no centre text at all; MPAndroidChart draws the
     * chart's centre text when this is on.
     */
    fun setDrawCenterText(enabled: Boolean) { drawCenterText = enabled }
    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }
    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) { selectionListener = listener }

    /** The pie's bounding square, inside the content area that the legend leaves. */
    val circleBox: RectF
        get() {
            val content = viewPortHandler.contentRect
            val radius = min(content.width(), content.height()) / 2f
            return RectF(content.centerX() - radius, content.centerY() - radius,
                content.centerX() + radius, content.centerY() + radius)
        }

    val centerCircleBox: PointF
        get() = circleBox.let { PointF(it.centerX(), it.centerY()) }

    val radius: Float
        get() = circleBox.width() / 2f

    /** The sweep of each slice in degrees, in proportion to its value. */
    fun sliceAngles(): List<Float> {
        val entries = data?.dataSet?.entries ?: return emptyList()
        val total = entries.sumOf { it.value.toDouble() }.toFloat()
        return entries.map { if (total > 0f) it.value / total * 360f else 0f }
    }

    /** Where each slice starts, in degrees clockwise from rotationAngle. */
    fun sliceStarts(): List<Float> = sliceAngles().runningFold(0f) { start, sweep -> start + sweep }.dropLast(1)

    /** The index of the slice under a point, or -1 beside the slices or inside the hole. */
    fun getIndexForPoint(x: Float, y: Float): Int {
        val center = centerCircleBox
        val distance = hypot(x - center.x, y - center.y)
        if (distance > radius || (isDrawHoleEnabled && distance < radius * holeRadius / 100f)) return -1
        val degrees = Math.toDegrees(atan2(y - center.y, x - center.x).toDouble()).toFloat()
        val angle = ((degrees - rotationAngle) % 360f + 360f) % 360f
        val starts = sliceStarts()
        val sweeps = sliceAngles()
        return starts.indices.firstOrNull { sweeps[it] > 0f && angle < starts[it] + sweeps[it] } ?: -1
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewPortHandler.setChartDimens(w.toFloat(), h.toFloat())
        calculateOffsets()
    }

    private fun legendHeight() =
        if (legend.isEnabled) legendLines(width.toFloat()).size * lineHeight() + lineHeight() / 2f else 0f

    private fun legendOnTop() = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP

    /** Leaves the legend its room above or below the pie. */
    private fun calculateOffsets() {
        val legendHeight = legendHeight()
        if (legendOnTop()) viewPortHandler.restrainContent(legendHeight, 0f)
        else viewPortHandler.restrainContent(0f, legendHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text in
        // the middle of the view.
        val pieData = data ?: return
        renderer.drawData(canvas)
        renderer.drawExtras(canvas)
        renderer.drawValues(canvas)
        if (legend.isEnabled) {
            drawLegend(canvas, pieData, legendLines(width.toFloat()), if (legendOnTop()) 0f else height - legendHeight())
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled || data == null) return false
        if (event.actionMasked == MotionEvent.ACTION_UP && isHighlightPerTapEnabled) {
            val index = getIndexForPoint(event.x, event.y)
            val entry = data?.dataSet?.entries?.getOrNull(index)
            // A second tap on the slice already selected reports it again in this stub, and no
            // highlight is drawn. MPAndroidChart instead clears the selection on that second tap
            // and calls onNothingSelected.
            if (entry != null) selectionListener?.onValueSelected(entry, Highlight(index.toFloat(), 0))
            else selectionListener?.onNothingSelected()
        }
        return true
    }

    private fun lineHeight() = legend.textSize * resources.displayMetrics.density * 1.6f

    private fun entryWidth(label: String): Float {
        legendPaint.textSize = legend.textSize * resources.displayMetrics.density
        return legendPaint.textSize * 2f + legendPaint.measureText(label)
    }

    /** The legend's entries, as indexes, line by line: one line unless word wrap is on. */
    private fun legendLines(width: Float): List<List<Int>> {
        val labels = data?.dataSet?.entries?.map { it.label } ?: return emptyList()
        val lines = mutableListOf(mutableListOf<Int>())
        var used = 0f
        labels.forEachIndexed { index, label ->
            val w = entryWidth(label)
            if (legend.isWordWrapEnabled && used + w > width && lines.last().isNotEmpty()) {
                lines.add(mutableListOf())
                used = 0f
            }
            lines.last().add(index)
            used += w
        }
        return lines
    }

    private fun drawLegend(canvas: Canvas, pieData: PieData, lines: List<List<Int>>, top: Float) {
        val set = pieData.dataSet
        val square = legend.textSize * resources.displayMetrics.density
        lines.forEachIndexed { row, indexes ->
            val lineWidth = indexes.sumOf { entryWidth(set.entries[it].label).toDouble() }.toFloat()
            var x = when (legend.horizontalAlignment) {
                Legend.LegendHorizontalAlignment.LEFT -> 0f
                Legend.LegendHorizontalAlignment.CENTER -> (width - lineWidth) / 2f
                Legend.LegendHorizontalAlignment.RIGHT -> width - lineWidth
            }
            val baseline = top + (row + 1) * lineHeight()
            indexes.forEach { index ->
                legendPaint.color = set.getColor(index)
                canvas.drawRect(x, baseline - square, x + square, baseline, legendPaint)
                legendPaint.color = 0xFF000000.toInt()
                canvas.drawText(set.entries[index].label, x + square * 1.5f, baseline, legendPaint)
                x += entryWidth(set.entries[index].label)
            }
        }
    }
}
