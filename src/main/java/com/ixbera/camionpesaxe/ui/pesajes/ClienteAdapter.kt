/*
 * Shows clients in a RecyclerView, one row each with name and code, and passes a tapped row's
 * client to onClick.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.databinding.ItemClienteBinding

class ClienteAdapter(
    private val onClick: (Cliente) -> Unit
) : RecyclerView.Adapter<ClienteAdapter.ViewHolder>() {

    private var lista: List<Cliente> = emptyList()

    fun actualizarLista(nuevaLista: List<Cliente>) {
        lista = nuevaLista
        // Swaps in the new list and rebinds every visible row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemClienteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cliente = lista[position]
        // A null name shows as blank, and a code of 42 shows as "Cód: 42".
        holder.binding.tvNome.text = cliente.nombre ?: ""
        holder.binding.tvCodigo.text = "Cód: ${cliente.codigo}"

        // The listener is set again on each bind, so a recycled row always reports the client it
        // currently shows.
        holder.itemView.setOnClickListener {
            onClick(cliente)
        }
    }

    override fun getItemCount(): Int = lista.size

    inner class ViewHolder(val binding: ItemClienteBinding) : RecyclerView.ViewHolder(binding.root)
}
