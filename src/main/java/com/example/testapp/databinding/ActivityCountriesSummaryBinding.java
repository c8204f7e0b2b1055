/*
 * Exposes the summary screen's views as final fields, which the constructor sets once from the
 * views a subclass passes in. Most charts come with a TextView title. The static inflate method is
 * the entry point: it inflates the layout with no parent and wraps the root in
 * ActivityCountriesSummaryBindingImpl. Callers reach each view through these fields instead of
 * looking it up by id.
 */
package com.example.testapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.example.testapp.R;
import com.example.testapp.widgets.ChartView;

/**
 * Data-binding base class of the countries summary layout: the 30 views with ids, which
 * ActivityCountriesSummaryBindingImpl finds and hands to the constructor.
 */
public abstract class ActivityCountriesSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ChartView combinedAreaChart;

  @NonNull
  public final TextView combinedAreaTitle;

  @NonNull
  public final ChartView continentChart;

  @NonNull
  public final TextView continentChartTitle;

  @NonNull
  public final ChartView countriesPerContinentChart;

  @NonNull
  public final TextView countriesPerContinentTitle;

  @NonNull
  public final TextView generalInformationTitle;

  @NonNull
  public final TextView geographyTitle;

  @NonNull
  public final ChartView independentChart;

  @NonNull
  public final TextView independentChartTitle;

  @NonNull
  public final ChartView landlockedChart;

  @NonNull
  public final TextView landlockedTitle;

  @NonNull
  public final TextView languagesTitle;

  @NonNull
  public final ChartView largestCountriesChart;

  @NonNull
  public final ChartView largestCountriesPerContinentChart;

  @NonNull
  public final TextView largestCountriesPerContinentTitle;

  @NonNull
  public final TextView largestCountriesTitle;

  @NonNull
  public final ChartView mostUsedLanguagesChart;

  @NonNull
  public final TextView mostUsedLanguagesTitle;

  @NonNull
  public final ChartView populationChart;

  @NonNull
  public final TextView populationChartTitle;

  @NonNull
  public final TextView populationSummaryTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ChartView smallestCountriesChart;

  @NonNull
  public final TextView smallestCountriesTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalPopulationText;

  @NonNull
  public final ChartView unChart;

  @NonNull
  public final TextView unChartTitle;

  /**
   * The arguments follow the field order. Many neighbouring arguments share a type, so swapping
   * two titles or two charts still compiles but puts a view in the wrong field. A subclass must
   * pass them in this exact order.
   */
  protected ActivityCountriesSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChartView combinedAreaChart,
      TextView combinedAreaTitle,
      ChartView continentChart,
      TextView continentChartTitle,
      ChartView countriesPerContinentChart,
      TextView countriesPerContinentTitle,
      TextView generalInformationTitle,
      TextView geographyTitle,
      ChartView independentChart,
      TextView independentChartTitle,
      ChartView landlockedChart,
      TextView landlockedTitle,
      TextView languagesTitle,
      ChartView largestCountriesChart,
      ChartView largestCountriesPerContinentChart,
      TextView largestCountriesPerContinentTitle,
      TextView largestCountriesTitle,
      ChartView mostUsedLanguagesChart,
      TextView mostUsedLanguagesTitle,
      ChartView populationChart,
      TextView populationChartTitle,
      TextView populationSummaryTitle,
      ProgressBar progressBar,
      NestedScrollView scrollView,
      ChartView smallestCountriesChart,
      TextView smallestCountriesTitle,
      Toolbar toolbar,
      TextView totalPopulationText,
      ChartView unChart,
      TextView unChartTitle) {
    // ViewDataBinding keeps the root and the binding component and uses _localFieldCount to size
    // its tracking of observed local values, so this call has to run before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Every view field is final, so the views are fixed for the life of the binding; a different
    // view needs a new binding.
    this.combinedAreaChart = combinedAreaChart;
    this.combinedAreaTitle = combinedAreaTitle;
    this.continentChart = continentChart;
    this.continentChartTitle = continentChartTitle;
    this.countriesPerContinentChart = countriesPerContinentChart;
    this.countriesPerContinentTitle = countriesPerContinentTitle;
    this.generalInformationTitle = generalInformationTitle;
    this.geographyTitle = geographyTitle;
    this.independentChart = independentChart;
    this.independentChartTitle = independentChartTitle;
    this.landlockedChart = landlockedChart;
    this.landlockedTitle = landlockedTitle;
    this.languagesTitle = languagesTitle;
    this.largestCountriesChart = largestCountriesChart;
    this.largestCountriesPerContinentChart = largestCountriesPerContinentChart;
    this.largestCountriesPerContinentTitle = largestCountriesPerContinentTitle;
    this.largestCountriesTitle = largestCountriesTitle;
    this.mostUsedLanguagesChart = mostUsedLanguagesChart;
    this.mostUsedLanguagesTitle = mostUsedLanguagesTitle;
    this.populationChart = populationChart;
    this.populationChartTitle = populationChartTitle;
    this.populationSummaryTitle = populationSummaryTitle;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.smallestCountriesChart = smallestCountriesChart;
    this.smallestCountriesTitle = smallestCountriesTitle;
    this.toolbar = toolbar;
    this.totalPopulationText = totalPopulationText;
    this.unChart = unChart;
    this.unChartTitle = unChartTitle;
  }

  /**
   * Inflates the layout and binds it directly, with no DataBindingComponent, so the generated
   * mapper behind DataBindingUtil is not needed.
   */
  @NonNull
  public static ActivityCountriesSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the root is reached through getRoot of the
    // returned binding.
    View root = inflater.inflate(R.layout.activity_countries_summary, null, false);
    return new ActivityCountriesSummaryBindingImpl(null, root);
  }
}
