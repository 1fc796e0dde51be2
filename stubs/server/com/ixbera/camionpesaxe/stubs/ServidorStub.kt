// A small stand-in, for tests and trials, for the app's REST server (api/v1/pesaxe/...), which
// can't be had here. It serves what data/network/ApiService.kt calls, from the data file
// (datos.json) and an in-memory store, writes the PDFs the server makes into a temp folder and
// reads truck scales over TCP (see BasculaStub). JDK HttpServer + Gson + PDFBox; 127.0.0.1 only.
package com.ixbera.camionpesaxe.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.file.Files
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToLong

class ServidorStub @JvmOverloads constructor(datos: File = File("stubs/server/datos.json"), port: Int = 0) {
    /** A business or request error: answered as {success:false, error, mensaje} with [estado]. */
    private class Fallo(mensaje: String, val estado: Int = 200) : Exception(mensaje)
    private class Resposta(val estado: Int, val corpo: ByteArray, val tipo: String = "application/json; charset=utf-8")

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val taboas: JsonObject = JsonParser.parseString(datos.readText(Charsets.UTF_8)).asJsonObject
    private val servidor = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val fios = Executors.newCachedThreadPool { Thread(it, "servidor-stub").apply { isDaemon = true } }
    private val segredo = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val lock = Any()
    private val pesaxes = TreeMap<Int, JsonObject>()   // intItem -> Camion keys + chrAlbNome
    private val mostras = TreeMap<Int, JsonObject>()   // intItem -> Mostra keys
    private val basculas = ConcurrentHashMap<Int, Pair<String, Int>>()

    /** The bound port (bound on construction). */
    val port: Int get() = servidor.address.port
    /** Where the uploaded and generated PDFs go (deleted on stop). */
    val carpeta: File = Files.createTempDirectory("pesaxe-stub").toFile()
    /** Token lifetime; tests may shorten it. */
    var duracionTokenSegundos: Long = 8 * 3600

    init {
        lista("basculas").forEach { ponerBascula(it.int("id"), it.txt("host"), it.int("porto")) }
        // Optional seed data: "pesaxes" (Camion objects) and "mostras" (Mostra objects).
        lista("pesaxes").forEach { pesaxes[it.int("intItem")] = mesturar(CAMION, CAMION.deepCopy(), it) }
        lista("mostras").forEach { mostras[it.int("intItem")] = mesturar(MOSTRA, MOSTRA.deepCopy(), it) }
        servidor.createContext("/api/v1/pesaxe/") { atender(it) }
        servidor.createContext("/") { enviar(it, fallo("Ruta descoñecida", 404)) }
        servidor.executor = fios
    }

    fun start(): ServidorStub = apply { servidor.start() }

    fun stop() {
        servidor.stop(0)
        fios.shutdownNow()
        carpeta.deleteRecursively()
    }

    /** Points scale [id] at a TCP address, overriding the data file. */
    fun ponerBascula(id: Int, host: String, port: Int) { basculas[id] = host to port }

    // Read access to the store, for tests (copies).
    fun pesaxe(intItem: Int): JsonObject? = synchronized(lock) { pesaxes[intItem]?.deepCopy() }
    fun mostra(intItem: Int): JsonObject? = synchronized(lock) { mostras[intItem]?.deepCopy() }
    fun pesaxes(): List<JsonObject> = synchronized(lock) { pesaxes.values.map { it.deepCopy() } }

    // ───────────────────────── dispatch ─────────────────────────

    private val rutas: Map<String, Pair<String, (HttpExchange) -> Resposta>> = mapOf(
        "login" to ("POST" to ::login), "ping" to ("GET" to { _: HttpExchange -> json(obx("success" to true)) }),
        "puertos" to ("GET" to ::puertos),
        "provedores" to ("GET" to { _: HttpExchange -> json(lista("provedores")) }),
        "clientes" to ("GET" to { _: HttpExchange -> json(lista("clientes")) }),
        "especies" to ("GET" to { _: HttpExchange -> json(lista("especies")) }),
        "destinos" to ("GET" to { _: HttpExchange -> json(lista("destinos")) }),
        "transportes" to ("GET" to { _: HttpExchange -> json(lista("transportes")) }),
        "nuevoidalb" to ("GET" to ::nuevoIdAlbaran), "guardarpesaje" to ("POST" to ::guardarPesaje),
        "listapesaxe" to ("GET" to ::listaPesaxe), "detallepesaje" to ("GET" to ::detallePesaje),
        "subirpdf" to ("POST" to ::subirPdf), "validarpeche" to ("POST" to ::validarPeche),
        "generardocus" to ("POST" to ::generarDocus), "descargapdf" to ("GET" to ::descargaPdf),
        "leerpeso" to ("POST" to ::leerPeso), "getpvp" to ("GET" to ::getPvp),
        "guardarmostras" to ("POST" to ::guardarMostras), "detallemostras" to ("GET" to ::detalleMostras),
        "campanas" to ("GET" to ::campanas), "historial" to ("POST" to ::historial),
        "estadisticas" to ("POST" to ::estadisticas),
        "informedescargas" to ("POST" to { ex: HttpExchange -> informe(ex, mostrasTaboa = false) }),
        "informemostras" to ("POST" to { ex: HttpExchange -> informe(ex, mostrasTaboa = true) }),
    )

    private fun atender(ex: HttpExchange) {
        val resposta = try {
            val nome = ex.requestURI.path.removePrefix("/api/v1/pesaxe/").trimEnd('/')
            val (metodo, f) = rutas[nome] ?: throw Fallo("Ruta descoñecida: $nome", 404)
            if (!ex.requestMethod.equals(metodo, true)) throw Fallo("Método non permitido (agardábase $metodo)", 405)
            if (nome != "login" && nome != "ping") {
                ex.setAttribute("sesion", sesion(ex) ?: throw Fallo("Token ausente, non válido ou caducado", 401))
            }
            if (nome == "leerpeso") f(ex) else synchronized(lock) { f(ex) }   // the scale is read unlocked
        } catch (e: Fallo) {
            fallo(e.message ?: "Erro", e.estado)
        } catch (e: RuntimeException) {
            if (e is NumberFormatException || e is IllegalStateException || e is UnsupportedOperationException ||
                e is ClassCastException || e is com.google.gson.JsonParseException) fallo("Petición non válida: ${e.message}", 400)
            else fallo("Erro interno: $e", 500)
        } catch (e: Exception) {
            fallo("Erro interno: $e", 500)
        }
        enviar(ex, resposta)
    }

    private fun enviar(ex: HttpExchange, r: Resposta) {
        try {
            ex.responseHeaders.add("Content-Type", r.tipo)
            if (r.estado == 401) ex.responseHeaders.add("WWW-Authenticate", "Bearer")
            ex.sendResponseHeaders(r.estado, if (r.corpo.isEmpty()) -1 else r.corpo.size.toLong())
            if (r.corpo.isNotEmpty()) ex.responseBody.write(r.corpo)
        } finally { ex.close() }
    }

    private fun json(x: Any?, estado: Int = 200) = Resposta(estado, gson.toJson(x).toByteArray(Charsets.UTF_8))
    private fun fallo(msg: String, estado: Int = 200) = json(obx("success" to false, "error" to msg, "mensaje" to msg), estado)
    private fun obx(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }

    private fun query(ex: HttpExchange): Map<String, String> = (ex.requestURI.rawQuery ?: "").split("&")
        .filter { it.isNotEmpty() }
        .associate { val (k, v) = (it.split("=", limit = 2) + "").take(2); dec(k) to dec(v) }
    private fun dec(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
    private fun Map<String, String>.int(k: String, def: Int? = null): Int =
        this[k]?.trim()?.toIntOrNull() ?: def ?: throw Fallo("Parámetro '$k' ausente ou non válido", 400)
    private fun Map<String, String>.dob(k: String): Double =
        this[k]?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: throw Fallo("Parámetro '$k' ausente ou non válido", 400)

    private fun corpo(ex: HttpExchange): JsonObject = try {
        JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
    } catch (e: Exception) { throw Fallo("Corpo JSON non válido", 400) }

    // ───────────────────────── session ─────────────────────────

    private fun asinar(s: String): String = Base64.getUrlEncoder().withoutPadding().encodeToString(
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(segredo, "HmacSHA256")) }.doFinal(s.toByteArray()))

    /** The token's payload when the Authorization header holds a valid, unexpired token. */
    private fun sesion(ex: HttpExchange): JsonObject? {
        val h = ex.requestHeaders.getFirst("Authorization")?.trim() ?: return null
        if (!h.startsWith("Bearer ", ignoreCase = true)) return null
        val partes = h.substring(7).trim().split(".")
        if (partes.size != 2 || !MessageDigest.isEqual(asinar(partes[0]).toByteArray(), partes[1].toByteArray())) return null
        val carga = runCatching { JsonParser.parseString(String(Base64.getDecoder().decode(partes[0]))).asJsonObject }.getOrNull()
        return carga?.takeIf { (it["exp"]?.asLong ?: 0) >= Instant.now().epochSecond }
    }

    private fun login(ex: HttpExchange): Resposta {
        val c = corpo(ex)
        val usuario = c.txt("usuario").trim()
        val password = c.txt("password")
        if (usuario.isEmpty() || password.isEmpty()) throw Fallo("Usuario e contrasinal son obrigatorios")
        val u = lista("usuarios").firstOrNull { it.txt("usuario").equals(usuario, ignoreCase = true) }
        if (u == null || !MessageDigest.isEqual(u.txt("password").toByteArray(), password.toByteArray()))
            throw Fallo("Usuario ou contrasinal incorrectos")
        val exp = Instant.now().epochSecond + duracionTokenSegundos
        val carga = obx("userId" to u.int("userId"), "empresaId" to u.int("empresaId"), "usuario" to u.txt("usuario"),
            "es_admin" to (u["es_admin"]?.asBoolean ?: false), "exp" to exp)
        val p1 = Base64.getEncoder().encodeToString(gson.toJson(carga).toByteArray())
        val data = JsonObject().apply {
            listOf("nombre", "nif", "empresa_nombre", "empresa_cif", "empresa_region", "empresa_puerto_defecto",
                "empresa_web", "empresa_tfno").forEach { add(it, u[it] ?: JsonNull.INSTANCE) }
            addProperty("es_admin", u["es_admin"]?.asBoolean ?: false)
        }
        return json(obx("success" to true, "token" to "$p1.${asinar(p1)}", "userId" to u.int("userId"),
            "empresaId" to u.int("empresaId"), "expiresAt" to exp, "error" to null, "data" to data))
    }

    // ───────────────────────── master data ─────────────────────────

    private fun lista(nome: String): List<JsonObject> = (taboas[nome] as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
    private fun busca(nome: String, codigo: Any): JsonObject? = lista(nome).firstOrNull { it.txt("codigo") == codigo.toString() }
    private fun nomePorto(codigo: Int) = busca("puertos", codigo)?.txt("nombre") ?: ""

    /** Ports of a region; all when the region is empty or has no ports (the app sends "15" when it has none). */
    private fun puertos(ex: HttpExchange): Resposta {
        val region = query(ex)["region"]?.trim().orEmpty()
        val todos = lista("puertos")
        val daRexion = todos.filter { it.txt("region") == region }
        return json((daRexion.ifEmpty { todos }).map { obx("codigo" to it.int("codigo"), "nombre" to it.txt("nombre")) })
    }

    // ───────────────────────── weighings ─────────────────────────

    private fun seguinteAlbaran(ano: Int) = (pesaxes.values.filter { it.int("intAno") == ano }.maxOfOrNull { it.int("intNAlbaran") } ?: 0) + 1

    private fun nuevoIdAlbaran(ex: HttpExchange) = json(obx("success" to true, "intAlbaran" to seguinteAlbaran(query(ex).int("ano"))))

    private fun guardarPesaje(ex: HttpExchange): Resposta {
        val c = corpo(ex)
        val cam = (c["camion"] as? JsonObject) ?: throw Fallo("Falta o obxecto 'camion'", 400)
        val p: JsonObject
        when (c.txt("modo").uppercase()) {
            "A" -> {
                p = mesturar(CAMION, CAMION.deepCopy(), cam)
                p.addProperty("intItem", (pesaxes.keys.maxOrNull() ?: 0) + 1)
                p.addProperty("chrAlbNome", "")
                if (p.int("intEmpresa") == 0) p.addProperty("intEmpresa", (ex.getAttribute("sesion") as JsonObject).int("empresaId"))
                normalizarDatas(p)
                if (p.txt("datFecha").isEmpty()) p.addProperty("datFecha", LocalDate.now().atStartOfDay().format(FMT))
                if (p.int("intAno") == 0) p.addProperty("intAno", p.txt("datFecha").take(4).toInt())
                val ano = p.int("intAno")
                if (p.int("intNAlbaran") == 0) p.addProperty("intNAlbaran", seguinteAlbaran(ano))
                else if (pesaxes.values.any { it.int("intAno") == ano && it.int("intNAlbaran") == p.int("intNAlbaran") })
                    throw Fallo("O albarán ${p.int("intNAlbaran")} do ano $ano xa existe")
                if (p.txt("chrAlbaran").isBlank()) p.addProperty("chrAlbaran", "%03d-%s-%d-%03d-%d".format(
                    p.int("intCanpana"), p.txt("chrTipo"), p.int("intPorto"), p.int("intNAlbaran"), ano))
            }
            "E" -> {
                val id = cam.int("intItem")
                val gardado = pesaxes[id] ?: throw Fallo("Non existe o pesaxe $id")
                p = mesturar(CAMION, gardado.deepCopy(), cam)   // absent or null keys keep the stored value
                // The albarán number stays as assigned on insert; a year of 0 (not sent) keeps the stored one.
                listOf("intItem", "intNAlbaran").forEach { p.add(it, gardado[it]) }
                if (p.int("intAno") == 0) p.add("intAno", gardado["intAno"])
                // Server-managed: the form doesn't send these, so empty keeps the stored value.
                if (p.int("intEmpresa") == 0) p.add("intEmpresa", gardado["intEmpresa"])
                if (p.txt("chrLink").isEmpty()) p.add("chrLink", gardado["chrLink"])
                if (p.txt("chrDeca").isEmpty()) p.add("chrDeca", gardado["chrDeca"])
                normalizarDatas(p)
            }
            else -> throw Fallo("Modo descoñecido '${c.txt("modo")}' (A = alta, E = edición)", 400)
        }
        p.addProperty("intNeto", if (p.int("intPesoSale") > 0) p.int("intPesoSale") - p.int("intPesoEntra") else 0)
        val gardado = pesaxes[p.int("intItem")]
        if (gardado != null && gardado.int("bolPechado") == 1 && p != gardado)
            throw Fallo("O pesaxe ${p.int("intItem")} está pechado e non admite cambios")
        validarPesaxe(p)
        pesaxes[p.int("intItem")] = p
        return json(obx("success" to true, "intItem" to p.int("intItem"), "error" to null))
    }

    private fun validarPesaxe(p: JsonObject) {
        if (busca("puertos", p.int("intPorto")) == null) throw Fallo("Porto descoñecido: ${p.int("intPorto")}")
        listOf("intProvedor" to "provedores", "intCliente" to "clientes", "intDestino" to "destinos", "intTransporte" to "transportes")
            .forEach { (k, t) -> if (p.int(k) != 0 && busca(t, p.int(k)) == null) throw Fallo("$k descoñecido: ${p.int(k)}") }
        if (p.txt("chrEspecie").isNotEmpty() && busca("especies", p.txt("chrEspecie")) == null)
            throw Fallo("Especie descoñecida: ${p.txt("chrEspecie")}")
        if (p.int("intPesoEntra") < 0 || p.int("intPesoSale") < 0) throw Fallo("Os pesos non poden ser negativos")
    }

    private fun normalizarDatas(p: JsonObject) = listOf("datFecha", "datFEntra", "datFSale").forEach { k ->
        val v = p.txt(k)
        p.add(k, if (v.isBlank()) JsonNull.INSTANCE else JsonPrimitive(lerData(v)?.format(FMT) ?: throw Fallo("Data non válida en $k: $v")))
    }

    private fun lerData(s: String): LocalDateTime? {
        for (f in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm"))
            runCatching { return LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern(f)) }
        for (f in listOf("yyyy-MM-dd", "dd/MM/yyyy"))
            runCatching { return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(f)).atStartOfDay() }
        return null
    }

    private fun listaPesaxe(ex: HttpExchange): Resposta {
        val q = query(ex)
        val campana = q.int("campana")
        val tipo = q["tipo"]?.trim().orEmpty()
        val rango = q.int("puerto1", 0)..q.int("puerto2", Int.MAX_VALUE)
        val sel = pesaxes.values.filter {
            it.int("intCanpana") == campana && (tipo.isEmpty() || it.txt("chrTipo").equals(tipo, true)) && it.int("intPorto") in rango
        }.sortedWith(compareByDescending<JsonObject> { it.txt("datFecha") }.thenByDescending { it.int("intItem") })
        return json(sel.map { p ->
            JsonObject().apply {
                PESAJE.forEach { k -> add(k, if (k.startsWith("dat")) JsonPrimitive(p.txt(k)) else p[k]) }
                addProperty("chrPuerto", nomePorto(p.int("intPorto")))
            }
        })
    }

    private fun detallePesaje(ex: HttpExchange): Resposta {
        val id = query(ex).int("intItem")
        val p = pesaxes[id] ?: throw Fallo("Non existe o pesaxe $id", 404)
        val m = mostras[id]
        return json(JsonObject().apply {
            DETALLE.forEach { k -> add(k, p[k]) }
            addProperty("chrPuerto", nomePorto(p.int("intPorto")))
            addProperty("chrNomeTrans", busca("transportes", p.int("intTransporte"))?.txt("nome") ?: "")
            addProperty("dobDcto", m?.dob("dobDescto") ?: 0.0)
            addProperty("dobImporte", m?.dob("dobImporte") ?: 0.0)
        })
    }

    private fun subirPdf(ex: HttpExchange): Resposta {
        val ct = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val limite = Regex("boundary=\"?([^\";]+)\"?").find(ct)?.groupValues?.get(1)
            ?: throw Fallo("Agardábase multipart/form-data", 400)
        val partes = multipart(ex.requestBody.readBytes(), limite)
        val id = partes["intItem"]?.toString(Charsets.UTF_8)?.trim()?.toIntOrNull() ?: throw Fallo("Falta a parte 'intItem'", 400)
        val pdf = partes["pdf"] ?: throw Fallo("Falta a parte 'pdf'", 400)
        val p = pesaxes[id] ?: throw Fallo("Non existe o pesaxe $id")
        if (p.int("bolPechado") == 1) throw Fallo("O pesaxe $id está pechado e non admite cambios")
        if (pdf.isEmpty()) throw Fallo("O arquivo PDF está baleiro")
        val nome = "docurex_$id.pdf"
        File(carpeta, nome).writeBytes(pdf)
        p.addProperty("chrLink", nome)
        return json(obx("success" to true, "chrLink" to nome, "intItem" to id, "error" to null))
    }

    /** Parts of a multipart/form-data body, by name. */
    private fun multipart(corpo: ByteArray, limite: String): Map<String, ByteArray> {
        val texto = String(corpo, Charsets.ISO_8859_1)   // byte-preserving
        return texto.split("--$limite").drop(1).filterNot { it.startsWith("--") }.mapNotNull { s ->
            val corte = s.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val nome = Regex("(?<![A-Za-z])name=\"([^\"]*)\"").find(s.substring(0, corte))?.groupValues?.get(1) ?: return@mapNotNull null
            nome to s.substring(corte + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun validarPeche(ex: HttpExchange): Resposta {
        val id = corpo(ex).int("intItem")
        val p = pesaxes[id] ?: throw Fallo("Non existe o pesaxe $id")
        if (p.int("bolPechado") == 1) throw Fallo("O pesaxe $id xa está pechado")
        val falta = listOfNotNull(
            "o peso de entrada (tara)".takeIf { p.int("intPesoEntra") <= 0 },
            "o peso de saída (bruto)".takeIf { p.int("intPesoSale") <= 0 },
            "o DocuRex (PDF adxunto)".takeIf { p.txt("chrLink").isEmpty() })
        if (falta.isNotEmpty()) throw Fallo("Non se pode pechar o pesaxe $id: falta ${falta.joinToString(", ")}")
        return json(obx("success" to true, "mensaje" to "O pesaxe $id pódese pechar"))
    }

    private fun generarDocus(ex: HttpExchange): Resposta {
        val id = corpo(ex).int("intItem")
        val p = pesaxes[id] ?: throw Fallo("Non existe o pesaxe $id")
        if (p.int("bolPechado") != 1) throw Fallo("O pesaxe $id non está pechado")
        val cab = cabeceira(p)
        val deca = "deca_$id.pdf"
        val alb = "albaran_$id.pdf"
        escribirPdf(deca, "DECA - Documento de control do produto", cab + listOf("",
            "Entrada:        ${p.txt("datFEntra")}   ${p.int("intPesoEntra")} kg",
            "Saída:          ${p.txt("datFSale")}   ${p.int("intPesoSale")} kg",
            "Peso neto:      ${p.int("intNeto")} kg",
            "DocuRex:        ${p.txt("chrLink")}"))
        val m = mostras[id]
        escribirPdf(alb, "ALBARÁN ${p.txt("chrAlbaran")}", cab + listOf("",
            "Peso neto:      ${p.int("intNeto")} kg") + (if (m == null) listOf("Mostraxe:       sen mostra") else listOf(
            "Rendemento:     ${m.dob("dobRendMed")} %",
            "Desconto:       ${m.dob("dobDescto")} %",
            "Pezas/kg:       ${m.dob("dobUdNViandas")}",
            "Kg netos:       ${m.dob("dobKgNeto")} kg",
            "PVP:            ${m.dob("dobPvp")} EUR/kg",
            "Importe:        ${m.dob("dobImporte")} EUR")))
        p.addProperty("chrDeca", deca)
        p.addProperty("chrAlbNome", alb)
        return json(obx("success" to true, "chrDeca" to deca, "chrAlbNome" to alb, "url" to urlDescarga(ex, alb), "error" to null))
    }

    private fun cabeceira(p: JsonObject): List<String> {
        val prov = busca("provedores", p.int("intProvedor"))
        val cli = busca("clientes", p.int("intCliente"))
        val esp = busca("especies", p.txt("chrEspecie"))
        val des = busca("destinos", p.int("intDestino"))
        val tr = busca("transportes", p.int("intTransporte"))
        return listOf(
            "Albarán:        ${p.txt("chrAlbaran")} (nº ${p.int("intNAlbaran")}/${p.int("intAno")})",
            "Pesaxe:         ${p.int("intItem")}   Data: ${p.txt("datFecha").take(10)}",
            "Campaña / tipo: ${p.int("intCanpana")} / ${p.txt("chrTipo")}",
            "Porto:          ${p.int("intPorto")} - ${nomePorto(p.int("intPorto"))}",
            "Provedor:       ${p.int("intProvedor")} - ${prov?.txt("nombre") ?: ""} (NIF ${prov?.txt("nif") ?: ""})",
            "Cliente:        ${p.int("intCliente")} - ${cli?.txt("nombre") ?: ""} (NIF ${cli?.txt("nif") ?: ""})",
            "Especie:        ${p.txt("chrEspecie")} - ${esp?.txt("nome_galego") ?: ""} (${esp?.txt("nome_cientifico") ?: ""}, FAO ${esp?.txt("n_fao") ?: ""})",
            "Destino:        ${p.int("intDestino")} - ${des?.txt("establecimiento") ?: ""}, ${des?.txt("poblacion") ?: ""} (${des?.txt("autorizacion") ?: ""})",
            "Transporte:     ${tr?.txt("nome") ?: ""}  Matrícula: ${p.txt("chrMatricula")}  Remolque: ${p.txt("chrNotas")}",
            "Ref. documento: ${p.txt("chrRefDocu")}")
    }

    private fun descargaPdf(ex: HttpExchange): Resposta {
        val nome = query(ex)["file"]?.trim().orEmpty()
        if (!nome.matches(Regex("[A-Za-z0-9_-][A-Za-z0-9._-]*"))) throw Fallo("Non existe o arquivo '$nome'", 404)
        val f = listOf(File(carpeta, nome), File(carpeta, "$nome.pdf")).firstOrNull { it.isFile }
            ?: throw Fallo("Non existe o arquivo '$nome'", 404)
        return Resposta(200, f.readBytes(), "application/pdf")
    }

    private fun urlDescarga(ex: HttpExchange, nome: String) =
        "http://${ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"}/api/v1/pesaxe/descargapdf?file=${URLEncoder.encode(nome, Charsets.UTF_8)}"

    // ───────────────────────── scale ─────────────────────────

    private fun leerPeso(ex: HttpExchange): Resposta {
        val id = corpo(ex).int("bascula")
        val (host, porto) = basculas[id] ?: throw Fallo("Báscula $id descoñecida")
        val peso = (try {
            Socket().use { s ->
                s.connect(InetSocketAddress(host, porto), 1500)
                s.soTimeout = 1500
                s.getOutputStream().apply { write("DMP\r\n".toByteArray()); flush() }
                val liña = BufferedReader(InputStreamReader(s.getInputStream(), Charsets.US_ASCII)).readLine()
                Regex("-?\\d+(?:[.,]\\d+)?").find(liña.orEmpty())?.value?.replace(',', '.')?.toDouble()?.toInt()
            }
        } catch (e: Exception) {
            throw Fallo("A báscula $id ($host:$porto) non responde: ${e.message}")
        }) ?: throw Fallo("A báscula $id ($host:$porto) non deu un peso")
        return json(obx("success" to true, "peso" to peso.toString(), "error" to null))
    }

    // ───────────────────────── samples and prices ─────────────────────────

    private fun getPvp(ex: HttpExchange): Resposta {
        val q = query(ex)
        val ano = q.int("ano", LocalDate.now().year)
        val rende = q.dob("rende")
        val pezas = q.dob("pezas")
        val fila = lista("precios").firstOrNull {
            it.int("ano") == ano && rende >= it.dob("rendeDesde") && rende < it.dob("rendeAta") &&
                pezas >= it.dob("pezasDesde") && pezas < it.dob("pezasAta")
        } ?: throw Fallo("Non hai prezo para o ano $ano, rendemento $rende % e $pezas pezas/kg")
        return json(obx("success" to true, "pvp" to fila.dob("pvp"), "mensaje" to null, "error" to null))
    }

    private fun guardarMostras(ex: HttpExchange): Resposta {
        val m = mesturar(MOSTRA, MOSTRA.deepCopy(), corpo(ex))
        val id = m.int("intItem")
        val p = pesaxes[id] ?: throw Fallo("Non existe o pesaxe $id")
        // Header fields left empty are taken from the weighing.
        listOf("intProvedor" to "intProvedor", "intCliente" to "intCliente", "intCampana" to "intCanpana", "intPorto" to "intPorto")
            .forEach { (k, kp) -> if (m.int(k) == 0) m.add(k, p[kp]) }
        listOf("chrAlbaran", "chrTipo", "datFecha").forEach { if (m.txt(it).isEmpty()) m.add(it, p[it]) }
        mostras[id] = m
        return json(obx("success" to true, "intItem" to id, "error" to null))
    }

    private fun detalleMostras(ex: HttpExchange): Resposta {
        val id = query(ex).int("intItem")
        return json(mostras[id] ?: MOSTRA.deepCopy().apply { addProperty("intItem", id) })
    }

    // ───────────────────────── campaigns, history, statistics, reports ─────────────────────────

    private fun campanas(ex: HttpExchange) = json(pesaxes.values.map { it.int("intCanpana") }.distinct().sorted())

    /** Weighings of a campaign with their port in [p1, p2], oldest first. */
    private fun ambito(c: JsonObject, claveCampana: String): List<JsonObject> {
        val campana = c.int(claveCampana)
        val rango = (c["puerto1"]?.asInt ?: 0)..(c["puerto2"]?.asInt ?: Int.MAX_VALUE)
        return pesaxes.values.filter { it.int("intCanpana") == campana && it.int("intPorto") in rango }
            .sortedWith(compareBy<JsonObject> { it.txt("datFecha") }.thenBy { it.int("intItem") })
    }

    private fun historial(ex: HttpExchange): Resposta {
        val docs = ambito(corpo(ex), "intCanpana").filter { it.int("bolPechado") == 1 }.reversed().map { p ->
            obx("datFecha" to p.txt("datFecha").take(10), "chrAlbaran" to p.txt("chrAlbaran"),
                "chrPuerto" to nomePorto(p.int("intPorto")), "docurex" to p.txt("chrLink").ifEmpty { null },
                "deca" to p.txt("chrDeca").ifEmpty { null }, "albaran" to p.txt("chrAlbNome").ifEmpty { null })
        }
        return json(obx("success" to true, "documentos" to docs, "error" to null))
    }

    private fun estadisticas(ex: HttpExchange): Resposta {
        val c = corpo(ex)
        val ps = ambito(c, "intCampana")
        // No weighings in the range: success with empty lists, which the screen shows as no data.
        // Averages over the samples' positive values (as the app averages its readings).
        fun media(ms: List<JsonObject>, k: String, dec: Int = 2) =
            ms.map { it.dob(k) }.filter { it > 0 }.let { if (it.isEmpty()) 0.0 else redondear(it.average(), dec) }
        fun mostrasDe(g: List<JsonObject>) = g.mapNotNull { mostras[it.int("intItem")] }
        val resumen = ps.groupBy { it.int("intPorto") }.toSortedMap().map { (porto, g) ->
            val ms = mostrasDe(g)
            obx("intPorto" to porto, "chrPuerto" to nomePorto(porto), "pvpMed" to media(ms, "dobPvp", 4),
                "pesoMedia" to media(ms, "dobPesoMedia"), "pesoViandaMed" to media(ms, "dobPesoViandaMed"),
                "numViandas" to media(ms, "dobNViandaMed"), "rendMed" to media(ms, "dobRendMed"),
                "viandasKg" to media(ms, "dobUdNViandas"), "kgBrutos" to g.sumOf { it.int("intNeto") }.toDouble(),
                "dctoMedio" to media(ms, "dobDescto"), "kgNetos" to redondear(ms.sumOf { it.dob("dobKgNeto") }, 2))
        }
        val diaria = ps.groupBy { it.txt("datFecha").take(10) }.toSortedMap().map { (dia, g) ->
            val ms = mostrasDe(g)
            obx("fecha" to dia, "rendMed" to media(ms, "dobRendMed"), "dctoMedio" to media(ms, "dobDescto"),
                "numViandas" to media(ms, "dobNViandaMed"), "kgBrutos" to g.sumOf { it.int("intNeto") }.toDouble())
        }
        return json(obx("success" to true, "mensaje" to null, "resumen_puertos" to resumen, "evolucion_diaria" to diaria))
    }

    private fun informe(ex: HttpExchange, mostrasTaboa: Boolean): Resposta {
        val c = corpo(ex)
        val ps = ambito(c, "intCanpana")
        val rango = "campaña ${c.int("intCanpana")}, portos ${c["puerto1"]?.asInt ?: 0}-${c["puerto2"]?.asInt ?: "..."}"
        val fmt = "%-21s %-10s %-18s %s"
        fun fila(p: JsonObject) = fmt.format(p.txt("chrAlbaran").take(21), p.txt("datFecha").take(10),
            "${p.int("intPorto")} ${nomePorto(p.int("intPorto"))}".take(18), "")
        val (titulo, liñas) = if (!mostrasTaboa) {
            if (ps.isEmpty()) throw Fallo("Non hai descargas que informar ($rango)")
            "Informe de descargas" to listOf(fmt.format("Albarán", "Data", "Porto", "T  Matrícula  Entrada   Saída    Neto Estado")) +
                ps.map { p ->
                    fila(p) + "%-1s  %-9s %7d %7d %7d %s".format(p.txt("chrTipo").take(1), p.txt("chrMatricula").take(9),
                        p.int("intPesoEntra"), p.int("intPesoSale"), p.int("intNeto"), if (p.int("bolPechado") == 1) "Pechado" else "Aberto")
                } + listOf("", "Total: ${ps.size} pesaxes, ${ps.sumOf { it.int("intNeto") }} kg netos")
        } else {
            val pm = ps.mapNotNull { p -> mostras[p.int("intItem")]?.let { p to it } }
            if (pm.isEmpty()) throw Fallo("Non hai mostras que informar ($rango)")
            "Informe de mostras" to listOf(fmt.format("Albarán", "Data", "Porto", " Rend%  Dcto% Pez/kg  Kg neto    PVP  Importe")) +
                pm.map { (p, m) ->
                    fila(p) + "%6.2f %6.2f %6.1f %8.2f %6.4f %8.2f".format(java.util.Locale.ROOT, m.dob("dobRendMed"), m.dob("dobDescto"),
                        m.dob("dobUdNViandas"), m.dob("dobKgNeto"), m.dob("dobPvp"), m.dob("dobImporte"))
                } + listOf("", "Total: ${pm.size} mostras, %.2f kg netos, %.2f EUR".format(java.util.Locale.ROOT,
                    pm.sumOf { it.second.dob("dobKgNeto") }, pm.sumOf { it.second.dob("dobImporte") }))
        }
        val nome = "informe_${if (mostrasTaboa) "mostras" else "descargas"}_${c.int("intCanpana")}_${c["puerto1"]?.asInt ?: 0}_${c["puerto2"]?.asInt ?: 0}.pdf"
        escribirPdf(nome, "$titulo - $rango", liñas)
        return json(obx("success" to true, "url" to urlDescarga(ex, nome), "error" to null))
    }

    // ───────────────────────── PDF ─────────────────────────

    /** A plain PDF: a title and text lines in a fixed-width font, paged. */
    private fun escribirPdf(nome: String, titulo: String, liñas: List<String>) = PDDocument().use { doc ->
        val fonte = PDType1Font(Standard14Fonts.FontName.COURIER)
        val negra = PDType1Font(Standard14Fonts.FontName.COURIER_BOLD)
        fun limpo(s: String) = s.map { ch -> if (runCatching { fonte.encode(ch.toString()) }.isSuccess) ch else '?' }.joinToString("")
        val paxinas = liñas.chunked(60).ifEmpty { listOf(emptyList()) }
        paxinas.forEachIndexed { i, bloque ->
            val pax = PDPage(PDRectangle.A4).also { doc.addPage(it) }
            PDPageContentStream(doc, pax).use { cs ->
                cs.beginText()
                cs.setFont(negra, 11f); cs.setLeading(13f); cs.newLineAtOffset(40f, 800f)
                cs.showText(limpo(titulo + if (paxinas.size > 1) " (${i + 1}/${paxinas.size})" else ""))
                cs.newLine(); cs.newLine()
                cs.setFont(fonte, 8.5f); cs.setLeading(12f)
                bloque.forEach { cs.showText(limpo(it)); cs.newLine() }
                cs.endText()
            }
        }
        doc.save(File(carpeta, nome))
    }

    private companion object {
        val FMT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        fun plantilla(claves: String) = JsonObject().apply {
            claves.trim().split(Regex("\\s+")).forEach { k ->
                when {
                    k.startsWith("dob") -> addProperty(k, 0.0)
                    k.startsWith("dat") -> add(k, JsonNull.INSTANCE)
                    k.startsWith("chr") -> addProperty(k, "")
                    else -> addProperty(k, 0)
                }
            }
        }

        // Wire keys of data/models/Camion.kt, Mostra.kt, Pesaje.kt and PesajeDetalle.kt.
        val CAMION = plantilla("""intItem intFila intEmpresa intNAlbaran intAno datFecha intProvedor chrEspecie intCliente
            intDestino intCanpana intPorto chrTipo chrAlbaran intTransporte chrMatricula chrNotas chrRefDocu datFEntra
            intPesoEntra datFSale intPesoSale intNeto smalEstado dobDcto dobKgNeto dobPvp dobImporte bolGuia chrLink chrDeca
            bolPechado intBascula""")
        val MOSTRA = plantilla("""intItem datFecha intProvedor intCliente chrAlbaran chrTipo intCampana intPorto dobParrilla
            dobKgMostra dobKgNetoMostra dobTaraPallet dobNPalletes dobTotPalletes dobFSacos1 dobFSacos2 dobFSacos3 dobFMedSacos
            dobFTotSacos dobFPezas1 dobFPezas2 dobFPezas3 dobFMedPezas dobFTotPezas dobPesoGrm1 dobPesoGrm2 dobPesoGrm3
            dobPesoMedia dobPesoTotal dobPesoVianda1 dobPesoVianda2 dobPesoVianda3 dobPesoViandaMed dobPesoViandaTot
            dobNVianda1 dobNVianda2 dobNVianda3 dobNViandaMed dobNViandaTot dobRend1 dobRend2 dobRend3 dobRendMed dobUdVianda
            dobUdNViandas dobNSacos dobKgSaco dobPesoSale dobKgBrutos dobDescto dobKgNeto dobPvp dobImporte""")
        val PESAJE = "intItem datFecha chrTipo chrAlbaran intPorto intPesoEntra intPesoSale intNeto datFEntra datFSale bolPechado chrRefDocu chrDeca chrLink chrAlbNome".split(" ")
        val DETALLE = ("intItem intEmpresa intNAlbaran intAno datFecha intProvedor chrEspecie intCliente intDestino intCanpana " +
            "intPorto chrTipo chrAlbaran intTransporte chrMatricula chrNotas chrRefDocu datFEntra intPesoEntra datFSale " +
            "intPesoSale intNeto bolPechado chrDeca chrLink").split(" ")

        /** [base] with the template's keys overlaid from [novo] (absent or null keys keep base), typed as the template. */
        fun mesturar(plantilla: JsonObject, base: JsonObject, novo: JsonObject): JsonObject = base.apply {
            for ((k, modelo) in plantilla.entrySet()) {
                val v = novo[k]?.takeUnless { it.isJsonNull } ?: continue
                if (!v.isJsonPrimitive) throw Fallo("Valor non válido en '$k'", 400)
                if (modelo.isJsonNull || (modelo as JsonPrimitive).isString) { add(k, JsonPrimitive(v.asString)); continue }
                val n = v.asString.trim().replace(',', '.').toDoubleOrNull() ?: throw Fallo("Valor non numérico en '$k': $v", 400)
                add(k, if (modelo.asNumber is Double) JsonPrimitive(n) else JsonPrimitive(n.toInt()))
            }
        }

        fun redondear(x: Double, dec: Int): Double { val f = Math.pow(10.0, dec.toDouble()); return (x * f).roundToLong() / f }
    }
}

private fun JsonObject.txt(k: String): String = this[k]?.takeUnless { it.isJsonNull }?.asString ?: ""
private fun JsonObject.int(k: String): Int = this[k]?.takeUnless { it.isJsonNull }?.asInt ?: 0
private fun JsonObject.dob(k: String): Double = this[k]?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

/** Starts the server (port from args[0], else 8080) and a scale stand-in as scale 1 (port args[1], else 1001). */
fun main(args: Array<String>) {
    val bascula = BasculaStub(peso = 12500, port = args.getOrNull(1)?.toIntOrNull() ?: 1001).start()
    val srv = ServidorStub(args.getOrNull(2)?.let(::File) ?: File("stubs/server/datos.json"), args.getOrNull(0)?.toIntOrNull() ?: 8080).start()
    srv.ponerBascula(1, "127.0.0.1", bascula.port)
    Runtime.getRuntime().addShutdownHook(Thread { srv.stop(); bascula.stop() })
    println("Servidor stub: http://127.0.0.1:${srv.port}/  (API en http://127.0.0.1:${srv.port}/api/v1/pesaxe/)")
    println("Usuarios: admin / Lonxa2025! (admin), xestor / Xestor2025!.  Nun dispositivo: adb reverse tcp:${srv.port} tcp:${srv.port}")
    println("Báscula 1: 127.0.0.1:${bascula.port}, peso ${bascula.peso} kg. Escribe un peso e Intro para cambialo; 'q' para saír.")
    while (true) {
        val liña = readlnOrNull()?.trim() ?: run { Thread.sleep(Long.MAX_VALUE); return }
        if (liña == "q") break
        liña.toIntOrNull()?.let { bascula.peso = it; println("Peso da báscula: $it kg") }
    }
    srv.stop(); bascula.stop()
}
