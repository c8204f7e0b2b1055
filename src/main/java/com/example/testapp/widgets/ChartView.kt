/*
 * Renders a donut chart from a map of labelled ChartItem values and shows the tapped slice's
 * formatted value in the middle of the hole instead of printing values on the slices. setChartData
 * builds the entries and colours, installs a selection listener that stores a formatted string in
 * selectedValue, and swaps in a renderer whose value drawing does nothing. onDraw then paints that
 * string after the chart itself. Selection state therefore flows from the listener, through
 * invalidate, to onDraw.
 */
package com.example.testapp.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.example.testapp.models.ChartItem
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.PieChartRenderer
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class ChartView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PieChart(context, attrs, defStyleAttr) {

    /**
     * Text drawn in the hole; null or empty means nothing is selected, and onDraw adds nothing.
     */
    private var selectedValue: String? = null
    private val doubleFormat = DecimalFormat("#,##0.00")
    /**
     * Whole numbers use US grouping: 1234.7 is cut by toLong to 1234 and shown as 1,234. The
     * decimal pattern above takes its symbols from the device locale, so 1234.5 prints as 1,234.50
     * under a US locale.
     */
    private val intFormat = NumberFormat.getInstance(Locale.US)
    /**
     * Overwritten for every entry in setChartData, so the last map entry's useDouble and appendix
     * format every selected slice.
     */
    private var useDouble = false
    private var appendix: String = ""

    init {
        // ---- UI Configuration ----
        usePercentValues = false
        description.isEnabled = false
        setDrawHoleEnabled(true)
        setHoleColor(Color.WHITE)
        setTransparentCircleColor(Color.WHITE)
        setTransparentCircleAlpha(110)
        holeRadius = 58f
        // Both radii are percentages of the pie radius, so the translucent ring fills the band
        // between 58 and 61.
        transparentCircleRadius = 61f
        setDrawCenterText(false)
        rotationAngle = 0f
        isRotationEnabled = true
        isHighlightPerTapEnabled = true

        legend.apply {
            isEnabled = true
            textSize = 12f
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            isWordWrapEnabled = true
        }
    }

    // ---- Set chart data ----
    fun setChartData(data: Map<String, ChartItem>) {
        val entries = data.map { (key, item) ->
            useDouble = item.useDouble
            appendix = item.appendix
            // Slice size comes from valueFP or value according to the item's own flag, and the
            // label is the item's name or else its map key.
            PieEntry(
                if (item.useDouble) item.valueFP.toFloat() else item.value.toFloat(),
                if (item.useName) item.name else key
            )
        }

        val dataSet = PieDataSet(entries, "").apply {
            // Colours are read in the same map iteration order as the entries, so each slice gets
            // its own item's colour.
            colors = data.values.map { it.color }
            // Value labels are made invisible and zero-sized; the selected value appears only
            // through onDraw.
            setValueTextColor(Color.TRANSPARENT)
            valueTextSize = 0f
        }

        this.data = PieData(dataSet)
        setTouchEnabled(true)



        // ---- Listen for selection ----
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e?.let {
                    val pieEntry = it as PieEntry
                    // The format is chosen from the shared fields at tap time, not from the tapped
                    // slice's own item.
                    selectedValue = if(useDouble) doubleFormat.format(pieEntry.value) + appendix
                    else intFormat.format(pieEntry.value.toLong()) + appendix
                    this@ChartView.invalidate()
                }
            }

            override fun onNothingSelected() {
                selectedValue = null
                this@ChartView.invalidate()
            }
        })

        // ---- Custom renderer to draw value on top later ----
        renderer = object : PieChartRenderer(this, this.animator, this.viewPortHandler) {
            // The empty override stops slice values from being drawn, leaving the slices plus the
            // centre text from onDraw.
            override fun drawValues(c: Canvas) {
                // Skip default drawing here
            }
        }

        invalidate()
    }

    // ---- Draw selected value in center after everything else ----
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The text is drawn after super.onDraw so it lies over the hole. drawText places the
        // baseline at the hole's centre point, so the text sits just above it.
        if(!selectedValue.isNullOrEmpty()) {
            val paint = Paint().apply {
                color = Color.BLACK
                textAlign = Paint.Align.CENTER
                textSize = 36f
            }
            val circleBox = centerCircleBox // center of hole
            canvas.drawText(selectedValue!!, circleBox.x, circleBox.y, paint)
        }
    }
}
