/*
 * Renders a company's financial figures as charts for fragments that extend this class.
 * makeBarChart styles a bar chart and fills it with one stacked bar. The segment values come from
 * getData, which picks asset or liability figures by the chart's view id. makePieChart styles a
 * donut chart and hands the figure to setData, which splits it into two slices and, for three
 * specific rates, also writes a two-line caption built by makeLabel. The pie path needs the
 * fragment's view and context to exist, because setData looks up TextViews and colours through
 * them.
 */
package dk.briletro.aps.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate

import dk.briletro.aps.R
import dk.briletro.aps.model.Stats

import java.util.ArrayList

import kotlin.math.roundToInt

@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
abstract class GraphicParentFragment : DetailParentFragment() {

    /**
     * Callers pass one label and one colour per stack segment. labels.size also sizes the value
     * array, so it must cover every index getData writes: eight for assets, five for liabilities.
     */
    protected fun makeBarChart(
        barChart: BarChart,
        stats: Stats,
        labels: Array<String?>,
        colors: IntArray
    ) {

        // Zooming and scaling are all turned off, so the single bar stays fixed in its frame.
        barChart.description.isEnabled = false
        barChart.setPinchZoom(false)
        barChart.isScaleXEnabled = false
        barChart.isScaleYEnabled = false

        barChart.setDrawGridBackground(false)
        barChart.setBackgroundColor(Color.TRANSPARENT)
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(false)
        barChart.isHighlightFullBarEnabled = false
        // Anchoring the left axis at zero keeps the stacked bar starting at the baseline, even
        // when every value is zero.
        barChart.axisLeft.axisMinimum = 0f

        barChart.axisRight.isEnabled = false
        barChart.xAxis.position = XAxis.XAxisPosition.TOP
        val l: Legend = barChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setWordWrapEnabled(true)
        l.setDrawInside(false)
        l.formSize = 8f
        l.formToTextSpace = 4f
        l.xEntrySpace = 6f
        l.textColor = Color.BLACK

        // The id comparison is the only switch between the two layouts; any chart id other than
        // the assets chart gets the liability figures.
        val data = getData(stats, barChart.id == R.id.barChartAssets, labels.size)
        val yValues: ArrayList<BarEntry> = ArrayList()
        // One entry at x = 1 carries the whole float array, which the library draws as a single
        // stacked bar with one segment per element.
        yValues.add(BarEntry(1f, data, 0))

        val set = BarDataSet(yValues, "")
        set.setDrawIcons(false)
        // The colour list is built from a copy, so later changes to the caller's array do not
        // reach this data set.
        set.colors = colors.copyOf(colors.size).toMutableList()
        set.stackLabels = labels

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set)

        val barData = BarData(dataSets)
        barData.setValueTextColor(Color.WHITE)

        barChart.data = barData
        set.setDrawValues(false)

        barChart.axisLeft.setDrawGridLines(true)
        barChart.xAxis.setDrawGridLines(true)

        barChart.xAxis.isEnabled = false

        barChart.axisLeft.setDrawAxisLine(true)

        barChart.setFitBars(true)
        // invalidate forces a redraw so the new data and settings appear at once.
        barChart.invalidate()
    }

    /**
     * Each slot takes only the first element of its list, and an empty list leaves the slot at 0f.
     * The slot order must match the order of the labels and colours passed to makeBarChart.
     */
    private fun getData(stats: Stats, assets: Boolean, labelssize: Int): FloatArray {
        return if (assets) {
            val y = FloatArray(labelssize)

            // Assets
            if (stats.intangibleAssets.isNotEmpty()) y[0] = stats.intangibleAssets[0].value
            if (stats.fixturesFittingsToolsAndEquipment.isNotEmpty())
                y[1] = stats.fixturesFittingsToolsAndEquipment[0].value
            if (stats.longtermInvestmentsAndReceivables.isNotEmpty())
                y[2] = stats.longtermInvestmentsAndReceivables[0].value
            if (stats.inventories.isNotEmpty()) y[3] = stats.inventories[0].value
            if (stats.shorttermReceivables.isNotEmpty()) y[4] = stats.shorttermReceivables[0].value
            if (stats.cashAndCashEquivalents.isNotEmpty()) y[5] =
                stats.cashAndCashEquivalents[0].value
            if (stats.shorttermInvestments.isNotEmpty()) y[6] = stats.shorttermInvestments[0].value
            if (stats.leaseholdImprovements.isNotEmpty()) y[7] =
                stats.leaseholdImprovements[0].value

            y
        } else {
            // Liabilities fill only slots 0 to 4; any further slots from a longer labels array
            // stay 0f.
            val y = FloatArray(labelssize)

            // Liabilities
            if (stats.equity.isNotEmpty()) y[0] = stats.equity[0].value
            if (stats.provisionsForDeferredTax.isNotEmpty()) y[1] =
                stats.provisionsForDeferredTax[0].value
            if (stats.shorttermLiabilitiesOtherThanProvisions.isNotEmpty()) y[2] =
                stats.shorttermLiabilitiesOtherThanProvisions[0].value
            if (stats.longtermDebtToBanks.isNotEmpty()) y[3] = stats.longtermDebtToBanks[0].value
            if (stats.otherLongtermPayables.isNotEmpty()) y[4] = stats.otherLongtermPayables[0].value

            y
        }
    }

    /**
     * value is rounded to a whole number first, for example 12.6 becomes 13. That rounded number
     * is both scaled into the slices and shown in the caption.
     */
    protected fun makePieChart(chartPie: PieChart, value: Float, rate: Float) {
        chartPie.setUsePercentValues(false)
        chartPie.description.isEnabled = false

        chartPie.setExtraOffsets(5f, 10f, 5f, 5f)
        chartPie.dragDecelerationFrictionCoef = 0.95f
        chartPie.isDrawHoleEnabled = true
        chartPie.setDrawEntryLabels(false)
        chartPie.holeRadius = 52f
        chartPie.transparentCircleRadius = 57f
        chartPie.setDrawCenterText(true)
        chartPie.rotationAngle = 270f
        chartPie.isRotationEnabled = false
        chartPie.isHighlightPerTapEnabled = false

        setData(chartPie, value.roundToInt(), rate)

        val l: Legend = chartPie.legend
        l.isEnabled = false
        chartPie.setEntryLabelColor(Color.WHITE)
    }

    /**
     * Multiplies the whole-number value by rate, clamps the result to 0..100 and draws it as a
     * filled slice plus the remainder. For example, value 30 with rate 2 gives 60 and 40, while
     * value 73 with rate 2 gives 146, which is clamped to 100 and 0.
     */
    private fun setData(chartPie: PieChart, value: Int, rate: Float) {
        // Percent
        var countPercent = (value * rate).toInt()

        countPercent = Math.min(100, countPercent)
        countPercent = Math.max(0, countPercent)

        // After clamping, countPercent is at most 100, so the else branch runs only for exactly
        // 100 and leaves an empty remainder slice.
        val countPercent1 = when {
            countPercent < 100 -> 100 - countPercent
            else -> {
                countPercent = 100
                0
            }
        }
        val smallTextSize =
            resources.getDimensionPixelSize(R.dimen.size_sp_28)
        // rate is compared by exact float equality, so only the literal rates 0.4, 5 and 2 update
        // a caption; any other rate changes only the slices. The caption shows the rounded value,
        // not the clamped percentage.
        if ((rate == 0.4f)) {
            requireView().findViewById<TextView>(R.id.tvLiquidityRatio).text = makeLabel(
                getString(R.string.liquidity_ratio),
                "$value%",
                smallTextSize
            )
        }

        if ((rate == 5f)) {
            requireView().findViewById<TextView>(R.id.tvReturnOfInvestment).text = makeLabel(
                getString(R.string.return_of_investment),
                "$value%",
                smallTextSize
            )
        }

        if ((rate == 2f)) {
            requireView().findViewById<TextView>(R.id.tvSolvencyRatio).text = makeLabel(
                getString(R.string.solvency_ratio),
                "$value%",
                smallTextSize
            )
        }

        // The first entry is the filled part and takes the first colour; the second entry takes
        // the second colour.
        val entries: ArrayList<PieEntry> = ArrayList()
        entries.add(PieEntry(countPercent.toFloat(), "", 0))
        entries.add(PieEntry(countPercent1.toFloat(), "", 0))

        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 2f
        val colors = ArrayList<Int>()
        // context!! throws if the fragment is not attached when this runs.
        colors.add(ContextCompat.getColor(this.context!!, R.color.colorAccent))
        colors.add(ContextCompat.getColor(this.context!!, R.color.show_news_background_color))
        colors.add(ColorTemplate.getHoloBlue())
        dataSet.colors = colors

        dataSet.setDrawIcons(false)
        dataSet.setDrawValues(false)
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)


        chartPie.data = data
        // undo all highlights
        chartPie.highlightValues(null)
        chartPie.invalidate()
    }

    /**
     * Joins top and bottom with a newline into one CharSequence; only the bottom line gets the
     * absolute pixel size textSize.
     */
    private fun makeLabel(top: String, bottom: String, textSize: Int): CharSequence {
        val spannableString = SpannableString(top)
        spannableString.setSpan(null, 0, top.length, 18)

        val spannableString2 = SpannableString(bottom)
        spannableString2.setSpan(AbsoluteSizeSpan(textSize), 0, bottom.length, 51)

        return TextUtils.concat(spannableString, "\n", spannableString2)
    }
}
