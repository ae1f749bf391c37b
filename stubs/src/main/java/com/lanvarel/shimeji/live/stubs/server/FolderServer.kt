/*
 * Replacement server (stubs/): the app's own static server. A small working HTTP server on 127.0.0.1 that serves the
 * files of the folder it is given by their path (pack list, akimejiT2/listThumbs2T2.json, new/credits/credits.json,
 * zips, thumbnails); the HTTP part is OkHttp's MockWebServer. The Wallhaven and Danbooru replacements build on it.
 * Point the app at it with the system property shimeji.server.app = url.
 */
package com.lanvarel.shimeji.live.stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.Closeable
import java.io.File
import java.net.InetAddress

open class FolderServer(val folder: File) : Closeable {
    private val server = MockWebServer()

    /** The base address, ending with "/". */
    val url: String

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request.requestUrl!!)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        url = server.url("/").toString()
    }

    /** The path's segments, decoded, empty ones (double or trailing slashes) left out. */
    protected fun path(url: HttpUrl): List<String> = url.pathSegments.filter { it.isNotEmpty() }

    protected open fun answer(url: HttpUrl): MockResponse {
        val root = folder.canonicalFile
        val file = File(root, path(url).joinToString("/")).canonicalFile
        if (!file.isFile || !file.path.startsWith(root.path + File.separator)) return json(404, JsonObject())
        val type = when (file.extension.lowercase()) {
            "json" -> "application/json"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            "zip" -> "application/zip"
            else -> "application/octet-stream"
        }
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(file.readBytes()))
    }

    /** The JSON records of the folder: one object in each records/ *.json file, by file name. */
    protected fun records(): List<JsonObject> =
        (File(folder, "records").listFiles { f -> f.name.endsWith(".json") } ?: emptyArray())
            .sortedBy { it.name }.map { JsonParser.parseString(it.readText()).asJsonObject }

    protected fun json(code: Int, body: JsonElement): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

    override fun close() = server.shutdown()
}
