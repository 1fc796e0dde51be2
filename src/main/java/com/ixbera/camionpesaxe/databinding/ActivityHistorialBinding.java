/*
 * Binds the activity_historial layout, whose root is a ConstraintLayout, to typed fields for an
 * app bar layout, a progress bar, a recycler view, a toolbar and a text view. inflate builds the
 * tree from the layout and passes its root to bind. bind looks up the five IDs in order and builds
 * the binding through a private constructor only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID. Callers get a fully filled binding or an
 * exception, never a partial one.
 */
package com.ixbera.camionpesaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixbera.camionpesaxe.R;

/**
 * The root type here is ConstraintLayout, so getRoot and the cast in bind both depend on the
 * layout's top element being one.
 */
public final class ActivityHistorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvHistorial;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private; bind supplies all five views after checking each for null, in the same order as these
   * parameters.
   */
  private ActivityHistorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvHistorial, @NonNull Toolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.progressBar = progressBar;
    this.rvHistorial = rvHistorial;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the result the layout's ConstraintLayout root, which
    // bind requires; parent, when given, supplies layout params only.
    View root = inflater.inflate(R.layout.activity_historial, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // The lookups stop at the first null. With appBarLayout and progressBar found but
      // rvHistorial absent, id holds R.id.rvHistorial when the block is left, and the message
      // names it.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvHistorial;
      RecyclerView rvHistorial = ViewBindings.findChildViewById(rootView, id);
      if (rvHistorial == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is another
      // class, even when every child view was found.
      return new ActivityHistorialBinding((ConstraintLayout) rootView, appBarLayout, progressBar,
          rvHistorial, toolbar, tvEmpty);
    }
    // Gives a name such as com.ixbera.camionpesaxe:id/tvEmpty for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
