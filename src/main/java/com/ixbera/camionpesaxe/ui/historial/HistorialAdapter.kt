/*
 * Renders each DocumentoHistorial as a row with chrAlbaran, a date and chrPuerto, plus up to three
 * buttons. Each button passes the item and "DOCUREX", "DECA" or "ALBARAN" to the owner's
 * onItemClick. submitList replaces the whole list and redraws it without diffing. bind shows a
 * button only when its file-name field is non-blank.
 */
package com.ixbera.camionpesaxe.ui.historial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.DocumentoHistorial

class HistorialAdapter(
    private val onItemClick: (DocumentoHistorial, String) -> Unit
) : RecyclerView.Adapter<HistorialAdapter.ViewHolder>() {

    /**
     * Owned by the adapter; submitList copies the caller's elements in, so later changes to the
     * caller's list are not seen.
     */
    private val items = mutableListOf<DocumentoHistorial>()

    fun submitList(newItems: List<DocumentoHistorial>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_historial, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inner so the button listeners can reach the adapter's onItemClick.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvAlbaran: TextView = view.findViewById(R.id.tvAlbaran)
        private val tvFecha: TextView = view.findViewById(R.id.tvFecha)
        private val tvPuerto: TextView = view.findViewById(R.id.tvPuerto)

        private val btnDocurex: MaterialButton = view.findViewById(R.id.btnDocurex)
        private val btnDeca: MaterialButton = view.findViewById(R.id.btnDeca)
        private val btnAlbaran: MaterialButton = view.findViewById(R.id.btnAlbaran)

        fun bind(doc: DocumentoHistorial) {
            // 1. Textos
            tvAlbaran.text = doc.chrAlbaran
            tvFecha.text = formatearFecha(doc.datFecha) // Función visual simple
            tvPuerto.text = doc.chrPuerto

            // 2. Configurar Botones (Solo si hay nombre de archivo)
            configurarBoton(btnDocurex, doc.docurex, doc, "DOCUREX")
            configurarBoton(btnDeca, doc.deca, doc, "DECA")
            configurarBoton(btnAlbaran, doc.albaran, doc, "ALBARAN")
        }

        /**
         * Holders are recycled, so the GONE branch is needed; otherwise a previous row's button
         * would stay visible. The listener is replaced on every bind, so clicks report the current
         * doc.
         */
        private fun configurarBoton(boton: MaterialButton, valor: String?, doc: DocumentoHistorial, tipo: String) {
            if (!valor.isNullOrBlank()) {
                boton.visibility = View.VISIBLE
                boton.setOnClickListener { onItemClick(doc, tipo) }
            } else {
                boton.visibility = View.GONE
            }
        }

        // Helper simple para que la fecha se vea bonita en la lista
        // De "2025-10-25" a "25/10/2025"
        private fun formatearFecha(fechaRaw: String): String {
            return try {
                val partes = fechaRaw.split("-")
                // "2025-10-25" splits into ["2025","10","25"] and gives "25/10/2025"; any other
                // part count, such as a blank string, is returned unchanged.
                if (partes.size == 3) "${partes[2]}/${partes[1]}/${partes[0]}" else fechaRaw
            } catch (e: Exception) {
                fechaRaw
            }
        }
    }
}
