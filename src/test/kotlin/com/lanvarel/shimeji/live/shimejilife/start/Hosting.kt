package com.lanvarel.shimeji.live.shimejilife.start

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import java.io.InputStream

/** The NavController of MainActivity's NavHostFragment. */
fun MainActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment).navController

/**
 * The screens name pictures on outside hosts: Glide gets no loader for web addresses, so each such load fails at once
 * instead of reaching them. Call Glide.tearDown() after.
 */
fun blockWebImages(context: Context) {
    Glide.get(context).registry.replace(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(f: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
            override fun buildLoadData(m: GlideUrl, w: Int, h: Int, o: Options): ModelLoader.LoadData<InputStream>? = null
            override fun handles(m: GlideUrl) = false
        }
        override fun teardown() {}
    })
}
