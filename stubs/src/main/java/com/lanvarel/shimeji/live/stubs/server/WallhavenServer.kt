/*
 * Replacement server (stubs/): the Wallhaven API. A small working HTTP server on 127.0.0.1 answering
 * api/v1/search (q, categories, purity, sorting, order, topRange, colors, page; 24 a page) and api/v1/w/{id} from the
 * wallpaper records in the folder's records/ (one Wallhaven wallpaper object a file: id, category, purity, views,
 * favorites, created_at "yyyy-MM-dd HH:mm:ss", colors, tags [{name}], path, thumbs, ...); any other path is a file of
 * the folder (the images). Point the app at it with the system property shimeji.server.wallhaven = url.
 */
package com.lanvarel.shimeji.live.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class WallhavenServer(folder: File) : FolderServer(folder) {

    override fun answer(url: HttpUrl): MockResponse {
        val path = path(url)
        if (path == listOf("api", "v1", "search")) return search(url)
        if (path.size == 4 && path.subList(0, 3) == listOf("api", "v1", "w")) {
            val wallpaper = records().firstOrNull { it.get("id")?.asString == path[3] }
                ?: return json(404, JsonObject().apply { addProperty("error", "Nothing here") })
            return json(200, JsonObject().apply { add("data", wallpaper) })
        }
        return super.answer(url)
    }

    private fun search(url: HttpUrl): MockResponse {
        val q = url.queryParameter("q").orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val colors = url.queryParameter("colors")?.split(",")?.map { "#" + it.trim().removePrefix("#").lowercase() }
        val sorting = url.queryParameter("sorting") ?: "date_added"
        val since = url.queryParameter("topRange")?.takeIf { sorting == "toplist" }?.let { range ->
            val n = range.dropLast(1).toLongOrNull() ?: 1
            val now = LocalDateTime.now()
            when (range.last()) {
                'd' -> now.minusDays(n); 'w' -> now.minusWeeks(n); 'M' -> now.minusMonths(n); 'y' -> now.minusYears(n)
                else -> null
            }?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        }
        val found = records().filter { w ->
            val tags = w.getAsJsonArray("tags")?.map { it.asJsonObject.get("name").asString.lowercase() }.orEmpty()
            q.all { term ->
                if (term.startsWith("-")) tags.none { it.contains(term.drop(1)) }
                else tags.any { it.contains(term.removePrefix("+")) }
            } &&
                on(url.queryParameter("categories"), "111", listOf("general", "anime", "people"), w.get("category")?.asString) &&
                on(url.queryParameter("purity"), "100", listOf("sfw", "sketchy", "nsfw"), w.get("purity")?.asString) &&
                (colors == null || w.getAsJsonArray("colors")?.any { it.asString.lowercase() in colors } == true) &&
                (since == null || (w.get("created_at")?.asString ?: "") >= since)
        }.let { list ->
            val key: (JsonObject) -> Comparable<*>? = when (sorting) {
                "views" -> { w -> w.get("views")?.asInt }
                "favorites", "toplist" -> { w -> w.get("favorites")?.asInt }
                "relevance" -> { _ -> 0 }
                else -> { w -> w.get("created_at")?.asString }
            }
            if (url.queryParameter("order") == "asc") list.sortedWith(compareBy(key)) else list.sortedWith(compareByDescending(key))
        }
        val perPage = 24
        val page = (url.queryParameter("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val data = JsonArray().apply { found.drop((page - 1) * perPage).take(perPage).forEach { add(it) } }
        val meta = JsonObject().apply {
            addProperty("current_page", page)
            addProperty("last_page", maxOf(1, (found.size + perPage - 1) / perPage))
            addProperty("per_page", perPage)
            addProperty("total", found.size)
            addProperty("query", url.queryParameter("q"))
            add("seed", null)
        }
        return json(200, JsonObject().apply { add("data", data); add("meta", meta) })
    }

    /** A "110"-style switch (sent as a number, 100 stands for "100"; none on means the default) for name's place. */
    private fun on(value: String?, default: String, names: List<String>, name: String?): Boolean {
        val bits = value?.padStart(3, '0')?.takeIf { it.contains('1') } ?: default
        return bits.getOrNull(names.indexOf(name)) == '1'
    }
}
