// Stands in for the vendor's HTTP server (ApiService's endpoints, the agreement pages and the files they point to)
// on 127.0.0.1, answering from the data files under standin/ on the test classpath (stubs/host-data).
package com.wl.standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

object StandInServer {

    private val content by lazy { JsonParser.parseString(String(read("content.json")!!)).asJsonObject }

    private val server by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = answer(request)
            }
        }
    }

    /** Starts the server once and points the app's host setting (ApiService.HOST) at it; returns its base url. */
    fun start(): String = host.also { System.setProperty("earbuds.host", it) }

    /** On the port the host setting names (0: any); bound already means another sandbox of this JVM serves it. */
    private val host by lazy {
        val port = java.net.URI(System.getProperty("earbuds.host", "http://127.0.0.1:0")).port
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port)
            server.url("/").toString().removeSuffix("/")
        } catch (e: java.net.BindException) {
            System.getProperty("earbuds.host")
        }
    }

    private fun read(name: String) = javaClass.classLoader!!.getResourceAsStream("standin/$name")?.use { it.readBytes() }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        return when (url.encodedPath) {
            "/app/system/startpage/listAll" ->
                ok(JsonArray().apply { content["startpage"].asJsonArray.forEach { add(fileUrl(it.asString)) } })
            "/app/system/funcswitch/getConfig" -> ok(content["funcswitch"])
            "/api/index/getApp" -> ok(withFile(content["app"].asJsonObject) { bytes ->
                addProperty("url", fileUrl(this["file"].asString))
                addProperty("fileSize", "%.2fMB".format(bytes.size / 1048576.0))
            })
            "/api/index/getIot" -> content["iot"].asJsonObject[url.queryParameter("mark").orEmpty()]?.let {
                ok(withFile(it.asJsonObject) { bytes ->
                    addProperty("page", fileUrl(this["file"].asString))
                    addProperty("size", "%.2f".format(bytes.size / 1048576.0))
                    addProperty("md5", MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) })
                })
            } ?: envelope(404, "no firmware for this model", JsonNull.INSTANCE)
            "/api/index/getAgree" -> serve(read("agree/${url.queryParameter("type")}.html"), "text/html; charset=utf-8")
            else -> serve(url.encodedPath.takeIf { it.startsWith("/files/") }?.let { read(it.drop(1)) }, "application/octet-stream")
                .throttleBody(8192, 20, TimeUnit.MILLISECONDS)
        }
    }

    private fun fileUrl(name: String) = server.url("/files/$name").toString()

    /** A copy of the entry, with what [fill] computes from the bytes of the file it names. */
    private fun withFile(entry: JsonObject, fill: JsonObject.(ByteArray) -> Unit) =
        entry.deepCopy().apply { fill(read("files/" + this["file"].asString)!!) }

    private fun ok(data: JsonElement) = envelope(1, "success", data)

    private fun envelope(code: Int, msg: String, data: JsonElement) = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(JsonObject().apply { addProperty("code", code); addProperty("msg", msg); add("data", data) }.toString())

    private fun serve(bytes: ByteArray?, type: String) =
        bytes?.let { MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(it)) }
            ?: MockResponse().setResponseCode(404)
}
