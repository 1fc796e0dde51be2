/*
 * Adapts any list to a spinner, letting the caller choose each item's label instead of the item's
 * toString() text.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SpinnerTextAdapter<T>(
    activity: PesajeFormActivity,
    private val lista: List<T>,
    private val obtenerTexto: (T) -> CharSequence
) : ArrayAdapter<T>(activity, android.R.layout.simple_spinner_item, lista) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast relies on simple_spinner_item having a TextView root; the base class binds
        // toString() text first, and this line replaces it.
        val view = super.getView(position, convertView, parent) as TextView
        view.text = obtenerTexto(lista[position])  // ← controla qué texto muestra
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Same override for the open dropdown, so closed and dropdown rows show the same label.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = obtenerTexto(lista[position])  // ← controla qué texto muestra (desplegable)
        return view
    }
}
