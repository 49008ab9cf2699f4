/*
 * Declares the typed handle for the company-details layout: public final fields for its views,
 * each set once by the constructor, plus the bindable DetailRequestViewModel that a concrete
 * subclass supplies through setCompanyRequest. Instances come from the static inflate overloads,
 * which inflate R.layout.fragment_company_details, or from bind, which attaches to an already
 * inflated view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it. Fields annotated
 * @Nullable may hold null and need a check before use; the @NonNull ones are declared never null.
 * Beyond these assignments, the getter and the factory methods, the class holds no logic.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dk.briletro.aps.R;
import dk.briletro.aps.detail.view.model.DetailRequestViewModel;

/**
 * Abstract because setCompanyRequest has no body here, so every instance is of some concrete
 * subclass that implements it.
 */
public abstract class FragmentCompanyDetailsBinding extends ViewDataBinding {
  /**
   * The field list mirrors the constructor's parameter list one for one. A subclass passes the
   * views in exactly that order, so adding, removing or retyping a view means changing the field,
   * the parameter and the assignment together.
   */
  @NonNull
  public final AppBarLayout appbarDetails;

  @NonNull
  public final BarChart barChartAssets;

  @NonNull
  public final BarChart barChartLiabilities;

  @NonNull
  public final ConstraintLayout clBarCharts;

  @NonNull
  public final ConstraintLayout clBarChartsLiabilities;

  @NonNull
  public final ConstraintLayout clCollapse;

  @NonNull
  public final ConstraintLayout clCollapseFA;

  @NonNull
  public final LinearLayout clCollapseFinances;

  @NonNull
  public final LinearLayout clCollapseManagement;

  @NonNull
  public final LinearLayout clCollapseOwners;

  @Nullable
  public final ConstraintLayout clPieCharts;

  @NonNull
  public final RelativeLayout cvFinances;

  @NonNull
  public final RelativeLayout cvFinancialAccounting;

  @NonNull
  public final RelativeLayout cvManagement;

  @NonNull
  public final RelativeLayout cvOwners;

  @NonNull
  public final FloatingActionButton fabMap;

  @NonNull
  public final FlexboxLayout fbStatuses;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View flYearPicker;

  @Nullable
  public final Guideline glLiquidityRatio;

  @NonNull
  public final ImageView ivFASign;

  @NonNull
  public final ImageView ivFinancesSign;

  @NonNull
  public final ImageView ivManagementSign;

  @NonNull
  public final ImageView ivOwnersSign;

  @NonNull
  public final ImageView ivStateSign;

  /**
   * Exposed as a plain View, so this class gives access to the view only and not to a binding for
   * its contents.
   */
  @NonNull
  public final View lTryAgain;

  @NonNull
  public final LinearLayout llAccountAudit;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final LinearLayout llAuditors;

  @Nullable
  public final LinearLayout llBarCharts;

  @NonNull
  public final LinearLayout llBeneficialOwners;

  @NonNull
  public final LinearLayout llBoard;

  @NonNull
  public final LinearLayout llDirectors;

  @NonNull
  public final LinearLayout llLegalOwners;

  @Nullable
  public final ConstraintLayout llLiquidityRatio;

  @Nullable
  public final ConstraintLayout llReturnOfInvestment;

  @NonNull
  public final LinearLayout llSelectFinYear;

  @NonNull
  public final LinearLayout llStats;

  @Nullable
  public final LinearLayout llStatsFirstRow;

  @Nullable
  public final LinearLayout llStatsSecondRow;

  @NonNull
  public final LinearLayout llUltimateOwners;

  @NonNull
  public final NestedScrollView nsvRoot;

  /**
   * The three pie charts and the two bar charts above are exposed as they are; this class sets no
   * data or styling on them, so callers must configure them directly.
   */
  @NonNull
  public final PieChart pcLiquidityRatio;

  @NonNull
  public final PieChart pcReturnOfInvestment;

  @NonNull
  public final PieChart pcSolvencyRatio;

  /**
   * Like every field here, progressBar is final and fixed at construction; its state is changed
   * through its own methods.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CoordinatorLayout rlCompanyContainer;

  @NonNull
  public final RelativeLayout rlExpand;

  @NonNull
  public final RelativeLayout rlExpandFA;

  @NonNull
  public final RelativeLayout rlExpandFinances;

  @NonNull
  public final RelativeLayout rlExpandManagement;

  @NonNull
  public final RelativeLayout rlExpandOwners;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvAccountAudit;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressInfo;

  @NonNull
  public final TextView tvCVRNumber;

  @NonNull
  public final TextView tvCompanyObjectives;

  @NonNull
  public final TextView tvDirectors;

  @Nullable
  public final TextView tvEVal;

  @Nullable
  public final TextView tvEVal1;

  @Nullable
  public final AppCompatTextView tvEVal2;

  @NonNull
  public final TextView tvFiscalYear;

  @Nullable
  public final TextView tvGVal;

  @Nullable
  public final TextView tvGVal1;

  @Nullable
  public final AppCompatTextView tvGVal2;

  @NonNull
  public final TextView tvItemId;

  @NonNull
  public final TextView tvLabelActive;

  @NonNull
  public final TextView tvLabelPassive;

  @NonNull
  public final TextView tvLiquidityRatio;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPowersToBind;

  @Nullable
  public final TextView tvRVal;

  @Nullable
  public final TextView tvRVal1;

  @Nullable
  public final AppCompatTextView tvRVal2;

  @NonNull
  public final TextView tvRegCapital;

  @NonNull
  public final TextView tvRegCapitalVal;

  @NonNull
  public final TextView tvReturnOfInvestment;

  @NonNull
  public final TextView tvSecondaryNames;

  @NonNull
  public final TextView tvSecondaryNamesVal;

  @NonNull
  public final TextView tvSectorCode;

  @NonNull
  public final TextView tvSolvencyRatio;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvYear;

  @Nullable
  public final View vTopBorder;

  @Bindable
  protected DetailRequestViewModel mCompanyRequest;

  protected FragmentCompanyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarDetails, BarChart barChartAssets, BarChart barChartLiabilities,
      ConstraintLayout clBarCharts, ConstraintLayout clBarChartsLiabilities,
      ConstraintLayout clCollapse, ConstraintLayout clCollapseFA, LinearLayout clCollapseFinances,
      LinearLayout clCollapseManagement, LinearLayout clCollapseOwners,
      ConstraintLayout clPieCharts, RelativeLayout cvFinances,
      RelativeLayout cvFinancialAccounting, RelativeLayout cvManagement, RelativeLayout cvOwners,
      FloatingActionButton fabMap, FlexboxLayout fbStatuses, View flYearPicker,
      Guideline glLiquidityRatio, ImageView ivFASign, ImageView ivFinancesSign,
      ImageView ivManagementSign, ImageView ivOwnersSign, ImageView ivStateSign, View lTryAgain,
      LinearLayout llAccountAudit, LinearLayout llAd, LinearLayout llAuditors,
      LinearLayout llBarCharts, LinearLayout llBeneficialOwners, LinearLayout llBoard,
      LinearLayout llDirectors, LinearLayout llLegalOwners, ConstraintLayout llLiquidityRatio,
      ConstraintLayout llReturnOfInvestment, LinearLayout llSelectFinYear, LinearLayout llStats,
      LinearLayout llStatsFirstRow, LinearLayout llStatsSecondRow,
      LinearLayout llUltimateOwners, NestedScrollView nsvRoot, PieChart pcLiquidityRatio,
      PieChart pcReturnOfInvestment, PieChart pcSolvencyRatio, ProgressBar progressBar,
      CoordinatorLayout rlCompanyContainer, RelativeLayout rlExpand, RelativeLayout rlExpandFA,
      RelativeLayout rlExpandFinances, RelativeLayout rlExpandManagement,
      RelativeLayout rlExpandOwners, CollapsingToolbarLayout toolbarLayout,
      TextView tvAccountAudit, TextView tvAddress, TextView tvAddressInfo, TextView tvCVRNumber,
      TextView tvCompanyObjectives, TextView tvDirectors, TextView tvEVal, TextView tvEVal1,
      AppCompatTextView tvEVal2, TextView tvFiscalYear, TextView tvGVal, TextView tvGVal1,
      AppCompatTextView tvGVal2, TextView tvItemId, TextView tvLabelActive,
      TextView tvLabelPassive, TextView tvLiquidityRatio, TextView tvName,
      TextView tvPowersToBind, TextView tvRVal, TextView tvRVal1, AppCompatTextView tvRVal2,
      TextView tvRegCapital, TextView tvRegCapitalVal, TextView tvReturnOfInvestment,
      TextView tvSecondaryNames, TextView tvSecondaryNamesVal, TextView tvSectorCode,
      TextView tvSolvencyRatio, TextView tvStatus, TextView tvTitle, TextView tvType,
      TextView tvYear, View vTopBorder) {
    // The base class receives the binding component, the root and the local field count. The view
    // fields are then assigned in declaration order.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarDetails = appbarDetails;
    this.barChartAssets = barChartAssets;
    this.barChartLiabilities = barChartLiabilities;
    this.clBarCharts = clBarCharts;
    this.clBarChartsLiabilities = clBarChartsLiabilities;
    this.clCollapse = clCollapse;
    this.clCollapseFA = clCollapseFA;
    this.clCollapseFinances = clCollapseFinances;
    this.clCollapseManagement = clCollapseManagement;
    this.clCollapseOwners = clCollapseOwners;
    this.clPieCharts = clPieCharts;
    this.cvFinances = cvFinances;
    this.cvFinancialAccounting = cvFinancialAccounting;
    this.cvManagement = cvManagement;
    this.cvOwners = cvOwners;
    this.fabMap = fabMap;
    this.fbStatuses = fbStatuses;
    this.flYearPicker = flYearPicker;
    this.glLiquidityRatio = glLiquidityRatio;
    this.ivFASign = ivFASign;
    this.ivFinancesSign = ivFinancesSign;
    this.ivManagementSign = ivManagementSign;
    this.ivOwnersSign = ivOwnersSign;
    this.ivStateSign = ivStateSign;
    this.lTryAgain = lTryAgain;
    this.llAccountAudit = llAccountAudit;
    this.llAd = llAd;
    this.llAuditors = llAuditors;
    this.llBarCharts = llBarCharts;
    this.llBeneficialOwners = llBeneficialOwners;
    this.llBoard = llBoard;
    this.llDirectors = llDirectors;
    this.llLegalOwners = llLegalOwners;
    this.llLiquidityRatio = llLiquidityRatio;
    this.llReturnOfInvestment = llReturnOfInvestment;
    this.llSelectFinYear = llSelectFinYear;
    this.llStats = llStats;
    this.llStatsFirstRow = llStatsFirstRow;
    this.llStatsSecondRow = llStatsSecondRow;
    this.llUltimateOwners = llUltimateOwners;
    this.nsvRoot = nsvRoot;
    this.pcLiquidityRatio = pcLiquidityRatio;
    this.pcReturnOfInvestment = pcReturnOfInvestment;
    this.pcSolvencyRatio = pcSolvencyRatio;
    this.progressBar = progressBar;
    this.rlCompanyContainer = rlCompanyContainer;
    this.rlExpand = rlExpand;
    this.rlExpandFA = rlExpandFA;
    this.rlExpandFinances = rlExpandFinances;
    this.rlExpandManagement = rlExpandManagement;
    this.rlExpandOwners = rlExpandOwners;
    this.toolbarLayout = toolbarLayout;
    this.tvAccountAudit = tvAccountAudit;
    this.tvAddress = tvAddress;
    this.tvAddressInfo = tvAddressInfo;
    this.tvCVRNumber = tvCVRNumber;
    this.tvCompanyObjectives = tvCompanyObjectives;
    this.tvDirectors = tvDirectors;
    this.tvEVal = tvEVal;
    this.tvEVal1 = tvEVal1;
    this.tvEVal2 = tvEVal2;
    this.tvFiscalYear = tvFiscalYear;
    this.tvGVal = tvGVal;
    this.tvGVal1 = tvGVal1;
    this.tvGVal2 = tvGVal2;
    this.tvItemId = tvItemId;
    this.tvLabelActive = tvLabelActive;
    this.tvLabelPassive = tvLabelPassive;
    this.tvLiquidityRatio = tvLiquidityRatio;
    this.tvName = tvName;
    this.tvPowersToBind = tvPowersToBind;
    this.tvRVal = tvRVal;
    this.tvRVal1 = tvRVal1;
    this.tvRVal2 = tvRVal2;
    this.tvRegCapital = tvRegCapital;
    this.tvRegCapitalVal = tvRegCapitalVal;
    this.tvReturnOfInvestment = tvReturnOfInvestment;
    this.tvSecondaryNames = tvSecondaryNames;
    this.tvSecondaryNamesVal = tvSecondaryNamesVal;
    this.tvSectorCode = tvSectorCode;
    this.tvSolvencyRatio = tvSolvencyRatio;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvYear = tvYear;
    this.vTopBorder = vTopBorder;
  }

  public abstract void setCompanyRequest(@Nullable DetailRequestViewModel companyRequest);

  @Nullable
  public DetailRequestViewModel getCompanyRequest() {
    // Returns mCompanyRequest, which stays null until something assigns it.
    return mCompanyRequest;
  }

  @NonNull
  public static FragmentCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Example: with a non-null parent, attachToRoot true adds the new view to it, while false only
    // uses the parent for layout parameters and leaves adding the view to the caller.
    return ViewDataBinding.<FragmentCompanyDetailsBinding>inflateInternal(inflater, R.layout.fragment_company_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout parameters from a container and must be
    // attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false skips attachment entirely, matching the two-argument public overload.
    return ViewDataBinding.<FragmentCompanyDetailsBinding>inflateInternal(inflater, R.layout.fragment_company_details, null, false, component);
  }

  public static FragmentCompanyDetailsBinding bind(@NonNull View view) {
    // For a view that is already inflated; the default component is used, as in the inflate
    // overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompanyDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.fragment_company_details. The result is typed
    // as this abstract class, whatever concrete subclass the library returns.
    return (FragmentCompanyDetailsBinding)bind(component, view, R.layout.fragment_company_details);
  }
}
