/*
 * Binds the item_provedor row: a LinearLayout root holding tvCodigo and tvNome. bind looks up each
 * id and calls the private constructor only on success, so a returned binding always has both
 * fields set. Otherwise it throws a NullPointerException naming the missing id.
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

public final class ItemProvedorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCodigo;

  @NonNull
  public final TextView tvNome;

  private ItemProvedorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCodigo, @NonNull TextView tvNome) {
    this.rootView = rootView;
    this.tvCodigo = tvCodigo;
    this.tvNome = tvNome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProvedorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; with a null parent, the addView call throws.
   */
  @NonNull
  public static ItemProvedorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_provedor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProvedorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches only under rootView, so the tvCodigo id shared with other row layouts
      // resolves to this row's own view.
      id = R.id.tvCodigo;
      TextView tvCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigo == null) {
        break missingId;
      }

      id = R.id.tvNome;
      TextView tvNome = ViewBindings.findChildViewById(rootView, id);
      if (tvNome == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only at this point, after both lookups have succeeded.
      return new ItemProvedorBinding((LinearLayout) rootView, tvCodigo, tvNome);
    }
    // getResourceName converts the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
