/*
 * Drives the login screen: it refills the form from remembered credentials, pings the server
 * before allowing a login, and hands the typed user and password to LoginViewModel. The activity
 * collects the view model's loginState flow to switch the progress bar and login button, then
 * shows a toast and opens DashboardActivity on success, or shows the error message on failure. The
 * "credenciales_camion" preferences are written on each login click and read back in the next
 * onCreate.
 */
package com.ixbera.camionpesaxe.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.databinding.ActivityLoginBinding
import com.ixbera.camionpesaxe.ui.dashboard.DashboardActivity
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val viewModel: LoginViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Recuperar credenciales guardadas
        val sharedPref = getSharedPreferences("credenciales_camion", MODE_PRIVATE)
        val usuarioGuardado = sharedPref.getString("user", "")
        val passwordGuardada = sharedPref.getString("pass", "")

        // Both stored values must be non-empty; if only one is present, the form stays blank and
        // the remember box stays unchecked.
        if (!usuarioGuardado.isNullOrEmpty() && !passwordGuardada.isNullOrEmpty()) {
            binding.etUsuario.setText(usuarioGuardado)
            binding.etPassword.setText(passwordGuardada)
            binding.chkRecordar.isChecked = true
        }

        actualizarVersion()
        setupListeners()
        setupObservers()
        // The button stays disabled until checkServerStatus gets an answer from the ping, and a
        // failed ping keeps it disabled.
        binding.btnLogin.isEnabled = false // hasta que el servidor responda
        checkServerStatus()
    }


    private fun setupListeners() {
        binding.btnLogin.setOnClickListener {
            val usuario = binding.etUsuario.text.toString().trim()
            val password = binding.etPassword.text.toString().trim()

            // Guardar o borrar credenciales si la casilla está marcada/desmarcada
            if (usuario.isNotEmpty() && password.isNotEmpty()) {
                val sharedPref = getSharedPreferences("credenciales_camion", MODE_PRIVATE)
                if (binding.chkRecordar.isChecked) {
                    sharedPref.edit().putString("user", usuario).putString("pass", password).apply()
                } else {
                    // clear() empties the whole preferences file, not only the "user" and "pass"
                    // keys.
                    sharedPref.edit().clear().apply()
                }
            }

            // The states the view model emits for this request reach the collector set up in
            // setupObservers.
            viewModel.login(usuario, password)
        }
    }

    private fun actualizarVersion() {
        // Usamos la variable que definimos en el RetrofitClient
        val fecha = RetrofitClient.FECHA_VERSION

        binding.tvVersion.text = "Dor@Mytilus v1.0 · © Cofradía Ejemplo ($fecha)"
    }


    private fun setupObservers() {
        lifecycleScope.launch {
            // The collector runs until lifecycleScope is cancelled when the activity is destroyed;
            // any state other than the three handled falls to the empty else branch and leaves the
            // UI unchanged.
            viewModel.loginState.collect { estado ->
                when (estado) {
                    is LoginViewModel.LoginState.Cargando -> {
                        binding.progressBar.visibility = android.view.View.VISIBLE
                        binding.btnLogin.isEnabled = false
                    }

                    is LoginViewModel.LoginState.Exitoso -> {
                        binding.progressBar.visibility = android.view.View.GONE
                        binding.btnLogin.isEnabled = true
                        Toast.makeText(this@LoginActivity, "Login exitoso", Toast.LENGTH_SHORT).show()
                        irAlDashboard()
                    }

                    is LoginViewModel.LoginState.Error -> {
                        binding.progressBar.visibility = android.view.View.GONE
                        binding.btnLogin.isEnabled = true
                        Toast.makeText(this@LoginActivity, estado.mensaje, Toast.LENGTH_LONG).show()
                    }

                    else -> {}
                }
            }
        }
    }

    // Comprobar si el servidor está disponible
    private fun checkServerStatus() {
        lifecycleScope.launch {
            try {
                // Only whether ping() throws matters here, since its result is ignored; any
                // exception marks the server as unavailable.
                RetrofitClient.instance.ping()

                // lifecycleScope resumes on the main thread, so this block runs straight away on
                // the UI thread.
                runOnUiThread {
                    binding.viewServerStatus.setBackgroundResource(R.drawable.circle_green)
                    binding.tvServerStatus.text = "Servidor conectado"
                    binding.tvServerStatus.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.server_online))
                    binding.btnLogin.isEnabled = true
                }
            } catch (e: Exception) {
                // Si hay error es porque no hay conectividad con el endpoint utilizado
                runOnUiThread {
                    binding.viewServerStatus.setBackgroundResource(R.drawable.circle_red)
                    binding.tvServerStatus.text = "Servidor non dispoñible"
                    binding.tvServerStatus.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.server_offline))
                    binding.btnLogin.isEnabled = false
                }
            }
        }
    }

    private fun irAlDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)
        // Clearing the task removes LoginActivity from the back stack, so pressing Back on the
        // dashboard does not return here; finish() also ends this instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
