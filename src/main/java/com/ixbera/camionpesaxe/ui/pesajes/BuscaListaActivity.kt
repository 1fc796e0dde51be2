package com.ixbera.camionpesaxe.ui.pesajes

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * The provider, species and destination pickers of PesajeFormActivity, which work like
 * BuscaClienteActivity: the chosen item's codigo goes back under CODIGO and its name under NOME.
 */
abstract class BuscaListaActivity<T> : AppCompatActivity() {

    protected abstract val viewModel: BuscaListaViewModel<T>

    protected fun iniciar(
        root: View, toolbar: Toolbar, etBuscar: EditText, lista: RecyclerView, tvSinResultados: TextView,
        adapter: RecyclerView.Adapter<*>, actualizarLista: (List<T>) -> Unit
    ) {
        setContentView(root)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        lista.layoutManager = LinearLayoutManager(this)
        lista.adapter = adapter

        etBuscar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.buscar(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        lifecycleScope.launch {
            viewModel.filtrados.collect {
                actualizarLista(it)
                tvSinResultados.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Carga inicial
        viewModel.cargar()
    }

    protected fun devolver(resultado: Intent) {
        setResult(Activity.RESULT_OK, resultado)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
