/*
 * Acts as the main menu screen after login: it checks the stored session in onCreate and sends the
 * user back to the login screen if the token has expired, otherwise it builds the UI and wires
 * every button. Each button plays a short confirmation sound and opens another screen. The two
 * report buttons first ask for a campaign number in a dialog, then call the report API in a
 * coroutine and pass the returned PDF URL to the viewer. The menu's logout entry clears the
 * session and resets the task to the login screen.
 */
package com.ixbera.camionpesaxe.ui.dashboard

import android.app.ProgressDialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.InformeRequest
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.databinding.ActivityDashboardBinding
import com.ixbera.camionpesaxe.ui.axustes.AxustesActivity
import com.ixbera.camionpesaxe.ui.historial.HistorialActivity
import com.ixbera.camionpesaxe.ui.login.LoginActivity
import com.ixbera.camionpesaxe.ui.pdf.VisorPDFActivity
import com.ixbera.camionpesaxe.ui.pesajes.EstadisticasActivity
import com.ixbera.camionpesaxe.ui.pesajes.PesajesListActivity
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager
import kotlinx.coroutines.launch

class DashboardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDashboardBinding

    /**
     * Both players are created only in initSounds, which runs only when the token check passes, so
     * any code that touches them must tolerate their absence (as onDestroy does).
     */
    private lateinit var soundOk: MediaPlayer
    private lateinit var soundErr: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inicializar el gestor de sesión antes de usarlo
        SessionManager.init(this)

        // --- CONTROL DE SESIÓN (TOKEN) ---
        // Verificamos si el token ha expirado antes de inflar la UI
        if (SessionManager.isTokenExpired()) {
            // The session is cleared before redirecting, so the login screen starts without any
            // stale token.
            SessionManager.clearSession()
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finish() // Cerramos esta actividad
            return
        }

        // Inflar el binding solo si el token es válido
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sounds must be created before setupListeners, because every click handler calls
        // playSound; all four steps also depend on binding having just been inflated.
        initSounds()
        setupToolbar()
        cargarDatosUsuario()
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dashboard_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_logout) {
            realizarLogout()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initSounds() {
        // MediaPlayer.create returns an already prepared player, so the first start() in playSound
        // needs no prepare().
        soundOk = MediaPlayer.create(this, R.raw.soundok)
        soundErr = MediaPlayer.create(this, R.raw.sounderr)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Los sonidos no se inicializan si la sesión expiró en onCreate
        if (::soundOk.isInitialized) soundOk.release()
        if (::soundErr.isInitialized) soundErr.release()
    }

    private fun playSound(success: Boolean) {
        try {
            val player = if (success) soundOk else soundErr
            // A stopped MediaPlayer cannot start again until it is prepared, so a second tap while
            // the clip is still playing stops it, prepares it and restarts it from the beginning.
            if (player.isPlaying) {
                player.stop()
                player.prepare()
            }
            player.start()
        } catch (e: Exception) {
            Log.e("SOUND", "Error reproduciendo sonido", e)
        }
    }

    private fun cargarDatosUsuario() {
        val prefs = getSharedPreferences("dor_prefs", MODE_PRIVATE)
        // getString returns a nullable String, so the elvis operator repeats the default to give a
        // non-null value for the TextViews.
        val nombre = prefs.getString("nombre_usuario", "Usuario") ?: "Usuario"
        val nif = prefs.getString("nif_usuario", "00000000A") ?: "00000000A"
        val empresa = prefs.getString("empresa_nombre", "Empresa Exemplo") ?: "Empresa Exemplo"

        binding.tvUsuarioNombre.text = nombre
        binding.tvUsuarioNif.text = "NIF: $nif"
        binding.tvEmpresa.text = empresa
    }

    private fun mostrarModalCampana(titulo: String, onConfirm: (Int) -> Unit) {
        // Obtenemos la campaña guardada
        val campanaActual = PrefsManager.getCampana()

        // The field is prefilled with the saved campaign, so the user can confirm it with one tap
        // or type a new value.
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setText(campanaActual)
            setPadding(50, 20, 50, 20)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle(titulo)
            .setMessage("Introduce ou confirma a campaña:")
            .setView(input)
            .setPositiveButton("Xerar") { _, _ ->
                val valorStr = input.text.toString()
                // Only a non-blank value reaches onConfirm; the numeric input type limits typing
                // to digits, so blank is the case handled here.
                if (valorStr.isNotBlank()) {
                    onConfirm(valorStr.toInt())
                } else {
                    Toast.makeText(this, "A campaña é obrigatoria", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * Función unificada para consumir el API y lanzar el visor
     * @param tipo "descargas" o "mostras"
     */
    private fun generarYAbrirInforme(campana: Int, tipo: String) {
        // Lógica de puertos
        // Admin: Todos los puertos (0 a 99999)
        // Gerente: Solo su puerto (Configurado en PrefsManager)
        val esAdmin = SessionManager.isAdmin()
        val idPuerto = PrefsManager.getPorto()
        // For a non-admin whose saved port is 7, the request range becomes 7 to 7, which covers
        // only that port.
        val puertoDesde = if (esAdmin) 0 else idPuerto
        val puertoHasta = if (esAdmin) 99999 else idPuerto

        // Indicador de carga
        val progressDialog = ProgressDialog.show(this, "Agarda", "Xerando informe...", true, false)

        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so the Toasts and startActivity calls below run on the UI thread.
        lifecycleScope.launch {
            try {
                val request = InformeRequest(campana, puertoDesde, puertoHasta)

                // SELECCIÓN DE ENDPOINT
                val response = if (tipo == "descargas") {
                    RetrofitClient.instance.getInformeDescargas(request)
                } else {
                    RetrofitClient.instance.getInformeMostras(request)
                }

                // The dialog is dismissed before the result branches, so it closes whether the
                // server reports success, an error or a missing URL.
                progressDialog.dismiss()

                if (response.success) {
                    // Even a successful response needs a non-empty URL; a null or empty one only
                    // shows a Toast.
                    if (!response.url.isNullOrEmpty()) {
                        val intent = Intent(this@DashboardActivity, VisorPDFActivity::class.java).apply {
                            putExtra("pdf_url", response.url) // Pasamos la URL completa que manda el backend
                            // The viewer receives both the full URL and a flag saying the download
                            // needs authentication.
                            putExtra("requires_auth", true)
                        }
                        startActivity(intent)
                    } else {
                        Toast.makeText(this@DashboardActivity,
                            "Non se recibiu a URL do informe",
                            Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(this@DashboardActivity,
                        "Erro: ${response.error ?: "Erro descoñecido no servidor"}",
                        Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                progressDialog.dismiss()
                Toast.makeText(this@DashboardActivity, "Erro de conexión: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupListeners() {
        // --- BOTÓN: PESAJE TRANSFORMACIÓN ---
        binding.btnPesajeTransf.setOnClickListener {
            playSound(true)
            val intent = Intent(this, PesajesListActivity::class.java).apply {
                // The transformation and fresh buttons open the same list screen and differ only
                // in the TIPO_PESAJE extra ("T" or "F").
                putExtra("TIPO_PESAJE", "T")
            }
            startActivity(intent)
        }

        // --- BOTÓN: PESAJE FRESCO ---
        binding.btnPesajeFresco.setOnClickListener {
            playSound(true)
            val intent = Intent(this, PesajesListActivity::class.java).apply {
                putExtra("TIPO_PESAJE", "F")
            }
            startActivity(intent)
        }

        // --- BOTÓN: HISTORIAL ---
        binding.btnHistorial.setOnClickListener {
            playSound(true)
            startActivity(Intent(this, HistorialActivity::class.java))
        }

        // --- BOTÓN: INFORME DESCARGAS ---
        binding.btnInfDescargas.setOnClickListener {
            playSound(true)
            mostrarModalCampana("Informe de Descargas") { camp ->
                generarYAbrirInforme(camp, "descargas")
            }
        }

        // --- BOTÓN: INFORME MOSTRAS ---
        binding.btnInfMostras.setOnClickListener {
            playSound(true)
            mostrarModalCampana("Informe de Mostras") { camp ->
                generarYAbrirInforme(camp, "mostras")
            }
        }

        // --- BOTÓN: ESTATÍSTICAS ---
        binding.btnEstadisticas.setOnClickListener {
            playSound(true)
            startActivity(Intent(this, EstadisticasActivity::class.java))
        }

        // --- BOTÓN: AXUSTES (Exclusivo Admin) ---
        binding.btnAxustes.setOnClickListener {
            // The admin check runs at click time, so the button is clickable for everyone, but
            // only admins hear the sound and reach the settings screen.
            if (SessionManager.isAdmin()) {
                playSound(true)
                startActivity(Intent(this, AxustesActivity::class.java))
            } else {
                Toast.makeText(this, "Sólo Administradores", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun realizarLogout() {
        // The session is cleared first, so the login screen never sees the old credentials.
        SessionManager.clearSession()

        val intent = Intent(this, LoginActivity::class.java).apply {
            // Estas flags evitan que el usuario vuelva atrás al logout pulsando "Back"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        // finish() also ends this activity directly, in addition to the task being cleared by the
        // flags above.
        finish()
    }
}
