/*
 * Gives the activity_mostras layout typed fields for its buttons, three LinearLayout sections, the
 * input fields and the result text views. inflate reads the resource and passes the root to bind.
 * bind looks up every view under it one at a time in field-name order and stops at the first that
 * is missing with a NullPointerException naming it. Only when all are found does bind call the
 * private constructor, so each instance holds a reference for every field; getRoot returns the
 * LinearLayout root.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixbera.camionpesaxe.R;

/**
 * Its fields are final and set once. This class neither reads nor writes the views' contents; code
 * that fills or reads them works on the references handed out here.
 */
public final class ActivityMostrasBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind's cast requires the layout's top element to be
   * a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the framework Button; a MaterialButton in the layout also fits, since it extends
   * Button.
   */
  @NonNull
  public final Button btnCalcular;

  @NonNull
  public final Button btnGrabar;

  /**
   * The three card fields are typed LinearLayout, so the matching layout elements must be a
   * LinearLayout or a subclass. Changing one to a FrameLayout-based container makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout cardCalculoEconomicoFresco;

  @NonNull
  public final LinearLayout cardCalculoEconomicoTrans;

  @NonNull
  public final LinearLayout cardFresco;

  /**
   * Input fields are TextInputEditText, so the layout must use that class, or a subclass, under
   * these ids; a plain EditText under one of them fails the cast in bind.
   */
  @NonNull
  public final TextInputEditText etKgMostra;

  @NonNull
  public final TextInputEditText etKgNetoMostra;

  @NonNull
  public final TextInputEditText etKgSaco;

  @NonNull
  public final TextInputEditText etNPalletes;

  /**
   * First of a numbered trio with suffixes 1, 2 and 3. bind checks them in that order, so a
   * missing etNVianda2 is reported before a missing etNVianda3.
   */
  @NonNull
  public final TextInputEditText etNVianda1;

  @NonNull
  public final TextInputEditText etNVianda2;

  @NonNull
  public final TextInputEditText etNVianda3;

  @NonNull
  public final TextInputEditText etParrilla;

  /**
   * The suffix digit only orders the lookups in bind; this class holds no link between etPesoGrm1
   * and any other field.
   */
  @NonNull
  public final TextInputEditText etPesoGrm1;

  @NonNull
  public final TextInputEditText etPesoGrm2;

  @NonNull
  public final TextInputEditText etPesoGrm3;

  /**
   * Like the other trios, the numbered fields are independent references. A layout that drops one
   * of them, for example etPesoSacos3, cannot be bound at all.
   */
  @NonNull
  public final TextInputEditText etPesoSacos1;

  @NonNull
  public final TextInputEditText etPesoSacos2;

  @NonNull
  public final TextInputEditText etPesoSacos3;

  /**
   * etPesoVianda1 to etPesoVianda3 sort after etPesoSacos3 and before etPezasKg1, which fixes
   * where their lookups fall in bind.
   */
  @NonNull
  public final TextInputEditText etPesoVianda1;

  @NonNull
  public final TextInputEditText etPesoVianda2;

  @NonNull
  public final TextInputEditText etPesoVianda3;

  @NonNull
  public final TextInputEditText etPezasKg1;

  @NonNull
  public final TextInputEditText etPezasKg2;

  @NonNull
  public final TextInputEditText etPezasKg3;

  /**
   * Last of the input fields in lookup order; its absence is reported only if every earlier input
   * field was found.
   */
  @NonNull
  public final TextInputEditText etTaraPallet;

  /**
   * The appcompat Toolbar class; a framework android.widget.Toolbar under this id fails the cast
   * in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Output fields are typed TextView, the widest type among the fields here. Any TextView subclass
   * in the layout, even a Button, satisfies the lookup.
   */
  @NonNull
  public final TextView tvAlbaran;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDescto;

  @NonNull
  public final TextView tvDesctoFinal;

  @NonNull
  public final TextView tvImporte;

  @NonNull
  public final TextView tvImporteFresco;

  @NonNull
  public final TextView tvKgBrutos;

  @NonNull
  public final TextView tvKgNeto;

  @NonNull
  public final TextView tvKgSacoFresco;

  @NonNull
  public final TextView tvNViandaMed;

  @NonNull
  public final TextView tvNViandaTot;

  @NonNull
  public final TextView tvNumSacosFresco;

  @NonNull
  public final TextView tvPesoMedia;

  @NonNull
  public final TextView tvPesoTotal;

  @NonNull
  public final TextView tvPesoViandaMed;

  @NonNull
  public final TextView tvPesoViandaTot;

  @NonNull
  public final TextView tvPvp;

  @NonNull
  public final TextView tvPvpFresco;

  /**
   * tvRend1, tvRend2, tvRend3 and then tvRendMed are looked up in that order in bind; each is a
   * separate required view.
   */
  @NonNull
  public final TextView tvRend1;

  @NonNull
  public final TextView tvRend2;

  @NonNull
  public final TextView tvRend3;

  @NonNull
  public final TextView tvRendMed;

  @NonNull
  public final TextView tvTotPalletes;

  @NonNull
  public final TextView tvTotalKgsFresco;

  @NonNull
  public final TextView tvUdNViandas;

  @NonNull
  public final TextView tvUdVianda;

  /**
   * Private and called only from bind. The argument order must match the call in bind exactly,
   * because neighbouring parameters share a type: a swap such as etPesoGrm1 with etPesoGrm2 would
   * compile and quietly bind the wrong field.
   */
  private ActivityMostrasBinding(@NonNull LinearLayout rootView, @NonNull Button btnCalcular, @NonNull Button btnGrabar, @NonNull LinearLayout cardCalculoEconomicoFresco, @NonNull LinearLayout cardCalculoEconomicoTrans, @NonNull LinearLayout cardFresco, @NonNull TextInputEditText etKgMostra, @NonNull TextInputEditText etKgNetoMostra, @NonNull TextInputEditText etKgSaco, @NonNull TextInputEditText etNPalletes, @NonNull TextInputEditText etNVianda1, @NonNull TextInputEditText etNVianda2, @NonNull TextInputEditText etNVianda3, @NonNull TextInputEditText etParrilla, @NonNull TextInputEditText etPesoGrm1, @NonNull TextInputEditText etPesoGrm2, @NonNull TextInputEditText etPesoGrm3, @NonNull TextInputEditText etPesoSacos1, @NonNull TextInputEditText etPesoSacos2, @NonNull TextInputEditText etPesoSacos3, @NonNull TextInputEditText etPesoVianda1, @NonNull TextInputEditText etPesoVianda2, @NonNull TextInputEditText etPesoVianda3, @NonNull TextInputEditText etPezasKg1, @NonNull TextInputEditText etPezasKg2, @NonNull TextInputEditText etPezasKg3, @NonNull TextInputEditText etTaraPallet, @NonNull Toolbar toolbar, @NonNull TextView tvAlbaran, @NonNull TextView tvData, @NonNull TextView tvDescto, @NonNull TextView tvDesctoFinal, @NonNull TextView tvImporte, @NonNull TextView tvImporteFresco, @NonNull TextView tvKgBrutos, @NonNull TextView tvKgNeto, @NonNull TextView tvKgSacoFresco, @NonNull TextView tvNViandaMed, @NonNull TextView tvNViandaTot, @NonNull TextView tvNumSacosFresco, @NonNull TextView tvPesoMedia, @NonNull TextView tvPesoTotal, @NonNull TextView tvPesoViandaMed, @NonNull TextView tvPesoViandaTot, @NonNull TextView tvPvp, @NonNull TextView tvPvpFresco, @NonNull TextView tvRend1, @NonNull TextView tvRend2, @NonNull TextView tvRend3, @NonNull TextView tvRendMed, @NonNull TextView tvTotPalletes, @NonNull TextView tvTotalKgsFresco, @NonNull TextView tvUdNViandas, @NonNull TextView tvUdVianda) {
    this.rootView = rootView;
    this.btnCalcular = btnCalcular;
    this.btnGrabar = btnGrabar;
    this.cardCalculoEconomicoFresco = cardCalculoEconomicoFresco;
    this.cardCalculoEconomicoTrans = cardCalculoEconomicoTrans;
    this.cardFresco = cardFresco;
    this.etKgMostra = etKgMostra;
    this.etKgNetoMostra = etKgNetoMostra;
    this.etKgSaco = etKgSaco;
    this.etNPalletes = etNPalletes;
    this.etNVianda1 = etNVianda1;
    this.etNVianda2 = etNVianda2;
    this.etNVianda3 = etNVianda3;
    this.etParrilla = etParrilla;
    this.etPesoGrm1 = etPesoGrm1;
    this.etPesoGrm2 = etPesoGrm2;
    this.etPesoGrm3 = etPesoGrm3;
    this.etPesoSacos1 = etPesoSacos1;
    this.etPesoSacos2 = etPesoSacos2;
    this.etPesoSacos3 = etPesoSacos3;
    this.etPesoVianda1 = etPesoVianda1;
    this.etPesoVianda2 = etPesoVianda2;
    this.etPesoVianda3 = etPesoVianda3;
    this.etPezasKg1 = etPezasKg1;
    this.etPezasKg2 = etPezasKg2;
    this.etPezasKg3 = etPezasKg3;
    this.etTaraPallet = etTaraPallet;
    this.toolbar = toolbar;
    this.tvAlbaran = tvAlbaran;
    this.tvData = tvData;
    this.tvDescto = tvDescto;
    this.tvDesctoFinal = tvDesctoFinal;
    this.tvImporte = tvImporte;
    this.tvImporteFresco = tvImporteFresco;
    this.tvKgBrutos = tvKgBrutos;
    this.tvKgNeto = tvKgNeto;
    this.tvKgSacoFresco = tvKgSacoFresco;
    this.tvNViandaMed = tvNViandaMed;
    this.tvNViandaTot = tvNViandaTot;
    this.tvNumSacosFresco = tvNumSacosFresco;
    this.tvPesoMedia = tvPesoMedia;
    this.tvPesoTotal = tvPesoTotal;
    this.tvPesoViandaMed = tvPesoViandaMed;
    this.tvPesoViandaTot = tvPesoViandaTot;
    this.tvPvp = tvPvp;
    this.tvPvpFresco = tvPvpFresco;
    this.tvRend1 = tvRend1;
    this.tvRend2 = tvRend2;
    this.tvRend3 = tvRend3;
    this.tvRendMed = tvRendMed;
    this.tvTotPalletes = tvTotPalletes;
    this.tvTotalKgsFresco = tvTotalKgsFresco;
    this.tvUdNViandas = tvUdNViandas;
    this.tvUdVianda = tvUdVianda;
  }

  /**
   * Returns the same root instance that bind cast and stored; it is never null for a constructed
   * binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing; the caller places getRoot() in a container
   * itself.
   */
  @NonNull
  public static ActivityMostrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent may be given for LayoutParams alone (attachToParent false), or for LayoutParams and
   * attachment (attachToParent true).
   */
  @NonNull
  public static ActivityMostrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because a true value makes inflate return the parent, not
    // the new root, and bind needs the layout's own root to cast and search.
    View root = inflater.inflate(R.layout.activity_mostras, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from activity_mostras. Lookups only search below rootView, so
   * calling bind on an inner child instead of the root fails with the name of the first required
   * view outside that child.
   */
  @NonNull
  public static ActivityMostrasBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so its last value survives a break and can be named in the
    // error.
    int id;
    // Each step assigns id before searching, so a break from any step leaves id on that step's
    // view. If etParrilla is absent, id equals R.id.etParrilla when control reaches the throw.
    missingId: {
      // btnCalcular sorts first, so its absence is reported even when many other views are missing
      // too.
      id = R.id.btnCalcular;
      Button btnCalcular = ViewBindings.findChildViewById(rootView, id);
      if (btnCalcular == null) {
        break missingId;
      }

      id = R.id.btnGrabar;
      Button btnGrabar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabar == null) {
        break missingId;
      }

      // A LinearLayout lookup: a missing card gives the NullPointerException below, while a card
      // of another container class gives ClassCastException here.
      id = R.id.cardCalculoEconomicoFresco;
      LinearLayout cardCalculoEconomicoFresco = ViewBindings.findChildViewById(rootView, id);
      if (cardCalculoEconomicoFresco == null) {
        break missingId;
      }

      id = R.id.cardCalculoEconomicoTrans;
      LinearLayout cardCalculoEconomicoTrans = ViewBindings.findChildViewById(rootView, id);
      if (cardCalculoEconomicoTrans == null) {
        break missingId;
      }

      id = R.id.cardFresco;
      LinearLayout cardFresco = ViewBindings.findChildViewById(rootView, id);
      if (cardFresco == null) {
        break missingId;
      }

      id = R.id.etKgMostra;
      TextInputEditText etKgMostra = ViewBindings.findChildViewById(rootView, id);
      if (etKgMostra == null) {
        break missingId;
      }

      id = R.id.etKgNetoMostra;
      TextInputEditText etKgNetoMostra = ViewBindings.findChildViewById(rootView, id);
      if (etKgNetoMostra == null) {
        break missingId;
      }

      id = R.id.etKgSaco;
      TextInputEditText etKgSaco = ViewBindings.findChildViewById(rootView, id);
      if (etKgSaco == null) {
        break missingId;
      }

      id = R.id.etNPalletes;
      TextInputEditText etNPalletes = ViewBindings.findChildViewById(rootView, id);
      if (etNPalletes == null) {
        break missingId;
      }

      id = R.id.etNVianda1;
      TextInputEditText etNVianda1 = ViewBindings.findChildViewById(rootView, id);
      if (etNVianda1 == null) {
        break missingId;
      }

      id = R.id.etNVianda2;
      TextInputEditText etNVianda2 = ViewBindings.findChildViewById(rootView, id);
      if (etNVianda2 == null) {
        break missingId;
      }

      id = R.id.etNVianda3;
      TextInputEditText etNVianda3 = ViewBindings.findChildViewById(rootView, id);
      if (etNVianda3 == null) {
        break missingId;
      }

      id = R.id.etParrilla;
      TextInputEditText etParrilla = ViewBindings.findChildViewById(rootView, id);
      if (etParrilla == null) {
        break missingId;
      }

      id = R.id.etPesoGrm1;
      TextInputEditText etPesoGrm1 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoGrm1 == null) {
        break missingId;
      }

      id = R.id.etPesoGrm2;
      TextInputEditText etPesoGrm2 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoGrm2 == null) {
        break missingId;
      }

      id = R.id.etPesoGrm3;
      TextInputEditText etPesoGrm3 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoGrm3 == null) {
        break missingId;
      }

      id = R.id.etPesoSacos1;
      TextInputEditText etPesoSacos1 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoSacos1 == null) {
        break missingId;
      }

      id = R.id.etPesoSacos2;
      TextInputEditText etPesoSacos2 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoSacos2 == null) {
        break missingId;
      }

      id = R.id.etPesoSacos3;
      TextInputEditText etPesoSacos3 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoSacos3 == null) {
        break missingId;
      }

      id = R.id.etPesoVianda1;
      TextInputEditText etPesoVianda1 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoVianda1 == null) {
        break missingId;
      }

      id = R.id.etPesoVianda2;
      TextInputEditText etPesoVianda2 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoVianda2 == null) {
        break missingId;
      }

      id = R.id.etPesoVianda3;
      TextInputEditText etPesoVianda3 = ViewBindings.findChildViewById(rootView, id);
      if (etPesoVianda3 == null) {
        break missingId;
      }

      id = R.id.etPezasKg1;
      TextInputEditText etPezasKg1 = ViewBindings.findChildViewById(rootView, id);
      if (etPezasKg1 == null) {
        break missingId;
      }

      id = R.id.etPezasKg2;
      TextInputEditText etPezasKg2 = ViewBindings.findChildViewById(rootView, id);
      if (etPezasKg2 == null) {
        break missingId;
      }

      id = R.id.etPezasKg3;
      TextInputEditText etPezasKg3 = ViewBindings.findChildViewById(rootView, id);
      if (etPezasKg3 == null) {
        break missingId;
      }

      id = R.id.etTaraPallet;
      TextInputEditText etTaraPallet = ViewBindings.findChildViewById(rootView, id);
      if (etTaraPallet == null) {
        break missingId;
      }

      // The only appcompat type looked up; it sits between the input fields and the text views in
      // name order.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The first of the TextView lookups, which make up the rest of bind.
      id = R.id.tvAlbaran;
      TextView tvAlbaran = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbaran == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDescto;
      TextView tvDescto = ViewBindings.findChildViewById(rootView, id);
      if (tvDescto == null) {
        break missingId;
      }

      id = R.id.tvDesctoFinal;
      TextView tvDesctoFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvDesctoFinal == null) {
        break missingId;
      }

      id = R.id.tvImporte;
      TextView tvImporte = ViewBindings.findChildViewById(rootView, id);
      if (tvImporte == null) {
        break missingId;
      }

      id = R.id.tvImporteFresco;
      TextView tvImporteFresco = ViewBindings.findChildViewById(rootView, id);
      if (tvImporteFresco == null) {
        break missingId;
      }

      id = R.id.tvKgBrutos;
      TextView tvKgBrutos = ViewBindings.findChildViewById(rootView, id);
      if (tvKgBrutos == null) {
        break missingId;
      }

      id = R.id.tvKgNeto;
      TextView tvKgNeto = ViewBindings.findChildViewById(rootView, id);
      if (tvKgNeto == null) {
        break missingId;
      }

      id = R.id.tvKgSacoFresco;
      TextView tvKgSacoFresco = ViewBindings.findChildViewById(rootView, id);
      if (tvKgSacoFresco == null) {
        break missingId;
      }

      id = R.id.tvNViandaMed;
      TextView tvNViandaMed = ViewBindings.findChildViewById(rootView, id);
      if (tvNViandaMed == null) {
        break missingId;
      }

      id = R.id.tvNViandaTot;
      TextView tvNViandaTot = ViewBindings.findChildViewById(rootView, id);
      if (tvNViandaTot == null) {
        break missingId;
      }

      id = R.id.tvNumSacosFresco;
      TextView tvNumSacosFresco = ViewBindings.findChildViewById(rootView, id);
      if (tvNumSacosFresco == null) {
        break missingId;
      }

      id = R.id.tvPesoMedia;
      TextView tvPesoMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvPesoMedia == null) {
        break missingId;
      }

      id = R.id.tvPesoTotal;
      TextView tvPesoTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPesoTotal == null) {
        break missingId;
      }

      id = R.id.tvPesoViandaMed;
      TextView tvPesoViandaMed = ViewBindings.findChildViewById(rootView, id);
      if (tvPesoViandaMed == null) {
        break missingId;
      }

      id = R.id.tvPesoViandaTot;
      TextView tvPesoViandaTot = ViewBindings.findChildViewById(rootView, id);
      if (tvPesoViandaTot == null) {
        break missingId;
      }

      id = R.id.tvPvp;
      TextView tvPvp = ViewBindings.findChildViewById(rootView, id);
      if (tvPvp == null) {
        break missingId;
      }

      id = R.id.tvPvpFresco;
      TextView tvPvpFresco = ViewBindings.findChildViewById(rootView, id);
      if (tvPvpFresco == null) {
        break missingId;
      }

      id = R.id.tvRend1;
      TextView tvRend1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRend1 == null) {
        break missingId;
      }

      id = R.id.tvRend2;
      TextView tvRend2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRend2 == null) {
        break missingId;
      }

      id = R.id.tvRend3;
      TextView tvRend3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRend3 == null) {
        break missingId;
      }

      id = R.id.tvRendMed;
      TextView tvRendMed = ViewBindings.findChildViewById(rootView, id);
      if (tvRendMed == null) {
        break missingId;
      }

      id = R.id.tvTotPalletes;
      TextView tvTotPalletes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotPalletes == null) {
        break missingId;
      }

      id = R.id.tvTotalKgsFresco;
      TextView tvTotalKgsFresco = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalKgsFresco == null) {
        break missingId;
      }

      id = R.id.tvUdNViandas;
      TextView tvUdNViandas = ViewBindings.findChildViewById(rootView, id);
      if (tvUdNViandas == null) {
        break missingId;
      }

      // Last lookup; tvUdVianda is reported only when every view before it in field-name order was
      // found.
      id = R.id.tvUdVianda;
      TextView tvUdVianda = ViewBindings.findChildViewById(rootView, id);
      if (tvUdVianda == null) {
        break missingId;
      }

      // Reached only after all 53 lookups succeeded. The arguments follow the constructor's
      // parameter list, and rootView must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityMostrasBinding((LinearLayout) rootView, btnCalcular, btnGrabar, cardCalculoEconomicoFresco, cardCalculoEconomicoTrans, cardFresco, etKgMostra, etKgNetoMostra, etKgSaco, etNPalletes, etNVianda1, etNVianda2, etNVianda3, etParrilla, etPesoGrm1, etPesoGrm2, etPesoGrm3, etPesoSacos1, etPesoSacos2, etPesoSacos3, etPesoVianda1, etPesoVianda2, etPesoVianda3, etPezasKg1, etPezasKg2, etPezasKg3, etTaraPallet, toolbar, tvAlbaran, tvData, tvDescto, tvDesctoFinal, tvImporte, tvImporteFresco, tvKgBrutos, tvKgNeto, tvKgSacoFresco, tvNViandaMed, tvNViandaTot, tvNumSacosFresco, tvPesoMedia, tvPesoTotal, tvPesoViandaMed, tvPesoViandaTot, tvPvp, tvPvpFresco, tvRend1, tvRend2, tvRend3, tvRendMed, tvTotPalletes, tvTotalKgsFresco, tvUdNViandas, tvUdVianda);
    }
    // getResourceName turns the saved id into the package-qualified name, for example
    // com.ixbera.camionpesaxe:id/etParrilla.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also leaves both inflate overloads, since they return bind's result directly,
    // so no partly bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
