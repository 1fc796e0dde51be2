/*
 * Shows Transporte items in a RecyclerView, filling each ItemTransporteBinding row with plate,
 * name and code, and hands a tapped item to onClick; actualizarLista swaps in a new list and
 * redraws every row.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.data.models.Transporte
import com.ixbera.camionpesaxe.databinding.ItemTransporteBinding

class TransporteAdapter(
    private val onClick: (Transporte) -> Unit
) : RecyclerView.Adapter<TransporteAdapter.ViewHolder>() {

    private var lista: List<Transporte> = emptyList()

    fun actualizarLista(nuevaLista: List<Transporte>) {
        lista = nuevaLista
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemTransporteBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTransporteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = lista[position]
        // A null matricula shows as "S/N" and a null nome as an empty string, so a recycled row
        // never keeps old text.
        holder.binding.tvMatricula.text = item.matricula ?: "S/N"
        holder.binding.tvNome.text = item.nome ?: ""
        holder.binding.tvCodigo.text = "Cód: ${item.codigo}"
        // Set on every bind so a reused row calls back with its current item.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = lista.size
}
