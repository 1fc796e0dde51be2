/*
 * Binds the item_pesaje_card layout: three buttons, a nested LinearLayout and five text views
 * under a LinearLayout root. Both inflate overloads end in bind. bind resolves the nine ids in
 * field order and only then builds the binding, so every field is non-null. A missing id stops the
 * lookups and throws a NullPointerException carrying that id's resource name. This class attaches
 * no listeners and sets no text; it only holds the references.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.camionpesaxe.R;

public final class ItemPesajeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAlb, btnDeca and btnDocuRex are plain Button references and are looked up first, in this
   * order.
   */
  @NonNull
  public final Button btnAlb;

  @NonNull
  public final Button btnDeca;

  @NonNull
  public final Button btnDocuRex;

  /**
   * A LinearLayout inside the card, separate from rootView. bind does not require the three
   * buttons to be its children, because every lookup searches from rootView.
   */
  @NonNull
  public final LinearLayout layoutBotonesCerrado;

  @NonNull
  public final TextView tvAlbaran;

  /**
   * Declared as TextView. If the layout used an ImageView under tvEstadoIcono, bind would throw
   * ClassCastException at that lookup instead of taking the missing-id path.
   */
  @NonNull
  public final TextView tvEstadoIcono;

  @NonNull
  public final TextView tvEstadoTexto;

  @NonNull
  public final TextView tvFechaPorto;

  @NonNull
  public final TextView tvPesoNeto;

  /**
   * Five TextView parameters come in a row. A swapped argument in the call from bind would still
   * compile and bind a view to the wrong field, so the call must keep this order.
   */
  private ItemPesajeCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlb, @NonNull Button btnDeca, @NonNull Button btnDocuRex, @NonNull LinearLayout layoutBotonesCerrado, @NonNull TextView tvAlbaran, @NonNull TextView tvEstadoIcono, @NonNull TextView tvEstadoTexto, @NonNull TextView tvFechaPorto, @NonNull TextView tvPesoNeto) {
    this.rootView = rootView;
    this.btnAlb = btnAlb;
    this.btnDeca = btnDeca;
    this.btnDocuRex = btnDocuRex;
    this.layoutBotonesCerrado = layoutBotonesCerrado;
    this.tvAlbaran = tvAlbaran;
    this.tvEstadoIcono = tvEstadoIcono;
    this.tvEstadoTexto = tvEstadoTexto;
    this.tvFechaPorto = tvFechaPorto;
    this.tvPesoNeto = tvPesoNeto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPesajeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPesajeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the card root rather than the parent; bind
    // needs that root to search and to cast to LinearLayout.
    View root = inflater.inflate(R.layout.item_pesaje_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPesajeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAlb;
      Button btnAlb = ViewBindings.findChildViewById(rootView, id);
      if (btnAlb == null) {
        break missingId;
      }

      id = R.id.btnDeca;
      Button btnDeca = ViewBindings.findChildViewById(rootView, id);
      if (btnDeca == null) {
        break missingId;
      }

      id = R.id.btnDocuRex;
      Button btnDocuRex = ViewBindings.findChildViewById(rootView, id);
      if (btnDocuRex == null) {
        break missingId;
      }

      // The lookup is by id only, so the nested LinearLayout is found wherever it sits under
      // rootView.
      id = R.id.layoutBotonesCerrado;
      LinearLayout layoutBotonesCerrado = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotonesCerrado == null) {
        break missingId;
      }

      id = R.id.tvAlbaran;
      TextView tvAlbaran = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbaran == null) {
        break missingId;
      }

      id = R.id.tvEstadoIcono;
      TextView tvEstadoIcono = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoIcono == null) {
        break missingId;
      }

      id = R.id.tvEstadoTexto;
      TextView tvEstadoTexto = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoTexto == null) {
        break missingId;
      }

      // tvFechaPorto is the eighth lookup; only tvPesoNeto is checked after it.
      id = R.id.tvFechaPorto;
      TextView tvFechaPorto = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaPorto == null) {
        break missingId;
      }

      id = R.id.tvPesoNeto;
      TextView tvPesoNeto = ViewBindings.findChildViewById(rootView, id);
      if (tvPesoNeto == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned a non-null view of the right type.
      return new ItemPesajeCardBinding((LinearLayout) rootView, btnAlb, btnDeca, btnDocuRex, layoutBotonesCerrado, tvAlbaran, tvEstadoIcono, tvEstadoTexto, tvFechaPorto, tvPesoNeto);
    }
    // For a card lacking tvFechaPorto, the first seven lookups pass, id is R.id.tvFechaPorto, and
    // the message ends with id/tvFechaPorto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
