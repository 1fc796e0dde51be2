/*
 * Binds the item_resumen_puerto layout: five TextView fields under a LinearLayout root. inflate
 * delegates to bind, which resolves tvKgBrutos, tvPViandas, tvPuerto, tvRendMed and tvViandas in
 * that order. It builds the binding only when all five are found; the first missing id ends the
 * lookups and is reported in a NullPointerException. The views are only held, and this class
 * writes no text into them.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.camionpesaxe.R;

public final class ItemResumenPuertoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields follow the alphabetical order of their names, which is also the lookup order in
   * bind and the parameter order of the constructor.
   */
  @NonNull
  public final TextView tvKgBrutos;

  @NonNull
  public final TextView tvPViandas;

  @NonNull
  public final TextView tvPuerto;

  @NonNull
  public final TextView tvRendMed;

  @NonNull
  public final TextView tvViandas;

  /**
   * Five TextView parameters in a row: a swapped argument compiles and binds a view to the wrong
   * field, so the call in bind must keep this order.
   */
  private ItemResumenPuertoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvKgBrutos, @NonNull TextView tvPViandas, @NonNull TextView tvPuerto, @NonNull TextView tvRendMed, @NonNull TextView tvViandas) {
    this.rootView = rootView;
    this.tvKgBrutos = tvKgBrutos;
    this.tvPViandas = tvPViandas;
    this.tvPuerto = tvPuerto;
    this.tvRendMed = tvRendMed;
    this.tvViandas = tvViandas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResumenPuertoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResumenPuertoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout parameters from the parent,
    // while the returned view is still the row root itself.
    View root = inflater.inflate(R.layout.item_resumen_puerto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResumenPuertoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvKgBrutos;
      TextView tvKgBrutos = ViewBindings.findChildViewById(rootView, id);
      if (tvKgBrutos == null) {
        break missingId;
      }

      // tvPViandas is checked before tvPuerto, so with both absent the message names tvPViandas.
      id = R.id.tvPViandas;
      TextView tvPViandas = ViewBindings.findChildViewById(rootView, id);
      if (tvPViandas == null) {
        break missingId;
      }

      id = R.id.tvPuerto;
      TextView tvPuerto = ViewBindings.findChildViewById(rootView, id);
      if (tvPuerto == null) {
        break missingId;
      }

      id = R.id.tvRendMed;
      TextView tvRendMed = ViewBindings.findChildViewById(rootView, id);
      if (tvRendMed == null) {
        break missingId;
      }

      id = R.id.tvViandas;
      TextView tvViandas = ViewBindings.findChildViewById(rootView, id);
      if (tvViandas == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the LinearLayout cast of the root happens
      // here.
      return new ItemResumenPuertoBinding((LinearLayout) rootView, tvKgBrutos, tvPViandas, tvPuerto, tvRendMed, tvViandas);
    }
    // id is left at the failed lookup, so the message ends with that view's id name, for example
    // id/tvRendMed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
