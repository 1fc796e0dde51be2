/*
 * Binds the activity_dashboard layout, which holds thirteen named views: seven buttons, a grid
 * layout, a toolbar and four text views. inflate builds the tree from the layout and hands the
 * root to bind. bind looks up each view by ID, one after another, and passes the root with all
 * thirteen views to a private constructor that keeps them in final fields. Any view that is not
 * found stops the chain at once, and bind throws a NullPointerException naming that ID. A binding
 * therefore never exposes a null view. Callers must get instances through inflate or bind.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.camionpesaxe.R;

/**
 * Each public field is final and set once from bind, so a binding stays tied to the one view tree
 * it was built from.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAxustes;

  @NonNull
  public final Button btnEstadisticas;

  @NonNull
  public final Button btnHistorial;

  @NonNull
  public final Button btnInfDescargas;

  @NonNull
  public final Button btnInfMostras;

  @NonNull
  public final Button btnPesajeFresco;

  @NonNull
  public final Button btnPesajeTransf;

  /**
   * This is android.widget.GridLayout, so the layout's element with this ID must be that class for
   * the lookup's cast to succeed.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpresa;

  @NonNull
  public final TextView tvModo;

  @NonNull
  public final TextView tvUsuarioNif;

  @NonNull
  public final TextView tvUsuarioNombre;

  /**
   * Fourteen positional parameters, seven of them Buttons side by side. A reordered argument in
   * bind still compiles but puts one button in another button's field, so both orders must change
   * together.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnAxustes,
      @NonNull Button btnEstadisticas, @NonNull Button btnHistorial,
      @NonNull Button btnInfDescargas, @NonNull Button btnInfMostras,
      @NonNull Button btnPesajeFresco, @NonNull Button btnPesajeTransf,
      @NonNull GridLayout gridLayout, @NonNull Toolbar toolbar, @NonNull TextView tvEmpresa,
      @NonNull TextView tvModo, @NonNull TextView tvUsuarioNif, @NonNull TextView tvUsuarioNombre) {
    this.rootView = rootView;
    this.btnAxustes = btnAxustes;
    this.btnEstadisticas = btnEstadisticas;
    this.btnHistorial = btnHistorial;
    this.btnInfDescargas = btnInfDescargas;
    this.btnInfMostras = btnInfMostras;
    this.btnPesajeFresco = btnPesajeFresco;
    this.btnPesajeTransf = btnPesajeTransf;
    this.gridLayout = gridLayout;
    this.toolbar = toolbar;
    this.tvEmpresa = tvEmpresa;
    this.tvModo = tvModo;
    this.tvUsuarioNif = tvUsuarioNif;
    this.tvUsuarioNombre = tvUsuarioNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params come from defaults, not from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout's root rather than the parent, which
    // bind needs; parent, if non-null, still provides layout params.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // IDs are checked in this order, and the first null wins. If the buttons and gridLayout are
      // present but the toolbar is not, id is R.id.toolbar at the break, and later views such as
      // tvEmpresa are never looked up.
      id = R.id.btnAxustes;
      Button btnAxustes = ViewBindings.findChildViewById(rootView, id);
      if (btnAxustes == null) {
        break missingId;
      }

      id = R.id.btnEstadisticas;
      Button btnEstadisticas = ViewBindings.findChildViewById(rootView, id);
      if (btnEstadisticas == null) {
        break missingId;
      }

      id = R.id.btnHistorial;
      Button btnHistorial = ViewBindings.findChildViewById(rootView, id);
      if (btnHistorial == null) {
        break missingId;
      }

      id = R.id.btnInfDescargas;
      Button btnInfDescargas = ViewBindings.findChildViewById(rootView, id);
      if (btnInfDescargas == null) {
        break missingId;
      }

      id = R.id.btnInfMostras;
      Button btnInfMostras = ViewBindings.findChildViewById(rootView, id);
      if (btnInfMostras == null) {
        break missingId;
      }

      id = R.id.btnPesajeFresco;
      Button btnPesajeFresco = ViewBindings.findChildViewById(rootView, id);
      if (btnPesajeFresco == null) {
        break missingId;
      }

      id = R.id.btnPesajeTransf;
      Button btnPesajeTransf = ViewBindings.findChildViewById(rootView, id);
      if (btnPesajeTransf == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      // The generic lookup is cast to GridLayout on assignment, so a different class under this ID
      // throws ClassCastException here instead of breaking out.
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpresa;
      TextView tvEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresa == null) {
        break missingId;
      }

      id = R.id.tvModo;
      TextView tvModo = ViewBindings.findChildViewById(rootView, id);
      if (tvModo == null) {
        break missingId;
      }

      id = R.id.tvUsuarioNif;
      TextView tvUsuarioNif = ViewBindings.findChildViewById(rootView, id);
      if (tvUsuarioNif == null) {
        break missingId;
      }

      id = R.id.tvUsuarioNombre;
      TextView tvUsuarioNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvUsuarioNombre == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. rootView must be a LinearLayout,
      // or the cast throws ClassCastException.
      return new ActivityDashboardBinding((LinearLayout) rootView, btnAxustes, btnEstadisticas,
          btnHistorial, btnInfDescargas, btnInfMostras, btnPesajeFresco, btnPesajeTransf,
          gridLayout, toolbar, tvEmpresa, tvModo, tvUsuarioNif, tvUsuarioNombre);
    }
    // Gives a name such as com.ixbera.camionpesaxe:id/btnAxustes for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
