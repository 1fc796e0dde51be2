package com.ixbera.camionpesaxe.ui.pesajes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.data.models.ResumenPuerto
import com.ixbera.camionpesaxe.databinding.ItemResumenPuertoBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ResumenPuertosAdapter : ListAdapter<ResumenPuerto, ResumenPuertosAdapter.ViewHolder>(DiffCallback()) {

    // --- Formatos para todos los números ---
    // Para KgBrutos: Coma como separador de miles, sin decimales.
    private val thousandsFormat = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US)).apply {
        isGroupingUsed = true
    }

    // Para los demás números: Punto como separador decimal y dos decimales.
    private val twoDecimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).apply {
        isGroupingUsed = false // Sin separador de miles
    }

    inner class ViewHolder(private val binding: ItemResumenPuertoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ResumenPuerto) {
            binding.tvPuerto.text = item.chrPuerto

            // Formateamos cada número con el formato correspondiente
            binding.tvKgBrutos.text = thousandsFormat.format(item.kgBrutos) // Ej: "1,749,138"

            // Los demás números usan el formato de dos decimales.
            binding.tvRendMed.text = twoDecimalFormat.format(item.rendMed)   // Ej: "45.50"
            binding.tvViandas.text = twoDecimalFormat.format(item.viandasKg)
            binding.tvPViandas.text = twoDecimalFormat.format(item.pesoViandaMed)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemResumenPuertoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<ResumenPuerto>() {
        override fun areItemsTheSame(oldItem: ResumenPuerto, newItem: ResumenPuerto): Boolean {
            // Rows are matched by port number alone; a row whose port is unchanged is updated in
            // place instead of being removed and re-added.
            return oldItem.intPorto == newItem.intPorto
        }

        override fun areContentsTheSame(oldItem: ResumenPuerto, newItem: ResumenPuerto): Boolean {
            // Uses ResumenPuerto's equals; when it returns false the row is rebound.
            return oldItem == newItem
        }
    }
}
