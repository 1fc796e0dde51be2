/*
 * Shows a list of weighings as cards in a RecyclerView, each with the chrAlbaran text, formatted
 * date, port, net weight and an open or closed status. Data comes in through submitList, which
 * replaces the whole list and redraws every row. onCreateViewHolder inflates a card, and
 * onBindViewHolder hands the item at that position to ViewHolder.bind. On a closed item, three
 * footer buttons build a download URL from RetrofitClient.BASE_URL and an encoded file name, then
 * open VisorPDFActivity. Tapping the card itself opens PesajeFormActivity for that item.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.data.models.Pesaje
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.databinding.ItemPesajeCardBinding
import com.ixbera.camionpesaxe.ui.pdf.VisorPDFActivity
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class PesajesAdapter : RecyclerView.Adapter<PesajesAdapter.ViewHolder>() {

    /**
     * Backing list, stored as given by submitList. It starts empty, so getItemCount returns 0
     * until the first submission.
     */
    private var pesajes: List<Pesaje> = emptyList()

    fun submitList(list: List<Pesaje>) {
        pesajes = list
        // No diff is computed, so every visible row is rebound after each submission.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemPesajeCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pesaje: Pesaje) {
            // ── Albarán ──────────────────────────────────────────────────────
            binding.tvAlbaran.text = pesaje.chrAlbaran

            // ── Fecha · Porto · Puerto ───────────────────────────────────────
            val fechaFormateada = try {
                // The parser expects the "yyyy-MM-dd HH:mm:ss" layout in the device locale. The
                // parse call throws on any other layout, which sends control to the catch branch.
                val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val formato = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
                // Turns the parsed date into day/month/year.
                formato.format(parser.parse(pesaje.datFecha))
            } catch (e: Exception) {
                // When parsing fails, the first 10 characters are shown as they are. For the
                // expected layout, these are the yyyy-MM-dd part.
                pesaje.datFecha.substring(0, 10)
            }
            // The text reads "date | intPorto - chrPuerto".
            binding.tvFechaPorto.text = "$fechaFormateada | ${pesaje.intPorto} - ${pesaje.chrPuerto}"

            // ── Peso neto con formato ────────────────────────────────────────
            val pesoFormateado = NumberFormat.getNumberInstance(Locale("es", "ES"))
                .format(pesaje.intNeto)
            // The es-ES locale groups thousands with dots, so an intNeto of 12345 shows as "12.345
            // kg".
            binding.tvPesoNeto.text = "$pesoFormateado kg"

            // ── Lógica Semafórica ────────────────────────────────────────────
            if (pesaje.bolPechado == 1) {
                binding.tvEstadoIcono.text = "🔒"
                binding.tvEstadoTexto.text = "Pechado"
                binding.tvEstadoTexto.setTextColor(Color.parseColor("#4CAF50"))
            } else {
                binding.tvEstadoIcono.text = "🟢"
                binding.tvEstadoTexto.text = "Pendente de pechar"
                binding.tvEstadoTexto.setTextColor(Color.parseColor("#F57C00"))
            }

            // ── Botones dinámicos ────────────────────────────────────────────
            if (pesaje.bolPechado == 1) {
                // Holders are recycled, so visibility is set in both branches. Otherwise a card
                // reused from a closed item would keep its buttons when it shows an open one.
                binding.layoutBotonesCerrado.visibility = View.VISIBLE
                val baseUrl = RetrofitClient.BASE_URL

                // Helper: ensure PDF extension
                fun asegurarExtensionPdf(valor: String?): String {
                    // Null or empty input gives "". Otherwise ".pdf" is appended unless the name
                    // already ends with it, ignoring case. For example, "doc" becomes "doc.pdf"
                    // and "DOC.PDF" stays unchanged.
                    if (valor.isNullOrEmpty()) return ""
                    return if (valor.endsWith(".pdf", ignoreCase = true)) valor else "$valor.pdf"
                }

                // ── DECA button ──────────────────────────────────────────────
                binding.btnDeca.setOnClickListener {
                    // The value is read when the button is clicked, from the pesaje captured when
                    // the card was bound.
                    val dataDeca = pesaje.chrDeca
                    if (dataDeca.isNullOrEmpty()) {
                        Toast.makeText(binding.root.context, "Docu Deca sen xerar. Debes pechar o ticket primeiro.", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    val file = asegurarExtensionPdf(dataDeca)
                    if (file.isNotEmpty()) {
                        // Uri.encode escapes the name so spaces or ampersands cannot split the
                        // query string. For example, "a b.pdf" becomes "a%20b.pdf".
                        val urlPdf = "${baseUrl}api/v1/pesaxe/descargapdf?file=${Uri.encode(file)}"
                        val intent = Intent(binding.root.context, VisorPDFActivity::class.java).apply {
                            putExtra("pdf_url", urlPdf)
                            // The viewer gets the URL together with the requires_auth flag under
                            // these extra keys.
                            putExtra("requires_auth", true)
                        }
                        binding.root.context.startActivity(intent)
                    } else {
                        Toast.makeText(binding.root.context, "DECA non dispoñible", Toast.LENGTH_SHORT).show()
                    }
                }

                // ── DocuRex button ───────────────────────────────────────────
                binding.btnDocuRex.setOnClickListener {
                    // DocuRex follows the same path as DECA but reads its file name from chrLink.
                    val dataDocu = pesaje.chrLink
                    if (dataDocu.isNullOrEmpty()) {
                        Toast.makeText(binding.root.context, "DocuRex non subido. Debes adxuntalo antes de pechar.", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    val file = asegurarExtensionPdf(dataDocu)
                    if (file.isNotEmpty()) {
                        val urlPdf = "${baseUrl}api/v1/pesaxe/descargapdf?file=${Uri.encode(file)}"
                        val intent = Intent(binding.root.context, VisorPDFActivity::class.java).apply {
                            putExtra("pdf_url", urlPdf)
                            putExtra("requires_auth", true)
                        }
                        binding.root.context.startActivity(intent)
                    } else {
                        Toast.makeText(binding.root.context, "DocuRex non dispoñible", Toast.LENGTH_SHORT).show()
                    }
                }

                // ── Albarán button ───────────────────────────────────────────
                binding.btnAlb.setOnClickListener {
                    // The Albarán button reads its file name from chrAlbNome and otherwise follows
                    // the same path.
                    val dataAlb = pesaje.chrAlbNome
                    if (dataAlb.isNullOrEmpty()) {
                        Toast.makeText(binding.root.context, "Albarán aínda non xerado. Debes pechar o ticket primeiro.", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    val file = asegurarExtensionPdf(dataAlb)
                    if (file.isNotEmpty()) {
                        val urlPdf = "${baseUrl}api/v1/pesaxe/descargapdf?file=${Uri.encode(file)}"
                        val intent = Intent(binding.root.context, VisorPDFActivity::class.java).apply {
                            putExtra("pdf_url", urlPdf)
                            putExtra("requires_auth", true)
                        }
                        binding.root.context.startActivity(intent)
                    } else {
                        Toast.makeText(binding.root.context, "Albarán non dispoñible", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Card abierta: ocultar botones del pie
                binding.layoutBotonesCerrado.visibility = View.GONE
            }

            // ── Click en toda la tarjeta (navegar al detalle) ────────────────
            binding.root.setOnClickListener {
                // This listener is replaced on every bind, so a recycled card always opens the
                // item it currently shows.
                val ctx = binding.root.context
                val intent = Intent(ctx, PesajeFormActivity::class.java).apply {
                    // The form receives intItem and chrTipo under the keys INT_ITEM and
                    // TIPO_PESAJE.
                    putExtra("INT_ITEM", pesaje.intItem)
                    putExtra("TIPO_PESAJE", pesaje.chrTipo)
                }
                ctx.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = ItemPesajeCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so the index stays within
        // pesajes.
        holder.bind(pesajes[position])
    }

    override fun getItemCount(): Int = pesajes.size
}
