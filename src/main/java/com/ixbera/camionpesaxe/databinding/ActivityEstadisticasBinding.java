/*
 * Binds the activity_estadisticas layout to typed fields. These cover a MaterialButton, three
 * LineCharts and one BarChart from the MPAndroidChart library, a nested LinearLayout, a
 * RecyclerView, a ScrollView, two AutoCompleteTextViews, a toolbar and a text view. inflate builds
 * the tree, and bind looks up each of the twelve IDs under the root in a fixed order. It then
 * gives the root and the views to a private constructor that stores them in final fields. The
 * first absent ID stops bind with a NullPointerException naming it, so no field of a binding is
 * ever null.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.ixbera.camionpesaxe.R;

/**
 * Holds a LinearLayout root, separate from the nested layoutFiltroPorto field, and twelve child
 * views, each assigned once.
 */
public final class ActivityEstadisticasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCargarEstadisticas;

  @NonNull
  public final LineChart chartDesconto;

  @NonNull
  public final LineChart chartPezas;

  /**
   * Unlike the three LineChart fields, this one is a BarChart, so the layout element under
   * chartQuilosBrutos must be a BarChart for the lookup's cast to hold.
   */
  @NonNull
  public final BarChart chartQuilosBrutos;

  @NonNull
  public final LineChart chartRendemento;

  @NonNull
  public final LinearLayout layoutFiltroPorto;

  @NonNull
  public final RecyclerView recyclerResumenPortos;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoCompleteTextView spinnerCampana;

  @NonNull
  public final AutoCompleteTextView spinnerPorto;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSinDatosResumen;

  /**
   * Thirteen positional parameters, including three LineChart ones next to each other. Swapping
   * two of those in bind's call compiles but binds one chart under another's name, so the orders
   * must stay in step.
   */
  private ActivityEstadisticasBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCargarEstadisticas, @NonNull LineChart chartDesconto,
      @NonNull LineChart chartPezas, @NonNull BarChart chartQuilosBrutos,
      @NonNull LineChart chartRendemento, @NonNull LinearLayout layoutFiltroPorto,
      @NonNull RecyclerView recyclerResumenPortos, @NonNull ScrollView scrollView,
      @NonNull AutoCompleteTextView spinnerCampana, @NonNull AutoCompleteTextView spinnerPorto,
      @NonNull Toolbar toolbar, @NonNull TextView tvSinDatosResumen) {
    this.rootView = rootView;
    this.btnCargarEstadisticas = btnCargarEstadisticas;
    this.chartDesconto = chartDesconto;
    this.chartPezas = chartPezas;
    this.chartQuilosBrutos = chartQuilosBrutos;
    this.chartRendemento = chartRendemento;
    this.layoutFiltroPorto = layoutFiltroPorto;
    this.recyclerResumenPortos = recyclerResumenPortos;
    this.scrollView = scrollView;
    this.spinnerCampana = spinnerCampana;
    this.spinnerPorto = spinnerPorto;
    this.toolbar = toolbar;
    this.tvSinDatosResumen = tvSinDatosResumen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEstadisticasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEstadisticasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind expects; a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_estadisticas, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so asking to attach with a null parent is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEstadisticasBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups go from btnCargarEstadisticas to tvSinDatosResumen and stop at the first null. If
      // only spinnerPorto is missing, id is R.id.spinnerPorto at the break, and toolbar and
      // tvSinDatosResumen are never searched.
      id = R.id.btnCargarEstadisticas;
      MaterialButton btnCargarEstadisticas = ViewBindings.findChildViewById(rootView, id);
      if (btnCargarEstadisticas == null) {
        break missingId;
      }

      id = R.id.chartDesconto;
      LineChart chartDesconto = ViewBindings.findChildViewById(rootView, id);
      if (chartDesconto == null) {
        break missingId;
      }

      id = R.id.chartPezas;
      LineChart chartPezas = ViewBindings.findChildViewById(rootView, id);
      if (chartPezas == null) {
        break missingId;
      }

      id = R.id.chartQuilosBrutos;
      // The generic result is cast to BarChart on assignment, so if a LineChart carried this ID,
      // ClassCastException would be thrown here rather than a null leading to the missing-view
      // error.
      BarChart chartQuilosBrutos = ViewBindings.findChildViewById(rootView, id);
      if (chartQuilosBrutos == null) {
        break missingId;
      }

      id = R.id.chartRendemento;
      LineChart chartRendemento = ViewBindings.findChildViewById(rootView, id);
      if (chartRendemento == null) {
        break missingId;
      }

      id = R.id.layoutFiltroPorto;
      // Found by its own ID under the root; this nested LinearLayout is a different view from the
      // root passed to the constructor.
      LinearLayout layoutFiltroPorto = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiltroPorto == null) {
        break missingId;
      }

      id = R.id.recyclerResumenPortos;
      RecyclerView recyclerResumenPortos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResumenPortos == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinnerCampana;
      AutoCompleteTextView spinnerCampana = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCampana == null) {
        break missingId;
      }

      id = R.id.spinnerPorto;
      AutoCompleteTextView spinnerPorto = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPorto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSinDatosResumen;
      TextView tvSinDatosResumen = ViewBindings.findChildViewById(rootView, id);
      if (tvSinDatosResumen == null) {
        break missingId;
      }

      // Runs only after all twelve views are found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivityEstadisticasBinding((LinearLayout) rootView, btnCargarEstadisticas,
          chartDesconto, chartPezas, chartQuilosBrutos, chartRendemento, layoutFiltroPorto,
          recyclerResumenPortos, scrollView, spinnerCampana, spinnerPorto, toolbar,
          tvSinDatosResumen);
    }
    // Gives a name such as com.ixbera.camionpesaxe:id/chartPezas for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
