/*
 * Gives typed access to the views of the activity_busca_provedor layout. inflate builds the tree
 * from the layout and optionally adds it to a parent. bind then finds an edit text, a recycler
 * view, a toolbar and a text view under the root and passes them with the root to a private
 * constructor. Construction happens only when all four lookups succeed. Otherwise bind throws a
 * NullPointerException naming the first ID it could not find, so a binding never holds a null
 * field.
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

public final class ActivityBuscaProvedorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etBuscar;

  @NonNull
  public final RecyclerView rvProvedores;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSinResultados;

  /**
   * Reachable only from bind, which supplies the four views already checked for null.
   */
  private ActivityBuscaProvedorBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etBuscar, @NonNull RecyclerView rvProvedores,
      @NonNull Toolbar toolbar, @NonNull TextView tvSinResultados) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.rvProvedores = rvProvedores;
    this.toolbar = toolbar;
    this.tvSinResultados = tvSinResultados;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuscaProvedorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuscaProvedorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the attach decision below; parent, if given, only shapes the root's
    // layout params here.
    View root = inflater.inflate(R.layout.activity_busca_provedor, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent would fail here, so callers asking to attach must
      // pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuscaProvedorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.etBuscar;
      TextInputEditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so at any break id names exactly the view that
      // was not found. For example, a missing toolbar leaves id equal to R.id.toolbar.
      id = R.id.rvProvedores;
      RecyclerView rvProvedores = ViewBindings.findChildViewById(rootView, id);
      if (rvProvedores == null) {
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

      // Casting the root to LinearLayout requires the layout's top element to be one; otherwise
      // ClassCastException is thrown here.
      return new ActivityBuscaProvedorBinding((LinearLayout) rootView, etBuscar, rvProvedores,
          toolbar, tvSinResultados);
    }
    // Turns the numeric ID kept in id into its resource name, in the package:id/name form, for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
