/*
 * Binds the activity_countries_summary layout through the data binding library rather than by
 * plain id lookup. The static table gives each of 30 id'd views a slot from 1 to 30, and
 * mapBindings fills a 31-slot array from the inflated tree, with slot 0 for the root. The private
 * constructor then hands each slot to the parent class. No variables are stored and no fields are
 * observed, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets
 * and clears a flag.
 */
package com.example.testapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.testapp.R;

public class ActivityCountriesSummaryBindingImpl extends ActivityCountriesSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are registered, so mapBindings resolves only the ids listed below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the index that view gets in the bindings array; R.id.toolbar maps to 1, so
        // the Toolbar arrives as bindings[1]. Indexes must stay unique and below the 31 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.generalInformationTitle, 4);
        sViewsWithIds.put(R.id.independentChartTitle, 5);
        sViewsWithIds.put(R.id.independentChart, 6);
        sViewsWithIds.put(R.id.unChartTitle, 7);
        sViewsWithIds.put(R.id.unChart, 8);
        sViewsWithIds.put(R.id.populationSummaryTitle, 9);
        sViewsWithIds.put(R.id.totalPopulationText, 10);
        sViewsWithIds.put(R.id.populationChartTitle, 11);
        sViewsWithIds.put(R.id.populationChart, 12);
        sViewsWithIds.put(R.id.continentChartTitle, 13);
        sViewsWithIds.put(R.id.continentChart, 14);
        sViewsWithIds.put(R.id.geographyTitle, 15);
        sViewsWithIds.put(R.id.countriesPerContinentTitle, 16);
        sViewsWithIds.put(R.id.countriesPerContinentChart, 17);
        sViewsWithIds.put(R.id.combinedAreaTitle, 18);
        sViewsWithIds.put(R.id.combinedAreaChart, 19);
        sViewsWithIds.put(R.id.largestCountriesPerContinentTitle, 20);
        sViewsWithIds.put(R.id.largestCountriesPerContinentChart, 21);
        sViewsWithIds.put(R.id.largestCountriesTitle, 22);
        sViewsWithIds.put(R.id.largestCountriesChart, 23);
        sViewsWithIds.put(R.id.smallestCountriesTitle, 24);
        sViewsWithIds.put(R.id.smallestCountriesChart, 25);
        sViewsWithIds.put(R.id.landlockedTitle, 26);
        sViewsWithIds.put(R.id.landlockedChart, 27);
        sViewsWithIds.put(R.id.languagesTitle, 28);
        sViewsWithIds.put(R.id.mostUsedLanguagesTitle, 29);
        sViewsWithIds.put(R.id.mostUsedLanguagesChart, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCountriesSummaryBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size: slot 0 for the root plus the 30 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityCountriesSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Arguments are picked by index, not in table
        // order: bindings[19], the view from R.id.combinedAreaChart, comes first as a ChartView,
        // so any change to the table must be matched here.
        super(bindingComponent, root, 0
            , (com.example.testapp.widgets.ChartView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (com.example.testapp.widgets.ChartView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.example.testapp.widgets.ChartView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (com.example.testapp.widgets.ChartView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.example.testapp.widgets.ChartView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (com.example.testapp.widgets.ChartView) bindings[23]
            , (com.example.testapp.widgets.ChartView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (com.example.testapp.widgets.ChartView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (com.example.testapp.widgets.ChartView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.example.testapp.widgets.ChartView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (com.example.testapp.widgets.ChartView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set, so a rebind is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this class sets; it replaces the all-ones start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variableId is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change can arrive here, so no rebind is ever requested.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock used by invalidateAll means an invalidation that
        // lands during the swap stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
