/*
 * Shows the past documents for the stored campaign and opens their PDFs. onCreate gives
 * HistorialAdapter a callback into abrirPdf, creates a HistorialViewModel and launches three
 * coroutines. These collect its documentos, cargando and error flows into the list, progress bar,
 * empty text and toasts. cargar is called only after those collectors start, and only for a
 * positive campaign. abrirPdf picks the file name for the tapped type, builds a download URL and
 * starts VisorPDFActivity.
 */
package com.ixbera.camionpesaxe.ui.historial

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.DocumentoHistorial
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.ui.pdf.VisorPDFActivity
import com.ixbera.camionpesaxe.utils.PrefsManager

import kotlinx.coroutines.launch

class HistorialActivity : AppCompatActivity() {

    private lateinit var viewModel: HistorialViewModel
    private lateinit var adapter: HistorialAdapter

    // Helper para obtener URL base (necesario para el PDF)
    private val baseUrl: String
        get() = RetrofitClient.BASE_URL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historial)

        // Configurar Toolbar
        setupToolbar()

        val recyclerView: RecyclerView = findViewById(R.id.rvHistorial)
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        val tvEmpty: TextView = findViewById(R.id.tvEmpty)

        // Configurar Adapter pasando la función para abrir PDFs
        adapter = HistorialAdapter { doc, tipo ->
            abrirPdf(doc, tipo)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Created directly, so the instance belongs to this activity object; a configuration
        // change builds a new one and cargar runs again.
        viewModel = HistorialViewModel()

        // --- OBSERVERS ---

        // 1. Lista de Datos
        lifecycleScope.launch {
            // collect suspends for the life of lifecycleScope, which is why each flow gets its own
            // launch; a second collect in the same coroutine would never be reached.
            viewModel.documentos.collect { lista ->
                adapter.submitList(lista)
                // An empty list while cargando is true keeps the message hidden; this is only
                // re-evaluated when documentos emits.
                tvEmpty.visibility = if (lista.isEmpty() && !viewModel.cargando.value) View.VISIBLE else View.GONE
            }
        }

        // 2. Estado de Carga
        lifecycleScope.launch {
            viewModel.cargando.collect { estaCargando ->
                progressBar.visibility = if (estaCargando) View.VISIBLE else View.GONE
            }
        }

        // 3. Errores
        lifecycleScope.launch {
            viewModel.error.collect { msg ->
                if (msg != null) Toast.makeText(this@HistorialActivity, msg, Toast.LENGTH_LONG).show()
            }
        }

        // --- INICIO ---
        // Usamos tu objeto PrefsManager
        val campanaStr = PrefsManager.getCampana()
        // A non-numeric value such as "abc" becomes 0 and ends up in the warning branch, like "0"
        // or "-3".
        val campana = campanaStr.toIntOrNull() ?: 0

        // With no positive campaign, nothing is requested and the list stays empty.
        if (campana > 0) {
            viewModel.cargar(campana)
        } else {
            Toast.makeText(this, "Campaña non configurada en Axustes", Toast.LENGTH_LONG).show()
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon?.setColorFilter(
            android.graphics.Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    // --- LÓGICA DE PDF ---
    private fun abrirPdf(doc: DocumentoHistorial, tipo: String) {
        // 1. Obtener el nombre del archivo según el tipo
        val archivoNombre = when (tipo) {
            "DOCUREX" -> doc.docurex
            "DECA" -> doc.deca
            "ALBARAN" -> doc.albaran
            else -> null
        }

        // 2. Si hay archivo, abrir el Visor PDF con URL de descarga
        if (!archivoNombre.isNullOrBlank()) {
            // Construimos la URL de descarga directa
            val urlFinal = "${baseUrl}api/v1/pesaxe/descargapdf?file=${Uri.encode(archivoNombre)}"

            // baseUrl is joined directly to the path, so it must end with a slash; Uri.encode
            // escapes the name, e.g. "DOC 1.pdf" becomes file=DOC%201.pdf.
            val intent = Intent(this, VisorPDFActivity::class.java)
            intent.putExtra("pdf_url", urlFinal)
            intent.putExtra("requires_auth", true) // Indica que requiere autenticación
            startActivity(intent)
        } else {
            // Reached when tipo is not one of the three strings or its field is null or blank.
            Toast.makeText(this, "Documento non dispoñible", Toast.LENGTH_SHORT).show()
        }
    }
}
