/*
 * Shows Provedor items in a RecyclerView, one inflated ItemProvedorBinding row each, and passes a
 * tapped item to the onClick callback; the list starts empty and actualizarLista replaces it
 * wholesale.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.databinding.ItemProvedorBinding

class ProvedorAdapter(
    private val onClick: (Provedor) -> Unit
) : RecyclerView.Adapter<ProvedorAdapter.ViewHolder>() {

    private var lista: List<Provedor> = emptyList()

    fun actualizarLista(nuevaLista: List<Provedor>) {
        lista = nuevaLista
        // No diff between the old and new list is computed, so every row is rebound and
        // getItemCount reads the new size.
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemProvedorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProvedorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = lista[position]
        holder.binding.tvNome.text = item.nombre ?: ""
        holder.binding.tvCodigo.text = "Cód: ${item.codigo}"
        // Reset on each bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener {
            onClick(item)
        }
    }

    override fun getItemCount() = lista.size
}
