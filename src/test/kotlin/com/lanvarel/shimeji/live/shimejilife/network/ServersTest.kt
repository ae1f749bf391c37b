/*
 * Starts stub servers over temporary folders, stores each one's URL in a shimeji.server system
 * property and checks the app's real Retrofit clients and repositories against them. The app test
 * covers the packs list, shimeji list, credits, zip download and thumbnail. The Wallhaven and
 * Danbooru tests write one JSON record per item and check filtering, paging, login and detail
 * lookups. stop closes every server, clears the three properties and stops Koin after each test.
 */
package com.lanvarel.shimeji.live.shimejilife.network

import android.os.Looper
import androidx.paging.PagingSource
import com.lanvarel.shimeji.live.shimejilife.common.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.danbooru.providers.NetworkModule as DanbooruNetwork
import com.lanvarel.shimeji.live.shimejilife.di.NetworkModule as WallhavenNetwork
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.ui.credits.api.CreditsApi
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.event.PackEvent
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.PackViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote.ShimejiListService
import com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote.download.ShimejiDownloadService
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.ImageDetailsRepository
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.PopularDataSource
import com.lanvarel.shimeji.live.stubs.server.DanbooruServer
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import com.lanvarel.shimeji.live.stubs.server.WallhavenServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    @get:Rule val temp = TemporaryFolder()
    private val servers = ArrayList<FolderServer>()
    /**
     * Bound into Koin in the Wallhaven test; its value is the search term that the paged results
     * are expected to match.
     */
    private val search = ValueHolder()

    /**
     * Records the server for stop, sets its URL in the named property and returns the same server
     * with its own type.
     */
    private fun <S : FolderServer> serve(server: S, setting: String): S =
        server.also { servers += it; System.setProperty(setting, it.url) }

    /**
     * Creates any missing parent folders, writes the text and returns the file.
     */
    private fun File.put(path: String, text: String) = File(this, path).apply { parentFile!!.mkdirs(); writeText(text) }

    @After fun stop() {
        servers.forEach { it.close() }
        listOf("app", "wallhaven", "danbooru").forEach { System.clearProperty("shimeji.server.$it") }
        stopKoin()
    }

    @Test
    fun appServerServesPacksListsCreditsZipsAndThumbnails() {
        val dir = temp.newFolder()
        serve(FolderServer(dir), "shimeji.server.app")
        dir.put(AppConstants.NETLIFYJSONv33, """{"packs":[{"id":4,"title":"Cats","price":10,"shimejigif":[{"id":1,"shimejiGif":"cat.zip"}]}]}""")
        dir.put("akimejiT2/listThumbs2T2.json", """{"shimejis":[{"id":7,"name":"Neko"}]}""")
        dir.put("new/credits/credits.json", """{"credits":["Ana","Ben"]}""")
        // The same bytes serve as both the thumbnail and the zip entry, and both are compared byte
        // for byte after download.
        val png = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)
        File(dir, "akimejiT2/thumb/7").apply { parentFile!!.mkdirs(); writeBytes(png) }
        // Writes a zip with one entry, 0.png, saved without an extension at the path that the
        // download service requests.
        ZipOutputStream(FileOutputStream(File(dir, "akimejiT2/akimejis/7").apply { parentFile!!.mkdirs() })).use {
            it.putNextEntry(ZipEntry("0.png")); it.write(png); it.closeEntry()
        }

        val model = PackViewModel()
        model.handleEvent(PackEvent.LoadPacks)
        // Loading is asynchronous, so up to 200 rounds of idling the main looper and sleeping 10
        // ms wait for the pack list to be set.
        repeat(200) { if (model.getPackList().value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        val pack = model.getPackList().value!!.single()
        // The JSON field shimejiGif comes back as gifUrl.
        assertEquals("Cats" to "cat.zip", pack.title to pack.shimejigif!!.single().gifUrl)

        val retrofit = RetrofitFactory().createRetrofit(AppConstants.SERVER_BASE_PATH)
        assertEquals("Neko", retrofit.create(ShimejiListService::class.java)
            .fetchList("akimejiT2/listThumbs2T2.json").execute().body()!!.shimejis!!.single().name)
        assertEquals(listOf("Ana", "Ben"), retrofit.create(CreditsApi::class.java)
            .fetchCredits("new/credits/credits.json").execute().body()!!.credits)
        val download = retrofit.create(ShimejiDownloadService::class.java)
        ZipInputStream(download.fetchDownload("akimejiT2/akimejis/7").execute().body()!!.byteStream()).use {
            assertEquals("0.png", it.nextEntry!!.name); assertArrayEquals(png, it.readBytes())
        }
        // This is an absolute URL built from the other AppConstants' baseUrl; getting the same
        // bytes shows that it also reaches the folder server.
        val thumb = "${com.lanvarel.shimeji.live.shimejilife.common.config.AppConstants.baseUrl}akimejiT2/thumb/7"
        assertArrayEquals(png, download.fetchDownload(thumb).execute().body()!!.bytes())
        // A missing file comes back as a 404 response, read through code() rather than thrown.
        assertEquals(404, download.fetchDownload("akimejiT2/akimejis/8").execute().code())
    }

    @Test
    fun wallhavenSearchIsFilteredAndPagedAndDetailsAreRead() = runBlocking {
        val dir = temp.newFolder()
        val server = serve(WallhavenServer(dir), "shimeji.server.wallhaven")
        // 40 have the tag "cats" (i not divisible by 3), 8 of those are sketchy (i divisible by 5): 32 found
        for (i in 1..60) dir.put("records/w$i.json", """{"id":"w$i","category":"${if (i % 2 == 0) "anime" else "general"}",
            "purity":"${if (i % 5 == 0) "sketchy" else "sfw"}","tags":[{"name":"${if (i % 3 == 0) "dogs" else "cats"}"}],
            "created_at":"${LocalDate.of(2024, 1, 1).plusDays(i.toLong())} 10:00:00","uploader":{"username":"u$i"},
            "views":$i,"path":"${server.url}full/w$i.jpg","thumbs":{"small":"${server.url}small/w$i.jpg"}}""")
        val api = WallhavenNetwork.provideWallhavenApi(WallhavenNetwork.provideRetrofit(WallhavenNetwork.provideOkHttpClient()))
        loadKoinModules(module(override = true) { single { search } })
        search.value = "cats"

        // Page 2 holds 24 items per page: of the 32 matches, page 1 takes the 24 with the highest
        // i, leaving the eight lowest, 14 down to 1, in descending order. The keys are the
        // neighbouring pages.
        val page = PopularDataSource(api).load(PagingSource.LoadParams.Refresh(2, 24, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(14, 13, 11, 8, 7, 4, 2, 1).map { "w$it" }, page.data.map { it.id })
        assertEquals(1 to 3, page.prevKey to page.nextKey)
        // Every result is an anime record, so category 010 keeps only even i. Of the 30 even
        // values, 10 are multiples of 3, and 4 of the rest (10, 20, 40, 50) are sketchy, which
        // leaves 16 on one page of 100, ordered by views ascending.
        val anime = api.searchSuspend("cats", "010", "views", "asc", 100, 1).body()!!
        assertEquals(listOf("w2", "w4", "w8"), anime.data!!.take(3).map { it.id })
        assertEquals(16 to 1, anime.meta!!.total to anime.meta!!.lastPage)

        val details = ImageDetailsRepository(api, DanbooruNetwork.createApi(DanbooruNetwork.createRetrofit(DanbooruNetwork.createHttpClient())))
        // Reads record w7 through the repository's Wallhaven side.
        assertEquals("u7", details.getDataWallHaven("w7")!!.uploader!!.username)
    }

    @Test
    fun danbooruPostsAreFilteredPagedAndChecked() = runBlocking {
        val dir = temp.newFolder()
        serve(DanbooruServer(dir), "shimeji.server.danbooru")
        // Maps login me to key key; the first listPosts call authenticates with it, and the third,
        // with a wrong key, gets 401.
        dir.put("users.json", """{"me":"key"}""")
        for (i in 1..50) dir.put("records/$i.json", """{"id":$i,"tag_string":"1girl ${if (i % 2 == 0) "cat_ears" else "dog"}",
            "tag_string_artist":"artist$i","image_width":100,"file_url":"x/$i.png"}""")
        val api = DanbooruNetwork.createApi(DanbooruNetwork.createRetrofit(DanbooruNetwork.createHttpClient()))

        // The 25 even ids carry cat_ears; at 20 per page, in descending id order, page 1 is 50
        // down to 12 and page 2 holds the last five.
        assertEquals(listOf("10", "8", "6", "4", "2"), api.listPosts(2, "cat_ears", "me", "key").body()!!.map { it.id })
        // The 25 odd posts match, but page 1 holds only 20 of them, and empty credentials are
        // accepted.
        assertEquals(20, api.listPosts(1, "1girl -cat_ears", "", "").body()!!.size)
        assertEquals(401, api.listPosts(1, "cat_ears", "me", "wrong").code())
        assertEquals("artist5", ImageDetailsRepository(WallhavenNetwork.provideWallhavenApi(
            WallhavenNetwork.provideRetrofit(WallhavenNetwork.provideOkHttpClient())), api).getDataDanbooru("5")!!.tagStringArtist)
    }
}
