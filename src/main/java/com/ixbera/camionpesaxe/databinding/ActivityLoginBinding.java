/*
 * Connects the activity_login layout to typed fields. inflate reads the resource, bind finds each
 * required view under the root in field-name order and builds the instance, and getRoot returns
 * the LinearLayout root. The first view not found stops bind with a NullPointerException carrying
 * its resource name.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixbera.camionpesaxe.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chkRecordar;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsuario;

  /**
   * Typed ProgressBar; a layout view of another class under this id makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvServerStatus;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View viewServerStatus;

  /**
   * Private, so every instance comes from bind with all eight views present.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin, @NonNull CheckBox chkRecordar, @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etUsuario, @NonNull ProgressBar progressBar, @NonNull TextView tvServerStatus, @NonNull TextView tvVersion, @NonNull View viewServerStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chkRecordar = chkRecordar;
    this.etPassword = etPassword;
    this.etUsuario = etUsuario;
    this.progressBar = progressBar;
    this.tvServerStatus = tvServerStatus;
    this.tvVersion = tvVersion;
    this.viewServerStatus = viewServerStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Passing true instead of false would make
    // inflate return the parent, and bind would then receive a view that is not this layout's
    // root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent; with attachToParent true and a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // If chkRecordar and tvVersion are both missing, the lookup of chkRecordar runs first and
    // fails, so the message names only it.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.chkRecordar;
      CheckBox chkRecordar = ViewBindings.findChildViewById(rootView, id);
      if (chkRecordar == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsuario;
      TextInputEditText etUsuario = ViewBindings.findChildViewById(rootView, id);
      if (etUsuario == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvServerStatus;
      TextView tvServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServerStatus == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.viewServerStatus;
      View viewServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewServerStatus == null) {
        break missingId;
      }

      // Every lookup above returned non-null; the only failure left is a ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, chkRecordar, etPassword, etUsuario, progressBar, tvServerStatus, tvVersion, viewServerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
