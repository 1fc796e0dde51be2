/*
 * Holds typed, final references to the 30 views of the activity_pesaje_form layout, plus its
 * LinearLayout root. Both inflate overloads pass into bind. bind looks up each view id in turn and
 * calls the private constructor only after every lookup has succeeded, so no instance can exist
 * with a view missing. If a lookup fails, bind stops at that id and throws a NullPointerException
 * that names it. Callers therefore get either a complete binding or an exception, and the instance
 * holds nothing beyond these references into the one view tree it was bound from.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ixbera.camionpesaxe.R;

/**
 * Final and built only through bind, so every public field below points at a view inside the same
 * root.
 */
public final class ActivityPesajeFormBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so a layout
   * whose top element is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons up to btnSubirPdf are typed as plain Button. btnTomarBruto and btnTomarTara below
   * are MaterialButton, so bind requires those two views to be MaterialButton instances.
   */
  @NonNull
  public final Button btnBuscarCliente;

  @NonNull
  public final Button btnBuscarDestino;

  @NonNull
  public final Button btnBuscarEspecie;

  @NonNull
  public final Button btnBuscarMatricula;

  @NonNull
  public final Button btnBuscarProvedor;

  @NonNull
  public final Button btnGardar;

  @NonNull
  public final Button btnMostras;

  @NonNull
  public final Button btnPechar;

  @NonNull
  public final Button btnSubirPdf;

  @NonNull
  public final MaterialButton btnTomarBruto;

  @NonNull
  public final MaterialButton btnTomarTara;

  /**
   * The text inputs are held as TextInputEditText references only; this class neither reads nor
   * writes their content.
   */
  @NonNull
  public final TextInputEditText etMatricula;

  @NonNull
  public final TextInputEditText etPesoBruto;

  @NonNull
  public final TextInputEditText etPesoTara;

  @NonNull
  public final TextInputEditText etRefDocu;

  @NonNull
  public final TextInputEditText etRemolque;

  @NonNull
  public final TextInputEditText etTransportista;

  /**
   * This class sets no adapter or selection on these spinners; they are bound exactly as the
   * layout inflates them.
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
   * This is the androidx.appcompat Toolbar, so bind throws ClassCastException if the layout puts
   * the framework android.widget.Toolbar under this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAlbaran;

  @NonNull
  public final TextView tvCampanaTipo;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataEntrada;

  @NonNull
  public final TextView tvDataSalida;

  @NonNull
  public final TextView tvEstadoPdf;

  @NonNull
  public final TextView tvPesoNeto;

  /**
   * Private, and called only from bind after every lookup has succeeded, so no argument is ever
   * null. The parameters follow the field order, and bind passes them by position. A swapped pair
   * of same-typed arguments would still compile and bind a view to the wrong field.
   */
  private ActivityPesajeFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuscarCliente, @NonNull Button btnBuscarDestino, @NonNull Button btnBuscarEspecie, @NonNull Button btnBuscarMatricula, @NonNull Button btnBuscarProvedor, @NonNull Button btnGardar, @NonNull Button btnMostras, @NonNull Button btnPechar, @NonNull Button btnSubirPdf, @NonNull MaterialButton btnTomarBruto, @NonNull MaterialButton btnTomarTara, @NonNull TextInputEditText etMatricula, @NonNull TextInputEditText etPesoBruto, @NonNull TextInputEditText etPesoTara, @NonNull TextInputEditText etRefDocu, @NonNull TextInputEditText etRemolque, @NonNull TextInputEditText etTransportista, @NonNull Spinner spinnerCliente, @NonNull Spinner spinnerDestino, @NonNull Spinner spinnerEspecie, @NonNull Spinner spinnerPorto, @NonNull Spinner spinnerProvedor, @NonNull Toolbar toolbar, @NonNull TextView tvAlbaran, @NonNull TextView tvCampanaTipo, @NonNull TextView tvData, @NonNull TextView tvDataEntrada, @NonNull TextView tvDataSalida, @NonNull TextView tvEstadoPdf, @NonNull TextView tvPesoNeto) {
    this.rootView = rootView;
    this.btnBuscarCliente = btnBuscarCliente;
    this.btnBuscarDestino = btnBuscarDestino;
    this.btnBuscarEspecie = btnBuscarEspecie;
    this.btnBuscarMatricula = btnBuscarMatricula;
    this.btnBuscarProvedor = btnBuscarProvedor;
    this.btnGardar = btnGardar;
    this.btnMostras = btnMostras;
    this.btnPechar = btnPechar;
    this.btnSubirPdf = btnSubirPdf;
    this.btnTomarBruto = btnTomarBruto;
    this.btnTomarTara = btnTomarTara;
    this.etMatricula = etMatricula;
    this.etPesoBruto = etPesoBruto;
    this.etPesoTara = etPesoTara;
    this.etRefDocu = etRefDocu;
    this.etRemolque = etRemolque;
    this.etTransportista = etTransportista;
    this.spinnerCliente = spinnerCliente;
    this.spinnerDestino = spinnerDestino;
    this.spinnerEspecie = spinnerEspecie;
    this.spinnerPorto = spinnerPorto;
    this.spinnerProvedor = spinnerProvedor;
    this.toolbar = toolbar;
    this.tvAlbaran = tvAlbaran;
    this.tvCampanaTipo = tvCampanaTipo;
    this.tvData = tvData;
    this.tvDataEntrada = tvDataEntrada;
    this.tvDataSalida = tvDataSalida;
    this.tvEstadoPdf = tvEstadoPdf;
    this.tvPesoNeto = tvPesoNeto;
  }

  /**
   * Returns the same root instance on every call. The return type is narrowed from View to
   * LinearLayout, which the covariant return on the ViewBinding interface allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. Because there is no parent to generate
   * LayoutParams from, the layout parameters on the root element in the XML are not applied.
   */
  @NonNull
  public static ActivityPesajeFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws NullPointerException.
   */
  @NonNull
  public static ActivityPesajeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. That makes the inflater return the
    // layout's own root rather than parent, which is the view bind must search and cast. parent is
    // still passed so that the root's layout parameters are resolved against it.
    View root = inflater.inflate(R.layout.activity_pesaje_form, parent, false);
    // Attaching is done afterwards with addView, so the view handed to bind is the layout root
    // whether or not it ends up attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also wrap a view tree inflated elsewhere, as long as that tree contains every id
   * below with the expected type.
   */
  @NonNull
  public static ActivityPesajeFormBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block. Any failed lookup breaks out to the error path below and skips the remaining
    // lookups; the return inside is reached only when all 30 lookups have found a view.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // the id is absent. The result is cast to the variable's type, so a view of the wrong class
      // throws ClassCastException instead of taking the break.
      id = R.id.btnBuscarCliente;
      Button btnBuscarCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarCliente == null) {
        break missingId;
      }

      id = R.id.btnBuscarDestino;
      Button btnBuscarDestino = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarDestino == null) {
        break missingId;
      }

      id = R.id.btnBuscarEspecie;
      Button btnBuscarEspecie = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarEspecie == null) {
        break missingId;
      }

      id = R.id.btnBuscarMatricula;
      Button btnBuscarMatricula = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarMatricula == null) {
        break missingId;
      }

      id = R.id.btnBuscarProvedor;
      Button btnBuscarProvedor = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarProvedor == null) {
        break missingId;
      }

      id = R.id.btnGardar;
      Button btnGardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGardar == null) {
        break missingId;
      }

      id = R.id.btnMostras;
      Button btnMostras = ViewBindings.findChildViewById(rootView, id);
      if (btnMostras == null) {
        break missingId;
      }

      id = R.id.btnPechar;
      Button btnPechar = ViewBindings.findChildViewById(rootView, id);
      if (btnPechar == null) {
        break missingId;
      }

      id = R.id.btnSubirPdf;
      Button btnSubirPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnSubirPdf == null) {
        break missingId;
      }

      id = R.id.btnTomarBruto;
      MaterialButton btnTomarBruto = ViewBindings.findChildViewById(rootView, id);
      if (btnTomarBruto == null) {
        break missingId;
      }

      id = R.id.btnTomarTara;
      MaterialButton btnTomarTara = ViewBindings.findChildViewById(rootView, id);
      if (btnTomarTara == null) {
        break missingId;
      }

      id = R.id.etMatricula;
      TextInputEditText etMatricula = ViewBindings.findChildViewById(rootView, id);
      if (etMatricula == null) {
        break missingId;
      }

      id = R.id.etPesoBruto;
      TextInputEditText etPesoBruto = ViewBindings.findChildViewById(rootView, id);
      if (etPesoBruto == null) {
        break missingId;
      }

      id = R.id.etPesoTara;
      TextInputEditText etPesoTara = ViewBindings.findChildViewById(rootView, id);
      if (etPesoTara == null) {
        break missingId;
      }

      id = R.id.etRefDocu;
      TextInputEditText etRefDocu = ViewBindings.findChildViewById(rootView, id);
      if (etRefDocu == null) {
        break missingId;
      }

      id = R.id.etRemolque;
      TextInputEditText etRemolque = ViewBindings.findChildViewById(rootView, id);
      if (etRemolque == null) {
        break missingId;
      }

      id = R.id.etTransportista;
      TextInputEditText etTransportista = ViewBindings.findChildViewById(rootView, id);
      if (etTransportista == null) {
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

      // R.id.toolbar is also looked up by the list screen's binding. The two do not clash because
      // each search is confined to its own rootView.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAlbaran;
      TextView tvAlbaran = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbaran == null) {
        break missingId;
      }

      id = R.id.tvCampanaTipo;
      TextView tvCampanaTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvCampanaTipo == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDataEntrada;
      TextView tvDataEntrada = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEntrada == null) {
        break missingId;
      }

      id = R.id.tvDataSalida;
      TextView tvDataSalida = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSalida == null) {
        break missingId;
      }

      id = R.id.tvEstadoPdf;
      TextView tvEstadoPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoPdf == null) {
        break missingId;
      }

      id = R.id.tvPesoNeto;
      TextView tvPesoNeto = ViewBindings.findChildViewById(rootView, id);
      if (tvPesoNeto == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all lookups. A missing view
      // is therefore reported before a wrong root type would be.
      return new ActivityPesajeFormBinding((LinearLayout) rootView, btnBuscarCliente, btnBuscarDestino, btnBuscarEspecie, btnBuscarMatricula, btnBuscarProvedor, btnGardar, btnMostras, btnPechar, btnSubirPdf, btnTomarBruto, btnTomarTara, etMatricula, etPesoBruto, etPesoTara, etRefDocu, etRemolque, etTransportista, spinnerCliente, spinnerDestino, spinnerEspecie, spinnerPorto, spinnerProvedor, toolbar, tvAlbaran, tvCampanaTipo, tvData, tvDataEntrada, tvDataSalida, tvEstadoPdf, tvPesoNeto);
    }
    // Turns the numeric id into its resource name. A failed lookup of tvPesoNeto, for example,
    // gives a name ending in id/tvPesoNeto, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. If etRemolque and tvData were both
    // absent, the message would name etRemolque, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
