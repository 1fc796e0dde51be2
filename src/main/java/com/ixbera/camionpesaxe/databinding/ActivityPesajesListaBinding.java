/*
 * Binds the activity_pesajes_lista layout: a button, a RecyclerView and a toolbar under a
 * LinearLayout root. Both inflate overloads go through bind. bind checks the three ids in field
 * order and builds the binding only when all three are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.camionpesaxe.R;

public final class ActivityPesajesListaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNovoPesaxe;

  /**
   * Holds only the RecyclerView reference; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewPesajes;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPesajesListaBinding(@NonNull LinearLayout rootView, @NonNull Button btnNovoPesaxe, @NonNull RecyclerView recyclerViewPesajes, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnNovoPesaxe = btnNovoPesaxe;
    this.recyclerViewPesajes = recyclerViewPesajes;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPesajesListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPesajesListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself, which bind then
    // searches and casts. Attaching is done separately with addView.
    View root = inflater.inflate(R.layout.activity_pesajes_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPesajesListaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNovoPesaxe;
      Button btnNovoPesaxe = ViewBindings.findChildViewById(rootView, id);
      if (btnNovoPesaxe == null) {
        break missingId;
      }

      id = R.id.recyclerViewPesajes;
      RecyclerView recyclerViewPesajes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPesajes == null) {
        break missingId;
      }

      // Shares R.id.toolbar with the form layout. Lookups are confined to this rootView, so the
      // two do not collide.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPesajesListaBinding((LinearLayout) rootView, btnNovoPesaxe, recyclerViewPesajes, toolbar);
    }
    // id still holds the failed lookup, for example R.id.recyclerViewPesajes if the list is
    // missing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
