// Stand-in for the REST Countries v3.1 API (https://restcountries.com), which can't be reached
// here. An HTTPS server on 127.0.0.1:443 answers GET /v3.1/all, /v3.1/name/{name} (the whole
// common or official name, ignoring case) and /v3.1/alpha/{code} (cca3 or cca2) from
// stubs/restcountries/countries.json, and serves the flag and coat-of-arms images of
// stubs/restcountries/img. Surefire's jdk.net.hosts.file setting (stubs/hosts) points
// restcountries.com at this machine; start() makes a certificate for that name and has the JVM's
// HttpsURLConnection trust it.
package host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import javax.net.ssl.HttpsURLConnection
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONArray
import org.json.JSONObject

object RestCountriesStandIn {

    private val folder = File("stubs/restcountries")
    private val countries by lazy { JSONArray(File(folder, "countries.json").readText()) }
    private var server: HttpsServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("restcountries.com").build()
        val serverCertificates = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory()
        )
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(serverCertificates.sslContext())
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val matches = { test: (JSONObject) -> Boolean ->
            JSONArray((0 until countries.length()).map { countries.getJSONObject(it) }.filter(test))
        }
        val body: Any? = when {
            path == "/v3.1/all" -> countries
            path.startsWith("/v3.1/name/") -> path.removePrefix("/v3.1/name/").let { name ->
                matches { it.getJSONObject("name").run { getString("common").equals(name, true) || getString("official").equals(name, true) } }
            }
            path.startsWith("/v3.1/alpha/") -> path.removePrefix("/v3.1/alpha/").let { code ->
                matches { it.getString("cca3").equals(code, true) || it.getString("cca2").equals(code, true) }
            }
            path.startsWith("/img/") -> File(folder, path.removePrefix("/")).takeIf { it.isFile }
            else -> null
        }
        when {
            body is File -> send(exchange, 200, "image/png", body.readBytes())
            body is JSONArray && body.length() > 0 -> send(exchange, 200, "application/json", body.toString().toByteArray())
            else -> send(exchange, 404, "application/json", """{"status":404,"message":"Not Found"}""".toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
