/*
 * Lists Especie records in a RecyclerView, showing the Galician name and code on each row and
 * handing the tapped record to onClick. actualizarLista supplies the full list, and binding reads
 * it by position.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.databinding.ItemEspecieBinding

class EspecieAdapter(
    private val onClick: (Especie) -> Unit
) : RecyclerView.Adapter<EspecieAdapter.ViewHolder>() {

    private var lista: List<Especie> = emptyList()

    /**
     * Swaps in the new list and forces a full rebind, so the row count and contents follow the
     * latest list passed in.
     */
    fun actualizarLista(nuevaLista: List<Especie>) {
        lista = nuevaLista
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEspecieBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val especie = lista[position]
        // A missing Galician name is shown as blank.
        holder.binding.tvNome.text = especie.nome_galego ?: ""
        holder.binding.tvCodigo.text = "Cód: ${especie.codigo}"
        // The lambda closes over this position's Especie, so a rebound holder reports its new
        // item.
        holder.itemView.setOnClickListener { onClick(especie) }
    }

    override fun getItemCount() = lista.size

    inner class ViewHolder(val binding: ItemEspecieBinding)
        : RecyclerView.ViewHolder(binding.root)
}
