/*
 * Keeps scaled sprite bitmaps for active shimejis in one concurrent map keyed by shimeji id.
 * Sprites are loaded on demand from ShimejiRepository and scaled through ShimejiImageStore. The
 * map and the size multiplier live in the companion, so every instance shares them. refreshSprites
 * brings the map in line with a list of ids: it recycles and drops entries not in the list, then
 * loads the missing ones. setSizeMultiplier reloads and rescales every entry already cached.
 */
package com.lanvarel.shimeji.live.shimejilife.cache

import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiRepository
import com.lanvarel.shimeji.live.shimejilife.cache2.AnimationSet
import com.lanvarel.shimeji.live.shimejilife.cache2.BitmapCache
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import org.koin.core.component.KoinComponent
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Uses a Concurrent Map to keep the sprites of active shimejis in memory
 */
class SpritesRepository : KoinComponent {

    /**
     * Both dependencies are resolved from Koin on first use, under a lock, so concurrent first
     * accesses get the same value.
     */
    private val dataSource: ShimejiRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ShimejiRepository>() }
    private val imageStore: ShimejiImageStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ShimejiImageStore>() }

    companion object {

        private var instance: SpritesRepository? = null

        // Initial capacity of 100 shimejis
        private val cachedSprites: ConcurrentHashMap<Int, BitmapCache> = ConcurrentHashMap(100)


        /**
         * This scale is applied to every newly cached sprite set. When it changes through
         * setSizeMultiplier, existing entries are rebuilt to match.
         */
        var sizeMultiplier: Double = 1.0

        /** Gets instance of this class with nullable */
        fun getInstanceOrNull() = instance

        /** Gets instance of this class (create new if null) */
        fun getOrCreateInstance(): SpritesRepository {
            if (getInstanceOrNull() == null) {
                setInstance(SpritesRepository())
            }
            return getInstanceOrNull()!!
        }

        fun getCache(): ConcurrentHashMap<Int, BitmapCache> {
            return cachedSprites
        }

        fun setInstance(repo: SpritesRepository) {
            this.instance = repo
        }
    }

    /**
     * Caches a Shimeji for temporary use in Service
     */
    private fun addMascot(dataSource: ShimejiRepository, id: Int) {
        // runBlocking blocks the calling thread until the sprites are fetched and scaled.
        runBlocking {

            val keys = AnimationSet.getSpriteKeys(id)

            // Only interested in actually caching if there's sprites
            val shimejis = dataSource.getShimejis(id, keys)
            if (shimejis.isNotEmpty()) {
                getCache()[id] = imageStore.applyScale(
                    BitmapCache(shimejis),
                    sizeMultiplier
                )
            }
        }
    }

    private fun invalidateRemoved(ids: MutableList<Int>) {
        // Takes the cached ids minus the requested ids: with cached {1, 2, 5} and ids [2, 5], only
        // 1 is recycled and removed. Recycling before removal releases the bitmap memory.
        for (id in HashSet(cachedSprites.keys).minus(HashSet(ids))) {
            Timber.d("Invalidating id: $id")
            cachedSprites[id]!!.recycleAll()
            cachedSprites.remove(id)
        }
    }

    fun getSprites(id: Int): BitmapCache {
        if (!cachedSprites.containsKey(id) || cachedSprites[id] == null) {
            addMascot(dataSource, id)
        }
        return cachedSprites[id]!!
    }

    fun refreshSprites(ids: MutableList<Int>) {
        invalidateRemoved(ids)
        for (id in ids) {
            if (!cachedSprites.containsKey(id)) {
                addMascot(dataSource, id)
            }
        }
    }

    fun setSizeMultiplier(multi: Double, shimejiId: Int) {
        runBlocking {
            // Avoid wasting time if we're not actually making any changes
            if (multi != sizeMultiplier) {
                sizeMultiplier = multi

                // Don't apply when the map is empty
                if (cachedSprites.isNotEmpty()) {
                    for (id in cachedSprites.keys()) {
                        Timber.d("setSizeMultiplier")

                        val keys = AnimationSet.getSpriteKeys(id)
                        // Sprites are reloaded from the repository rather than rescaled from the
                        // cached copies. The new multiplier therefore applies to the original-size
                        // images instead of compounding on the previous scale.
                        val sprites = BitmapCache(dataSource.getShimejis(id, keys))
                        getCache()[id] = imageStore.applyScale(sprites, sizeMultiplier)
                    }
                }
            }
        }
    }
}
