/*
 * Gson model of the pack list response: a top-level packs array whose entries carry a pack's
 * metadata and its gif entries. Defaults let any JSON key be absent, leaving null or 0. All three
 * classes are Serializable, which lets the adapter put a whole pack, gif list included, into a
 * Bundle.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PackData(

        @SerializedName("packs")
        val packs: List<Packs>? = null
) : Serializable
{

        data class Packs(

                @SerializedName("id")
                val id: Int = 0,
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("sku")
                val sku: String? = null,
                @SerializedName("targetaudience")
                val targetaudience: String? = null,
                @SerializedName("icon")
                val icon: String? = null,
                @SerializedName("partialnude")
                val partialnude: String? = null,
                @SerializedName("price")
                val price: Int = 0,
                @SerializedName("shortdescription")
                val shortdescription: String? = null,
                @SerializedName("description")
                val description: String? = null,
                @SerializedName("youtubevideo")
                val youtubevideo: String? = null,
                @SerializedName("promobanner")
                val promobanner: String? = null,
                @SerializedName("createdAt")
                val createdAt: String? = null,
                @SerializedName("updatedAt")
                val updatedAt: String? = null,
                @SerializedName("shimejigif")
                val shimejigif: ArrayList<PackGif>? = null
        ): Serializable

        // PackGif is not a data class, so its equality is by identity. deletedAt and updatedAt are
        // plain constructor parameters, not properties, so no value for them is kept.
        class PackGif(

                @SerializedName("id")
                val gifId: Int? = null,

                deletedAt: String? = null,

                @SerializedName("shimejiGif")
                val gifUrl: String? = null,
                @SerializedName("thumb")
                val thumbUrl: String? = null,
                @SerializedName("name")
                val name: String? = null,
                @SerializedName("nick")
                val nick: String? = null,
                updatedAt: String? = null,
                @SerializedName("category")
                val category: String? = null

        ): Serializable

}
