// Part of the MPAndroidChart stand-in (see PieChart): how far the slices are drawn; with no
// animation running, in full.
package com.github.mikephil.charting.animation

class ChartAnimator {
    var phaseY = 1f
}
