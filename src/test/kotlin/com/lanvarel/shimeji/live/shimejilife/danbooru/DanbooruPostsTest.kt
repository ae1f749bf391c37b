/*
 * Loads posts straight through PostDataSource, built on NetworkModule's client, Retrofit and API,
 * against a DanbooruServer that reads JSON records from a temporary folder. The shared
 * DanbooruPost goes into Koin, and its fields carry the tag, the user and the key. Tests cover two
 * pages with a filtered tag, the page cap without premium, and an unreachable address.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.Post
import com.lanvarel.shimeji.live.shimejilife.danbooru.model.DanbooruPost
import com.lanvarel.shimeji.live.shimejilife.danbooru.providers.NetworkModule
import com.lanvarel.shimeji.live.shimejilife.danbooru.repository.PostDataSource
import com.lanvarel.shimeji.live.stubs.server.DanbooruServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DanbooruPostsTest {
    @get:Rule val temp = TemporaryFolder()
    private lateinit var server: DanbooruServer
    private val query = DanbooruPost()

    @Before fun serve() {
        val dir = temp.newFolder()
        server = DanbooruServer(dir)
        System.setProperty("shimeji.server.danbooru", server.url)
        File(dir, "users.json").writeText("""{"me":"key"}""")
        File(dir, "records").mkdirs()
        // 30 posts tagged red_eyes (every third also "bikini"), 10 without the tag
        for (i in 1..40) File(dir, "records/$i.json").writeText("""{"id":$i,"tag_string":"1girl ${
            if (i > 30) "blue_eyes" else if (i % 3 == 0) "red_eyes bikini" else "red_eyes"}","file_url":"f/$i.png"}""")
        // override = true lets this module replace any earlier DanbooruPost definition.
        loadKoinModules(module(override = true) { single { query } })
        // previewUrl holds the searched tag, sampleUrl the user and fileUrl the key listed in
        // users.json.
        query.previewUrl = "Red_Eyes"; query.sampleUrl = "me"; query.fileUrl = "key"
    }

    @After fun stop() { server.close(); System.clearProperty("shimeji.server.danbooru"); stopKoin() }

    private fun load(source: PostDataSource, key: Int?) = runBlocking {
        // A Refresh with load size 24; the cast to Page fails the test if the source answers with
        // an error.
        source.load(LoadParams.Refresh(key, 24, false)) as LoadResult.Page<Int, Post>
    }

    private fun source() = PostDataSource(NetworkModule.createApi(NetworkModule.createRetrofit(NetworkModule.createHttpClient())))

    @Test
    fun aTagListsItsPostsOverTwoPagesWithoutForbiddenTags() {
        val source = source()
        val first = load(source, null)
        val second = load(source, first.nextKey)
        // Posts 1 to 30 carry red_eyes; dropping every third, the bikini ones, leaves 20, expected
        // from 30 down.
        val expected = (30 downTo 1).filter { it % 3 != 0 }.map { "$it" }
        assertEquals(expected, (first.data + second.data).map { it.id })
        // The first page has no previous key and next key 2; the page loaded with key 2 has
        // previous key 1 and next key 3.
        assertEquals(listOf(null, 2, 1, 3), listOf(first.prevKey, first.nextKey, second.prevKey, second.nextKey))
    }

    @Test
    fun withoutPremiumPagingStopsAtPage999() {
        assertEquals(999, load(source(), 998).nextKey)
        assertNull(load(source(), 999).nextKey)
    }

    @Test
    fun aFailedRequestIsAnErrorThatTheListCanRetry() {
        // Port 1 on the loopback address refuses the connection, so the request fails without any
        // response.
        System.setProperty("shimeji.server.danbooru", "http://127.0.0.1:1/")
        assertTrue(runBlocking { source().load(LoadParams.Refresh(5, 24, false)) } is LoadResult.Error)
    }
}
