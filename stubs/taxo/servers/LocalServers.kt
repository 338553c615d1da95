// Stand-in for the servers the app calls over HTTP, none of which can be had here: the app's Cloud
// Functions (functions.example and cloud-functions.example), the IP lookup (ip-api.com), OSRM
// routing (routing.openstreetmap.de) and Nominatim address search (nominatim.openstreetmap.org).
// One HTTP server on this machine answers them all. The app opens "<taxo.servers>/<host>/<path>"
// when the system property "taxo.servers" is set (taxo.base.firebase.serverUrl), so the first
// part of the path names the service asked. The functions work on the Firebase Realtime Database
// stand-in of the running app (stubs/com/google/firebase), as the real ones work on the real
// database; the others are plain stand-ins (see IpLookup, Routing, AddressSearch).
package taxo.servers

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A reply: its HTTP status and the value sent as its JSON body. */
internal class Answer(val status: Int, val body: Any?) {
    companion object {
        fun ok(body: Any?) = Answer(200, body)
        fun missing(parameter: String) = Answer(400, mapOf("error" to "missing parameter $parameter"))
    }
}

object LocalServers {
    private const val SETTING = "taxo.servers"
    private var server: HttpServer? = null
    private var threads: ExecutorService? = null
    private var settingBefore: String? = null

    /**
     * Starts the server on a free port of this machine and points the setting "taxo.servers" at it;
     * returns that base address. Started before the app is created (a test's @BeforeClass), it
     * answers the calls the app makes while it starts. Started once the app (and so its FirebaseApp)
     * exists, it also keeps the statistics totals of that app's database from then on, as the
     * server side keeps them.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        stop()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        threads = Executors.newCachedThreadPool { Thread(it, "local-servers").apply { isDaemon = true } }
        http.executor = threads
        http.start()
        server = http
        StatisticTotals.attach()
        val address = http.address
        val host = address.address.hostAddress.let { if (':' in it) "[$it]" else it }
        val base = "http://$host:${address.port}"
        settingBefore = System.getProperty(SETTING)
        System.setProperty(SETTING, base)
        return base
    }

    /** Stops the server and gives the setting back the value it had before start. */
    @JvmStatic
    @Synchronized
    fun stop() {
        val http = server ?: return
        server = null
        StatisticTotals.detach()
        http.stop(0)
        threads?.shutdownNow()
        threads = null
        if (settingBefore == null) System.clearProperty(SETTING) else System.setProperty(SETTING, settingBefore!!)
    }

    private fun answer(exchange: HttpExchange) {
        val parts = exchange.requestURI.rawPath.trimStart('/').split('/', limit = 2)
        val path = "/" + parts.getOrElse(1) { "" }
        val query = parameters(exchange.requestURI.rawQuery)
        val reply = try {
            when (parts[0]) {
                "functions.example", "cloud-functions.example" -> CloudFunctions.call(path.trim('/'), query)
                "ip-api.com" -> IpLookup.answer(path, exchange.remoteAddress.address.hostAddress)
                "routing.openstreetmap.de" -> Routing.answer(path)
                "nominatim.openstreetmap.org" -> AddressSearch.answer(path, query)
                else -> Answer(404, mapOf("error" to "no service ${parts[0]}"))
            }
        } catch (e: Exception) {
            Answer(500, mapOf("error" to e.toString()))
        }
        val bytes = Gson().toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parameters(query: String?): Map<String, String> =
        query.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
}
