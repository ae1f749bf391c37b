/*
 * Describes a banner as a nullable, reassignable image location, a title and an integer group, and
 * keeps fixed catalogs of banners in the companion object Presets. Every catalog function builds a
 * new read-only list of freshly constructed Banner objects on each call. A caller that reassigns
 * url on a returned banner therefore never changes what a later call returns. The catalog
 * functions share no state with each other, so they can be called in any order and any number of
 * times. Kotlin callers write Banner.shopBanners() or Banner.Presets.shopBanners(); no member is
 * marked @JvmStatic, so Java reaches them through Banner.Presets, and @JvmField makes url a public
 * Java field with no getter or setter.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners

import com.lanvarel.shimeji.live.shimejilife.util.Utils

/**
 * @property url Url to image.
 */
class Banner(@JvmField var url: String?, val title: String, val group: Int) {

    /**
     * Object containing predefined sets of [Banner]s for different purposes.
     */
    companion object Presets {
        /**
         * Holds the value that the expression Utils evaluates to, computed once when the companion
         * is initialized. Every access returns that same reference, and as a val it cannot be
         * pointed at anything else afterwards.
         */
        val fallbackSource = Utils

        /**
         * Returns ten sample banners whose group runs 0 through 9 in list order, so in this
         * catalog group equals the banner's index: "Night" sits at index 6 with group 6, and group
         * 9 is "Fireworks" at index 9. Titles are distinct within the list, but "Cityscape" also
         * appears in wallpapers() with group 1, so a title alone does not tell which catalog a
         * banner came from.
         */
        fun sampleImages(): List<Banner> {
            // listOf gives a read-only List, so callers cannot add, remove or reorder entries in
            // place without copying first. Banner does not override equals, so two calls return
            // lists that compare unequal with == even though their urls, titles and groups match
            // element by element.
            return listOf(
                Banner(
                    "https://danbooru.donmai.us/data/sample/__original_drawn_by_sample_artist_1__sample-beeecf7a82d4371e5e60248b8e9306e1.jpg",
                    "Cityscape",
                    0
                ),
                Banner(
                    "https://danbooru.donmai.us/data/sample/__original_drawn_by_sample_artist_2__sample-1c8aea7f6bad8857b66df298f0c54083.jpg",
                    "Landscape",
                    1
                ),
                Banner(
                    "https://cdn.donmai.us/sample/cb/b4/__hakurei_reimu_touhou_drawn_by_sample_artist_3__sample-cbb4fa109feb9df54e6215d116488b82.jpg",
                    "Muted Color",
                    2
                ),
                Banner(
                    "https://cdn.donmai.us/sample/95/2c/__original_drawn_by_sample_artist_4__sample-952c0e5c63992b64fde364ea708d17d3.jpg",
                    "Against Wall",
                    3
                ),
                Banner(
                    "https://danbooru.donmai.us/data/sample/__hakurei_reimu_and_kirisame_marisa_touhou_drawn_by_sample_artist_5__sample-86137cf924c8f456fc05b650c2ba8cdf.jpg",
                    "School Uniform",
                    4
                ),
                Banner(
                    "https://danbooru.donmai.us/data/sample/__original_drawn_by_sample_artist_6__sample-aa7d753d10a2604357f6767ff6d78760.jpg",
                    "East Asian Architecture",
                    5
                ),
                Banner(
                    "https://danbooru.donmai.us/data/sample/__original_drawn_by_sample_artist_7__sample-ad044b30a4a08b9ed07157affd77ab36.jpg",
                    "Night",
                    6
                ),
                Banner(
                    "https://danbooru.donmai.us/data/sample/__original_drawn_by_sample_artist_8__sample-08599beb1d807f4270c060ddb7c49c9b.jpg",
                    "Railroad Tracks",
                    7
                ),
                Banner(
                    "https://danbooru.donmai.us/data/sample/__doremy_sweet_touhou_drawn_by_sample_artist_9__sample-20734a9f8f0168da3820c3c3fcdbb753.jpg",
                    "Food",
                    8
                ),
                Banner(
                    "https://danbooru.donmai.us/data/sample/__original_drawn_by_sample_artist_10__sample-090770d9e1789dd607e4ac85dcbb5f57.jpg",
                    "Fireworks",
                    9
                )
            )
        }

        /**
         * Returns three promotional banners, all in group 1. Two share the title "shop", so within
         * this list only the url tells those entries apart. Any lookup keyed by title would see
         * "shop" twice. The same three urls reappear in promoBannersReordered() and
         * promoBannersExtended().
         */
        fun promoBanners(): List<Banner> {
            // Order is significant: the subscribe gif is at index 0, the member promo png at index
            // 1 and the banner titled "padorusbanner" at index 2. A caller that shows index 1 gets
            // the member promo from this list but "padorusbanner" from promoBannersReordered().
            return listOf(
                Banner(
                    "https://cdn.example/banners/bannergifmainsubscribe.gif",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/promos/superpromo-member01.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/promos/padorusbanner.png",
                    "padorusbanner", 1
                )
            )
        }


        /**
         * Builds the same three banners as promoBanners(), with the same urls, titles and group 1,
         * but with the second and third entries swapped; index 0 stays the subscribe gif. The urls
         * are written out again rather than taken from promoBanners(), so editing a url in one
         * function leaves the other unchanged.
         */
        fun promoBannersReordered(): List<Banner> {
            // Traced by position against promoBanners(): index 0 maps to index 0 (subscribe gif),
            // index 1 to index 2 (member promo png) and index 2 to index 1 ("padorusbanner"). The
            // size stays 3, so any index from 0 to 2 is valid in both lists.
            return listOf(
                Banner(
                    "https://cdn.example/banners/bannergifmainsubscribe.gif",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/promos/padorusbanner.png",
                    "padorusbanner", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/promos/superpromo-member01.png",
                    "shop", 1
                )
            )
        }

        /**
         * Returns six promotional banners, all in group 1: the three from promoBanners() plus
         * three further gifs titled "shop". The order changes again. "padorusbanner" leads at
         * index 0, the subscribe gif moves to index 4 and the member promo png closes the list at
         * index 5.
         */
        fun promoBannersExtended(): List<Banner> {
            // Five of the six entries carry the title "shop", and only index 0 has a different
            // title. A filter on title "shop" therefore yields five banners here, while the same
            // filter on promoBanners() yields two.
            return listOf(
                Banner(
                    "https://cdn.example/bannersPoints/new/promos/padorusbanner.png",
                    "padorusbanner", 1
                ),
                Banner(
                    "https://cdn.example/banners/takeyourakimejiandbehappywithit2.gif",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/banners/bannerunlockfullpotencial.gif",
                    "shop", 1
                ),

                Banner(
                    "https://cdn.example/banners/sadgirlmore.gif",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/banners/bannergifmainsubscribe.gif",
                    "shop", 1
                ),

                Banner(
                    "https://cdn.example/bannersPoints/new/promos/superpromo-member01.png",
                    "shop", 1
                )
            )
        }

        /**
         * Returns the largest catalog, ninety-nine banners, all titled "shop". Every entry has
         * group 1 except the eighth, at index 7, whose group is 2. Filtering by group 1 yields 98
         * entries and filtering by group 2 yields exactly one. Unlike sampleImages(), group does
         * not track position here: index 0 and index 98 both have group 1.
         */
        fun shopBanners(): List<Banner> {
            // The written order follows the url folders: 8 entries from the top folder, 29 from
            // "new", 41 from "new2", 7 more from the top folder and 14 from "new3", giving 99 in
            // total. Kotlin allows the trailing comma after the last element, so a new banner can
            // be appended without editing the line above it.
            return listOf(
                Banner(
                    "https://cdn.example/bannersPoints/walk.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/pop.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/verde.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/moto1.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/mid1.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/patas1.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/painting1.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/noloserick1.png",
                    "shop",
                    2
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/aireacondicionado.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/robots.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/torretokyo.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/lluvia2.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/hologram.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/peaton.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/botella.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/turbina.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/sorber.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/arbolciudad.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/aureola.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/vista.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/zapatos.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/zapatos2.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/basos.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/rosas.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/piernascomida.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/patas2.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/relojpulseracafe.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/colmillos.png",
                    "shop", 1
                ),

                Banner(
                    "https://cdn.example/bannersPoints/new/templo.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/pistolapiernas.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/jugo.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/lluvia.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/comida.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/cafe.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/building4.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/lampara2.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new/lampara.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/agua.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/album.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/baso3.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/baso4.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/baso5.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/baso6.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/baso7.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/basogirl2.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/basosbombilla.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/basosorbete.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/basounias.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/basoyserpiente.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/blancocopayplato.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/cepillo.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/cieloycruces.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/collar.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/copaconjugo.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/copagirl.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/estanqueojas.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/expenmachine.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/floresramos.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/florychica.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/girasol.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/girldoblebaso.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/girldoblebasoexpancion.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/girlpulsera.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/girlsorbete.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/kepi.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/lataboton.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/lluviafarol.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/mar.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/nekoears.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/ojosgirlbaso.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/partitura.png",
                    "shop", 1

                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/patelbaso.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/signopaz.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/tnt.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/tortayestrellas.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/zapatillas.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/zapatospunta.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new2/tortabaso.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/cat.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/vayas.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/building1.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/nube1.png",
                    "shop",
                    1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/equidona2.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/disto1.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/building3.png",
                    "shop", 1
                ),

                Banner(
                    "https://cdn.example/bannersPoints/new3/azotea.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/zapatorejas.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/chairs.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/velador.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/manostomadas.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/theworldinagirl.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/cieloatardecer.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/biciagua.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/celular.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/compu.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/limones.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/redeyesgirl.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/kawaizapatos.png",
                    "shop", 1
                ),
                Banner(
                    "https://cdn.example/bannersPoints/new3/riflreloj.png",
                    "shop", 1
                ),
            )
        }


        /**
         * Returns ten wallpaper banners laid out like sampleImages(): group runs 0 through 9 in
         * list order, so group equals index. For example, "Train Station" sits at index 5 with
         * group 5. Titles are distinct here, but "Cityscape" has group 1 in this list and group 0
         * in sampleImages(), so one title maps to different groups across catalogs.
         */
        fun wallpapers(): List<Banner> {
            // Because the groups here are contiguous from 0, list[g] returns the wallpaper with
            // group g for any g from 0 to 9. A value of 10 or below 0 throws
            // IndexOutOfBoundsException from the List access.
            return listOf(
                Banner(
                    "https://th.wallhaven.cc//lg//kw//kwq3k6.jpg",
                    "Minimalism",
                    0
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//0w//0wdkyr.jpg",
                    "Cityscape",
                    1
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//j3//j33qmw.jpg",
                    "Sunset",
                    2
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//p2//p22wvm.jpg",
                    "Room",
                    3
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//yj//yjq1kl.jpg",
                    "Telephone Pole",
                    4
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//qd//qd5pyr.jpg",
                    "Train Station",
                    5
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//72//722k3o.jpg",
                    "Flowers",
                    6
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//d5//d5e2xo.jpg",
                    "Stars Universe",
                    7
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//k9//k9xqx7.jpg",
                    "Spaceship Planet",
                    8
                ),
                Banner(
                    "https://th.wallhaven.cc//lg//o3//o33odl.jpg",
                    "Japan",
                    9
                )
            )
        }
        fun copyrightBanner():List<Banner>{
            // As in the other catalogs, a fresh Banner is built on each call. Reassigning url on
            // the returned banner affects only that caller's object and never the next call's
            // result.
            return  listOf(
                Banner(
                    "https://cdn.example/banners/copyrightbanner.gif",
                    "copyright",
                    1
                )
            )
        }
    }
}
