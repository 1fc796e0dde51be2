package com.ixbera.camionpesaxe.data.network

import com.ixbera.camionpesaxe.utils.SessionManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object RetrofitClient {

    private const val DEBUG = false
    const val APP_VERSION = "v1.0"

    private const val PROD_BASE_URL = "https://www.lonxa.example/"
    private const val DEBUG_BASE_URL = "http://192.168.1.99/"

    /**
     * This is a getter, so every read formats the current device date with the default locale.
     */
    val FECHA_VERSION: String get() {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * The JVM system property BASE_URL, when set, points the app at another server (a test or
     * trial server on this machine); it must end in "/".
     */
    val BASE_URL: String get() = System.getProperty("BASE_URL") ?: if (DEBUG) DEBUG_BASE_URL else PROD_BASE_URL

    /**
     * The token is read on every request, so a token stored after login applies without rebuilding
     * the client. header() replaces any Authorization already set.
     */
    private val authInterceptor = Interceptor { chain ->
        val requestBuilder = chain.request().newBuilder()
        // Usamos SessionManager para obtener el token
        val token = SessionManager.getToken()

        if (!token.isNullOrEmpty()) {
            requestBuilder.header("Authorization", "Bearer $token")
        }
        chain.proceed(requestBuilder.build())
    }

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Bodies carry the credentials and the app's data, so they are logged only in debug builds.
        level = if (DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // El token no debe aparecer en los logs
        redactHeader("Authorization")
    }

    /**
     * Interceptors run in the order added, so the logger sees the Authorization header; the
     * redaction above hides it.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The client is built once, on first access, and BASE_URL is fixed at that moment. Retrofit
     * requires the base URL to end in "/".
     */
    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
