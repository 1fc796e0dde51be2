/*
 * Declares the HTTP calls the app makes to the weighing server, and every path sits under
 * api/v1/pesaxe relative to the client's base URL. Retrofit builds the implementation at runtime:
 * @Query arguments become URL parameters, @Body objects become JSON, and each reply is parsed into
 * the declared model type. All methods suspend, so they must be called from a coroutine. Reference
 * lists are plain GETs, while saves, reports and the scale reading POST a request object.
 */
package com.ixbera.camionpesaxe.data.network

import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.data.models.EstadisticasRequest
import com.ixbera.camionpesaxe.data.models.EstadisticasResponse
import com.ixbera.camionpesaxe.data.models.GenerarDocusRequest
import com.ixbera.camionpesaxe.data.models.GenerarDocusResponse
import com.ixbera.camionpesaxe.data.models.GuardarMostrasResponse
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.GuardarPesajeResponse
import com.ixbera.camionpesaxe.data.models.HistorialRequest
import com.ixbera.camionpesaxe.data.models.HistorialResponse
import com.ixbera.camionpesaxe.data.models.InformeRequest
import com.ixbera.camionpesaxe.data.models.InformeResponse
import com.ixbera.camionpesaxe.data.models.LeerPesoRequest
import com.ixbera.camionpesaxe.data.models.LeerPesoResponse
import com.ixbera.camionpesaxe.data.models.LoginRequest
import com.ixbera.camionpesaxe.data.models.LoginResponse
import com.ixbera.camionpesaxe.data.models.Mostra
import com.ixbera.camionpesaxe.data.models.NuevoAlbaranResponse
import com.ixbera.camionpesaxe.data.models.Pesaje
import com.ixbera.camionpesaxe.data.models.PesajeDetalle
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.data.models.PvpResponse
import com.ixbera.camionpesaxe.data.models.SubirPdfResponse
import com.ixbera.camionpesaxe.data.models.Transporte
import com.ixbera.camionpesaxe.data.models.ValidarPecheRequest
import com.ixbera.camionpesaxe.data.models.ValidarPecheResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    /**
     * A non-2xx reply makes this call, and every other call that returns a parsed body, throw an
     * HttpException instead of returning a value.
     */
    @POST("api/v1/pesaxe/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("api/v1/pesaxe/validarpeche")
    suspend fun validarPeche(@Body request: ValidarPecheRequest): ValidarPecheResponse

    /**
     * All four parameters are required and sent as a query string; for example, passing 3 and 5 as
     * the ports appends ...&puerto1=3&puerto2=5 to listapesaxe.
     */
    @GET("api/v1/pesaxe/listapesaxe")
    suspend fun getPesajes(
        @Query("campana") campana: String,
        @Query("tipo") tipo: String,
        @Query("puerto1") puerto1: Int,
        @Query("puerto2") puerto2: Int
    ): List<Pesaje>

    @POST("api/v1/pesaxe/historial")
    suspend fun getHistorial(
        @Body request: HistorialRequest
    ): HistorialResponse

    /**
     * Expects a bare JSON array of integers, one per campana.
     */
    @GET("api/v1/pesaxe/campanas")
    suspend fun getCampanas(): List<Int>

    @POST("api/v1/pesaxe/estadisticas")
    suspend fun getEstadisticas(
        @Body request: EstadisticasRequest
    ): EstadisticasResponse

    /**
     * Shares InformeRequest with getInformeDescargas; only the endpoint path tells the two reports
     * apart.
     */
    @POST("api/v1/pesaxe/informemostras")
    suspend fun getInformeMostras(@Body request: InformeRequest): InformeResponse

    @POST("api/v1/pesaxe/informedescargas")
    suspend fun getInformeDescargas(@Body request: InformeRequest): InformeResponse

    @GET("api/v1/pesaxe/especies")
    suspend fun getEspecies(): List<Especie>
    @GET("api/v1/pesaxe/puertos")
    suspend fun getPuertos(@Query("region") region: String): List<Puerto>
    @GET("api/v1/pesaxe/transportes")
    suspend fun getTransportes(): List<Transporte>
    @GET("api/v1/pesaxe/destinos")
    suspend fun getDestinos(): List<Destino>
    @GET("api/v1/pesaxe/clientes")
    suspend fun getClientes(): List<Cliente>
    @GET("api/v1/pesaxe/provedores")
    suspend fun getProvedores(): List<Provedor>
    @GET("api/v1/pesaxe/detallepesaje")
    suspend fun getPesajeDetalle(@Query("intItem") intItem: Int): PesajeDetalle
    @GET("api/v1/pesaxe/nuevoidalb")
    suspend fun getNuevoIdAlbaran(@Query("ano") ano: Int): NuevoAlbaranResponse
    @POST("api/v1/pesaxe/guardarpesaje")
    suspend fun guardarPesaje(@Body request: GuardarPesajeRequest): GuardarPesajeResponse
    @Multipart
    @POST("api/v1/pesaxe/subirpdf")
    suspend fun subirPdf(
        @Part("intItem") intItem: RequestBody,          //ID interno
        @Part pdf: MultipartBody.Part                   //PDF
    ): SubirPdfResponse
    @POST("api/v1/pesaxe/generardocus")
    suspend fun generarDocus(@Body request: GenerarDocusRequest): GenerarDocusResponse
    @POST("api/v1/pesaxe/leerpeso")
    suspend fun leerPesoBascula(@Body request: LeerPesoRequest): LeerPesoResponse
    /**
     * Kotlin fills in the default ano before Retrofit sees the call, so the query always carries a
     * year; getPvp(rende = 0.5, piezas = 10.0) requests getpvp?ano=2025&rende=0.5&pezas=10.0, and
     * the Kotlin name piezas goes out as pezas.
     */
    @GET("api/v1/pesaxe/getpvp")
    suspend fun getPvp(
        @Query("ano") ano: Int = 2025, // Opcional, por defecto 2025
        @Query("rende") rende: Double,
        @Query("pezas") piezas: Double
    ): PvpResponse
    /**
     * getDetalleMostras returns the same Mostra type, so a loaded record can be changed and posted
     * back here.
     */
    @POST("api/v1/pesaxe/guardarmostras")
    suspend fun guardarMostras(@Body mostra: Mostra): GuardarMostrasResponse
    @GET("api/v1/pesaxe/detallemostras")
    suspend fun getDetalleMostras(@Query("intItem") intItem: Int): Mostra
    /**
     * Response<Void> skips body parsing and does not throw on an error status, so callers check
     * isSuccessful; a failed connection still throws an IOException.
     */
    @GET("api/v1/pesaxe/ping")
    suspend fun ping(): Response<Void>
}
