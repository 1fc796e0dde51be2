/*
 * Connects the activity_busca_transporte layout to typed fields. inflate turns the layout into
 * views and may add the root to a parent. bind then fetches an edit text, a recycler view, a
 * toolbar and a text view from under the root by ID, in a set order. Only when every view is
 * present does it build the binding through the private constructor, which stores each view in a
 * final field. A missing view instead ends bind with a NullPointerException that names the first
 * absent ID.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixbera.camionpesaxe.R;

public final class ActivityBuscaTransporteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etBuscar;

  @NonNull
  public final RecyclerView rvTransportes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSinResultados;

  /**
   * Private constructor; bind is the single entry point and guarantees none of the arguments is
   * null.
   */
  private ActivityBuscaTransporteBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etBuscar, @NonNull RecyclerView rvTransportes,
      @NonNull Toolbar toolbar, @NonNull TextView tvSinResultados) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.rvTransportes = rvTransportes;
    this.toolbar = toolbar;
    this.tvSinResultados = tvSinResultados;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuscaTransporteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root's size falls back to layout
    // defaults rather than a container's.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuscaTransporteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the root view itself; with attachToRoot true
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_busca_transporte, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuscaTransporteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.etBuscar;
      TextInputEditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      // A lookup result is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException rather than yielding null.
      id = R.id.rvTransportes;
      RecyclerView rvTransportes = ViewBindings.findChildViewById(rootView, id);
      if (rvTransportes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSinResultados;
      TextView tvSinResultados = ViewBindings.findChildViewById(rootView, id);
      if (tvSinResultados == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The four children are passed in the
      // constructor's parameter order, so a change to one order must be matched in the other.
      return new ActivityBuscaTransporteBinding((LinearLayout) rootView, etBuscar, rvTransportes,
          toolbar, tvSinResultados);
    }
    // Resolves to a name such as com.ixbera.camionpesaxe:id/rvTransportes for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
