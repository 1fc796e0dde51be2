/*
 * Binds the activity_busca_cliente layout: inflate builds it and calls bind. bind finds etBuscar,
 * the RecyclerView, the toolbar and tvSinResultados under the root, and throws a
 * NullPointerException naming the first one not found. The root must be a LinearLayout or the cast
 * in bind fails.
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

public final class ActivityBuscaClienteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etBuscar;

  /**
   * Typed RecyclerView, so a layout element of any RecyclerView subclass fits; this class sets
   * neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView rvClientes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSinResultados;

  private ActivityBuscaClienteBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etBuscar, @NonNull RecyclerView rvClientes, @NonNull Toolbar toolbar, @NonNull TextView tvSinResultados) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.rvClientes = rvClientes;
    this.toolbar = toolbar;
    this.tvSinResultados = tvSinResultados;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuscaClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuscaClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, because inflating with true returns the parent
    // instead of the new root and bind would look in the wrong view.
    View root = inflater.inflate(R.layout.activity_busca_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuscaClienteBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup, in field-name order, leaves id holding that view's id and jumps past
    // the return to the throw below.
    missingId: {
      id = R.id.etBuscar;
      TextInputEditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      id = R.id.rvClientes;
      RecyclerView rvClientes = ViewBindings.findChildViewById(rootView, id);
      if (rvClientes == null) {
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

      return new ActivityBuscaClienteBinding((LinearLayout) rootView, etBuscar, rvClientes, toolbar, tvSinResultados);
    }
    // Turns the failed id into its resource name, for example
    // com.ixbera.camionpesaxe:id/rvClientes, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
