/*
 * Shows Destino records as RecyclerView rows, each with its establishment name and code, and
 * passes the tapped record to onClick. Callers swap in a whole new list through actualizarLista,
 * and rows are bound from it by position.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.databinding.ItemDestinoBinding

class DestinoAdapter(
    private val onClick: (Destino) -> Unit
) : RecyclerView.Adapter<DestinoAdapter.ViewHolder>() {

    private var lista: List<Destino> = emptyList()

    /**
     * Replaces the list wholesale and tells RecyclerView that every row may have changed, so it
     * rereads getItemCount and rebinds all visible rows.
     */
    fun actualizarLista(nuevaLista: List<Destino>) {
        lista = nuevaLista
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDestinoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val destino = lista[position]
        // A null establishment name shows as blank text.
        holder.binding.tvEstablecemento.text = destino.establecimiento ?: ""
        holder.binding.tvCodigo.text = "Cód: ${destino.codigo}"
        // The listener captures this row's Destino, so a recycled holder gets a new listener on
        // each rebind.
        holder.itemView.setOnClickListener { onClick(destino) }
    }

    override fun getItemCount() = lista.size

    inner class ViewHolder(val binding: ItemDestinoBinding)
        : RecyclerView.ViewHolder(binding.root)
}
