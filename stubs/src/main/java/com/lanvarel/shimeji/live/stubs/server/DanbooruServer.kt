/*
 * Replacement server (stubs/): the Danbooru API. A small working HTTP server on 127.0.0.1 answering posts.json (tags,
 * with -tag and rating:x; page; limit, 20 by default, 200 at most; newest id first) and posts/{id}.json from the post
 * records in the folder's records/ (one Danbooru post object a file: id, tag_string, rating, file_url, large_file_url,
 * preview_file_url, image_width, image_height, tag_string_artist, created_at, file_size, ...). A login or api_key
 * must match the folder's users.json ({"login": "api key"}), else 401. Any other path is a file of the folder (the
 * images). Point the app at it with the system property shimeji.server.danbooru = url.
 */
package com.lanvarel.shimeji.live.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import java.io.File

class DanbooruServer(folder: File) : FolderServer(folder) {

    override fun answer(url: HttpUrl): MockResponse {
        val path = path(url)
        val login = url.queryParameter("login").orEmpty()
        val key = url.queryParameter("api_key").orEmpty()
        if (login.isNotEmpty() || key.isNotEmpty()) {
            val users = File(folder, "users.json").takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()).asJsonObject }
            if (users?.get(login)?.asString != key) {
                return json(401, JsonObject().apply { addProperty("success", false); addProperty("message", "Invalid API key") })
            }
        }
        if (path == listOf("posts.json")) return posts(url)
        if (path.size == 2 && path[0] == "posts" && path[1].endsWith(".json")) {
            val post = records().firstOrNull { it.get("id")?.asString == path[1].removeSuffix(".json") }
                ?: return json(404, JsonObject().apply { addProperty("success", false); addProperty("message", "That record was not found.") })
            return json(200, post)
        }
        return super.answer(url)
    }

    private fun posts(url: HttpUrl): MockResponse {
        val terms = url.queryParameter("tags").orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val found = records().filter { post ->
            val tags = post.get("tag_string")?.asString.orEmpty().split(" ").toSet()
            terms.all { term ->
                when {
                    term.startsWith("rating:") -> post.get("rating")?.asString?.let { term.removePrefix("rating:").startsWith(it) } == true
                    term.startsWith("-") -> term.drop(1) !in tags
                    else -> term in tags
                }
            }
        }.sortedByDescending { it.get("id").asLong }
        val limit = (url.queryParameter("limit")?.toIntOrNull() ?: 20).coerceIn(1, 200)
        val page = (url.queryParameter("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        return json(200, JsonArray().apply { found.drop((page - 1) * limit).take(limit).forEach { add(it) } })
    }
}
