/*
 * Binds the activity_busca_especie layout to typed fields. inflate builds the view tree from the
 * layout, and bind looks up an edit text, a recycler view, a toolbar and a text view by ID under
 * the root. The private constructor then stores the root and those four views. An instance exists
 * only once every lookup has succeeded, so callers can use each field without a null check. The
 * first ID that is not found ends bind with a NullPointerException that names that ID.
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

public final class ActivityBuscaEspecieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etBuscar;

  @NonNull
  public final RecyclerView rvEspecies;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSinResultados;

  /**
   * Private, so the only way to get an instance is through bind, after all four views have been
   * found.
   */
  private ActivityBuscaEspecieBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etBuscar, @NonNull RecyclerView rvEspecies,
      @NonNull Toolbar toolbar, @NonNull TextView tvSinResultados) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.rvEspecies = rvEspecies;
    this.toolbar = toolbar;
    this.tvSinResultados = tvSinResultados;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuscaEspecieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuscaEspecieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater itself never attaches the root; a non-null parent still
    // supplies layout params for it, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.activity_busca_especie, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuscaEspecieBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.etBuscar;
      TextInputEditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null. If etBuscar is found but
      // rvEspecies is absent, id still holds R.id.rvEspecies when the block is left, and that ID
      // is reported.
      id = R.id.rvEspecies;
      RecyclerView rvEspecies = ViewBindings.findChildViewById(rootView, id);
      if (rvEspecies == null) {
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

      // rootView must be a LinearLayout, or this cast throws ClassCastException even after every
      // child was found.
      return new ActivityBuscaEspecieBinding((LinearLayout) rootView, etBuscar, rvEspecies,
          toolbar, tvSinResultados);
    }
    // Gives the full name for the message, e.g. com.ixbera.camionpesaxe:id/etBuscar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
