/*
 * Ties the views of the activity_axustes layout to typed fields. inflate builds the layout from
 * the resource and hands its root to bind. bind finds each required child by id and, only when all
 * are present, passes them with the root to the private constructor. A missing view stops bind at
 * the first gap with a NullPointerException naming that id, so an instance always holds every
 * field. getRoot returns the LinearLayout root for use as the screen's content.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixbera.camionpesaxe.R;

public final class ActivityAxustesBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the cast in bind means the layout's top element must
   * be a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGardarPrefs;

  @NonNull
  public final TextInputEditText etBasculaId;

  @NonNull
  public final TextInputEditText etCampana;

  @NonNull
  public final TextInputEditText etIpSocket;

  @NonNull
  public final TextInputEditText etPortoSocket;

  @NonNull
  public final TextInputEditText etUrlRemota;

  /**
   * The Spinner fields take any Spinner subclass from the layout. A view of an unrelated class
   * under one of these ids makes the assignment in bind throw ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final Spinner spinnerCliente;

  @NonNull
  public final Spinner spinnerDestino;

  @NonNull
  public final Spinner spinnerEspecie;

  @NonNull
  public final Spinner spinnerPorto;

  @NonNull
  public final Spinner spinnerProvedor;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar, so a layout element of the
   * framework class under this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpresaCif;

  @NonNull
  public final TextView tvEmpresaNombre;

  @NonNull
  public final TextView tvTelefono;

  @NonNull
  public final TextView tvWeb;

  private ActivityAxustesBinding(@NonNull LinearLayout rootView, @NonNull Button btnGardarPrefs, @NonNull TextInputEditText etBasculaId, @NonNull TextInputEditText etCampana, @NonNull TextInputEditText etIpSocket, @NonNull TextInputEditText etPortoSocket, @NonNull TextInputEditText etUrlRemota, @NonNull Spinner spinnerCliente, @NonNull Spinner spinnerDestino, @NonNull Spinner spinnerEspecie, @NonNull Spinner spinnerPorto, @NonNull Spinner spinnerProvedor, @NonNull Toolbar toolbar, @NonNull TextView tvEmpresaCif, @NonNull TextView tvEmpresaNombre, @NonNull TextView tvTelefono, @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.btnGardarPrefs = btnGardarPrefs;
    this.etBasculaId = etBasculaId;
    this.etCampana = etCampana;
    this.etIpSocket = etIpSocket;
    this.etPortoSocket = etPortoSocket;
    this.etUrlRemota = etUrlRemota;
    this.spinnerCliente = spinnerCliente;
    this.spinnerDestino = spinnerDestino;
    this.spinnerEspecie = spinnerEspecie;
    this.spinnerPorto = spinnerPorto;
    this.spinnerProvedor = spinnerProvedor;
    this.toolbar = toolbar;
    this.tvEmpresaCif = tvEmpresaCif;
    this.tvEmpresaNombre = tvEmpresaNombre;
    this.tvTelefono = tvTelefono;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAxustesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes in the resource are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAxustesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout_ attributes into that
    // parent's LayoutParams. attachToRoot stays false because with true inflate returns the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_axustes, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; a null
    // parent here ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAxustesBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed, which the error message below reads.
    int id;
    // Lookups run in field-name order and each null breaks out at once, so only the first missing
    // view is reported. With both etCampana and tvWeb absent, the message names etCampana.
    missingId: {
      id = R.id.btnGardarPrefs;
      Button btnGardarPrefs = ViewBindings.findChildViewById(rootView, id);
      if (btnGardarPrefs == null) {
        break missingId;
      }

      id = R.id.etBasculaId;
      TextInputEditText etBasculaId = ViewBindings.findChildViewById(rootView, id);
      if (etBasculaId == null) {
        break missingId;
      }

      id = R.id.etCampana;
      TextInputEditText etCampana = ViewBindings.findChildViewById(rootView, id);
      if (etCampana == null) {
        break missingId;
      }

      id = R.id.etIpSocket;
      TextInputEditText etIpSocket = ViewBindings.findChildViewById(rootView, id);
      if (etIpSocket == null) {
        break missingId;
      }

      id = R.id.etPortoSocket;
      TextInputEditText etPortoSocket = ViewBindings.findChildViewById(rootView, id);
      if (etPortoSocket == null) {
        break missingId;
      }

      id = R.id.etUrlRemota;
      TextInputEditText etUrlRemota = ViewBindings.findChildViewById(rootView, id);
      if (etUrlRemota == null) {
        break missingId;
      }

      id = R.id.spinnerCliente;
      Spinner spinnerCliente = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCliente == null) {
        break missingId;
      }

      id = R.id.spinnerDestino;
      Spinner spinnerDestino = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDestino == null) {
        break missingId;
      }

      id = R.id.spinnerEspecie;
      Spinner spinnerEspecie = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEspecie == null) {
        break missingId;
      }

      id = R.id.spinnerPorto;
      Spinner spinnerPorto = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPorto == null) {
        break missingId;
      }

      id = R.id.spinnerProvedor;
      Spinner spinnerProvedor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProvedor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpresaCif;
      TextView tvEmpresaCif = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresaCif == null) {
        break missingId;
      }

      id = R.id.tvEmpresaNombre;
      TextView tvEmpresaNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresaNombre == null) {
        break missingId;
      }

      id = R.id.tvTelefono;
      TextView tvTelefono = ViewBindings.findChildViewById(rootView, id);
      if (tvTelefono == null) {
        break missingId;
      }

      id = R.id.tvWeb;
      TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvWeb == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast of rootView then throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAxustesBinding((LinearLayout) rootView, btnGardarPrefs, etBasculaId, etCampana, etIpSocket, etPortoSocket, etUrlRemota, spinnerCliente, spinnerDestino, spinnerEspecie, spinnerPorto, spinnerProvedor, toolbar, tvEmpresaCif, tvEmpresaNombre, tvTelefono, tvWeb);
    }
    // getResourceName gives the package-qualified form, such as com.ixbera.camionpesaxe:id/tvWeb,
    // so the message pinpoints the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
