/*
 * Holds the state of a weighing form and runs its server calls: loading a weighing's detail,
 * fetching the next delivery-note id for a year, saving, uploading a PDF, generating documents and
 * reading a scale's weight. Each action launches a coroutine in viewModelScope, calls the Retrofit
 * API and publishes the outcome through a private MutableStateFlow that is exposed read-only as a
 * StateFlow. Every action except the first two follows the same order: set its busy flag, clear
 * the previous result to null, store the response, or a success=false response carrying the
 * exception message, then reset the flag in finally.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.GenerarDocusRequest
import com.ixbera.camionpesaxe.data.models.GenerarDocusResponse
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.GuardarPesajeResponse
import com.ixbera.camionpesaxe.data.models.LeerPesoRequest
import com.ixbera.camionpesaxe.data.models.LeerPesoResponse
import com.ixbera.camionpesaxe.data.models.PesajeDetalle
import com.ixbera.camionpesaxe.data.models.SubirPdfResponse
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class PesajeFormViewModel : ViewModel() {

    /**
     * Shared API client for every call here except subirPdf, which reads RetrofitClient.instance
     * directly.
     */
    private val api = RetrofitClient.instance

    /**
     * Stays null until a successful response arrives; a later failure keeps whatever value was
     * already there.
     */
    private val _nuevoIdAlbaran = MutableStateFlow<Int?>(null)
    val nuevoIdAlbaran: StateFlow<Int?> = _nuevoIdAlbaran

    // Estados
    private val _detallePesaje = MutableStateFlow<PesajeDetalle?>(null)
    val detallePesaje: StateFlow<PesajeDetalle?> = _detallePesaje

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving

    private val _saveResult = MutableStateFlow<GuardarPesajeResponse?>(null)
    val saveResult: StateFlow<GuardarPesajeResponse?> = _saveResult

    private val _uploadResult = MutableStateFlow<SubirPdfResponse?>(null)
    val uploadResult: StateFlow<SubirPdfResponse?> = _uploadResult

    private val _isUploading = MutableStateFlow(false)
    val isUploading: StateFlow<Boolean> = _isUploading

    private val _docusResult = MutableStateFlow<GenerarDocusResponse?>(null)
    val docusResult: StateFlow<GenerarDocusResponse?> = _docusResult

    private val _isGeneratingDocus = MutableStateFlow(false)
    val isGeneratingDocus: StateFlow<Boolean> = _isGeneratingDocus

    private val _pesoBasculaResult = MutableStateFlow<LeerPesoResponse?>(null)
    val pesoBasculaResult: StateFlow<LeerPesoResponse?> = _pesoBasculaResult

    private val _isReadingWeight = MutableStateFlow(false)
    val isReadingWeight: StateFlow<Boolean> = _isReadingWeight

    // Detalle del pesaje
    fun obtenerDetallePesaje(intItem: Int) {
        viewModelScope.launch {
            // Cleared before the request, so observers see null both while loading and after a
            // failed request.
            _detallePesaje.value = null
            try {
                val detalle = api.getPesajeDetalle(intItem)
                _detallePesaje.value = detalle
            } catch (e: Exception) {
                Log.e("PESAJE_FORM", "Error obteniendo detalle: ${e.message}")
                _detallePesaje.value = null
            }
        }
    }

    // ID para Nuevo Albarán
    fun obtenerSiguienteIdAlbaran(ano: Int) {
        viewModelScope.launch {
            try {
                val response = api.getNuevoIdAlbaran(ano)
                // When success is false, nothing is published and the previous id is kept.
                if (response.success) {
                    // Usamos intAlbaran, que es lo que define la clase NuevoAlbaranResponse
                    _nuevoIdAlbaran.value = response.intAlbaran
                }
            } catch (e: Exception) {
                Log.e("PESAJE_FORM", "Error obteniendo ID: ${e.message}")
            }
        }
    }

// Guardado

fun guardarPesaje(request: GuardarPesajeRequest) {
    viewModelScope.launch {
        _isSaving.value = true
        // Clearing the result first means the new response always differs from the current value,
        // so StateFlow emits it even when it equals the previous result.
        _saveResult.value = null

        try {
            Log.d("PESAJE_FORM", "Guardando pesaje (Modo: ${request.modo})")

            // En Retrofit, si el servidor responde con error, esto lanza una excepción
            // y salta al bloque catch. Si responde 200, 'response' tendrá los datos.
            val response = api.guardarPesaje(request)

            // CASO 1: Éxito -> Tenemos objeto response
            _saveResult.value = response

        } catch (e: Exception) {
            Log.e("PESAJE_FORM", "Error guardando: ${e.message}")

            // CASO 2: Fallo de Servidor o Conexión
            // Creamos una respuesta de fallo para evitar el Crash
            val respuestaError = GuardarPesajeResponse(
                success = false,       // Ponemos false para que la UI muestre error
                error = e.message    // Pasamos el mensaje recibido
            )
            _saveResult.value = respuestaError
        } finally {
            // Runs on success, failure and cancellation, so the saving flag cannot stay true.
            _isSaving.value = false
        }
    }
}

    fun subirPdf(intItem: Int, fileUri: Uri, context: Context) {
        viewModelScope.launch {
            _isUploading.value = true
            _uploadResult.value = null

            try {
                // Obtenemos nombre y bytes
                val fileName = getFileName(fileUri, context) ?: "documento.pdf"
                val inputStream = context.contentResolver.openInputStream(fileUri)
                // use closes the stream after reading the whole file into memory; when
                // openInputStream returns null, an empty byte array is sent instead.
                val bytes = inputStream?.use { it.readBytes() } ?: byteArrayOf()

                // If the media-type string cannot be parsed, the body is sent without a content
                // type.
                val requestFile = bytes.toRequestBody("application/pdf".toMediaTypeOrNull())

                // El archivo se envía en el campo "pdf"
                val filePart = MultipartBody.Part.createFormData("pdf", fileName, requestFile)

                // Preparamos el ID
                val id = intItem.toString().toRequestBody("text/plain".toMediaTypeOrNull())

                val response = RetrofitClient.instance.subirPdf(id, filePart)

                _uploadResult.value = response

            } catch (e: Exception) {
                // Any exception from reading the file or from the upload ends up here and is
                // reported through uploadResult.
                Log.e("PESAJE_VM", "Error subiendo PDF: ${e.message}")
                // Manejo de error simple
                val errorResp = SubirPdfResponse(success = false, error = e.message)
                _uploadResult.value = errorResp
            } finally {
                _isUploading.value = false
            }
        }
    }

    // Función auxiliar para obtener el nombre real del archivo
    private fun getFileName(uri: Uri, context: Context): String? {
        // A null projection requests every column; the cursor itself may be null for an unknown
        // provider.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        return cursor?.use {
            // Only the first row is read; with no rows or no DISPLAY_NAME column the block ends
            // with null.
            if (it.moveToFirst()) {
                val displayNameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                if (displayNameIndex >= 0) {
                    // Returns from the use block, so the cursor is still closed.
                    return@use it.getString(displayNameIndex)
                }
            }
            null
        }
    }

    fun generarDocus(intItem: Int) {
        viewModelScope.launch {
            _isGeneratingDocus.value = true
            _docusResult.value = null

            try {
                // Preparamos la petición básica
                val request = GenerarDocusRequest(intItem)

                // Llamada a la API
                val response = api.generarDocus(request)

                _docusResult.value = response

            } catch (e: Exception) {
                Log.e("PESAJE_VM", "Error generando documentos: ${e.message}")

                // Same failure shape as saving and uploading: success=false plus the exception
                // message.
                val errorResponse = GenerarDocusResponse(
                    success = false,
                    error = e.message
                )

                _docusResult.value = errorResponse
            } finally {
                // Resets the generation flag whether the call succeeded, failed or was cancelled.
                _isGeneratingDocus.value = false
            }
        }
    }

    /**
     * Asks the server for the current reading of the given scale instead of reading a device
     * directly.
     */
    fun solicitarPesoAlServidor(intBascula: Int) {
        viewModelScope.launch {
            _isReadingWeight.value = true
            _pesoBasculaResult.value = null

            try {
                // Preparamos la petición
                val request = LeerPesoRequest(bascula = intBascula)

                // Llamada usando 'api' (la variable privada del ViewModel)
                val response = api.leerPesoBascula(request)

                // Guardamos el resultado (el objeto completo)
                _pesoBasculaResult.value = response

            } catch (e: Exception) {
                Log.e("PESAJE_VM", "Error leyendo peso: ${e.message}")

                // A failed read is published as a response with success=false, so observers never
                // see an exception, only the result object.
                _pesoBasculaResult.value = LeerPesoResponse(
                    success = false,
                    error = e.message
                )
            } finally {
                // The reading flag is reset last, after a result or an error response has already
                // been published.
                _isReadingWeight.value = false
            }
        }
    }
}
