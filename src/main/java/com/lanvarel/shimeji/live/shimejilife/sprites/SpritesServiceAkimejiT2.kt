/*
 * Keeps a cache of BitmapCache sprite sets keyed by mascot id. The cache is a ConcurrentHashMap
 * held in the companion together with the size multiplier, so every instance shares both. Sets are
 * loaded from AkimejiRepository inside runBlocking, so each load blocks the calling thread, and
 * are scaled through SettingsStore by the current multiplier. refresh keeps only the requested ids
 * and recycles the rest, and applySizeMultiplier reloads every cached id when the multiplier
 * changes.
 */
package com.lanvarel.shimeji.live.shimejilife.sprites

import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRepository
import com.lanvarel.shimeji.live.shimejilife.screen.BitmapCache
import com.lanvarel.shimeji.live.shimejilife.screen.MascotIdSets
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import org.koin.core.component.KoinComponent

class SpritesServiceAkimejiT2 : KoinComponent {

    private val repository: AkimejiRepository by lazy {
        getKoin().get<AkimejiRepository>()
    }
    private val loader: SettingsStore by lazy {
        getKoin().get<SettingsStore>()
    }

    companion object {
        /**
         * The initial capacity is 100 entries.
         */
        private val cachedSprites:ConcurrentHashMap<Int,BitmapCache> = ConcurrentHashMap(100)

        private var instance: SpritesServiceAkimejiT2? = null
        /**
         * Starts at 1.0; applySizeMultiplier skips the reload when the new value is exactly equal.
         */
        private var sizeMultiplier = 1.0

        fun getCachedSprites():ConcurrentHashMap<Int, BitmapCache> {
            return cachedSprites
        }


        /**
         * The first call creates and stores an instance, and later calls return that same one.
         */
        fun getOrCreateInstance(): SpritesServiceAkimejiT2 {
            if(getInstance()  == null) {
                setInstance(SpritesServiceAkimejiT2())
            }
            return getInstance() as SpritesServiceAkimejiT2
        }
        fun getInstance(): SpritesServiceAkimejiT2? {
            return instance
        }

        fun getSizeMultiplier(): Double {

            return sizeMultiplier
        }


        fun setInstance(value: SpritesServiceAkimejiT2?) {
            instance = value
        }

        fun setSizeMultiplier(value: Double) {

            sizeMultiplier = value
        }

    }


    /**
     * An empty result from the repository stores nothing, so this id stays uncached.
     */
    private fun addMascot(repository: AkimejiRepository, id: Int) {
        runBlocking {
            val data = repository.getShimejis(id, MascotIdSets.idSetFor(id))
            if (data.isNotEmpty()) {
                val sprites = BitmapCache(data)
                loader.scaleSprites(sprites, getSizeMultiplier())
                cachedSprites[id] = sprites
            }
        }

    }


    private fun invalidateExcept(ids: List<Int>) {
        // Convert the list of ids to a Set for efficient lookup
        val keepSet = HashSet(ids)

        // Find the keys in cachedSprites that are not in the keepSet
        val keysToRemove = HashSet(cachedSprites.keys)
        // For example, with cached ids {1, 2, 3} and requested [2, 4], ids 1 and 3 are removed,
        // and refresh then loads 4.
        keysToRemove.removeAll(keepSet)

        // Invalidate and remove these keys
        for (key in keysToRemove) {
            Timber.d("Invalidating id t2: $key")
            (cachedSprites[key] as BitmapCache).recycleAll()
            cachedSprites.remove(key)
        }
    }

    /**
     * Loads on a miss. The !! throws NullPointerException if that load stored nothing, which
     * happens when the repository returned no data.
     */
    fun getSprites(id: Int): BitmapCache {
        if (!cachedSprites.containsKey(id) ||  cachedSprites[id] == null) {
            addMascot(repository,  id)
        }
        return cachedSprites[id]!!
    }


    fun refresh(ids: List<Int>) {
        invalidateExcept(ids)
        for (id in ids) {
            if (!cachedSprites.containsKey(id)) {
                addMascot(repository, id)
            }
        }
    }

    /**
     * The new value is stored before the empty check, so later loads use it even when nothing was
     * cached yet.
     */
    fun applySizeMultiplier(s: Double, t: Int) {
        runBlocking {
            if (s == getSizeMultiplier()) return@runBlocking
            setSizeMultiplier(s)
            if (cachedSprites.isEmpty()) {
                return@runBlocking
            }
            // Reload every cached mascot at the new size, each with its own id set
            val ids = cachedSprites.keys()
            for (id in ids) {
                Timber.d("setSizeMultiplierAkimeji t2")
                val idSets = MascotIdSets.idSetFor(id)
                val sprites = BitmapCache(repository.getShimejis(id, idSets))
                loader.scaleSprites(sprites, getSizeMultiplier())
                cachedSprites[id] = sprites
            }
        }

    }




}
