/*
 * Shows one list row per username, with the name, a circle-cropped avatar loaded through
 * GlideProvider from a URL built from that name, and a tap that opens the user's page in a
 * browser. getView reuses recycled rows, and each row's child views are looked up once through a
 * ViewHolder kept in the view's tag.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.credits

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lanvarel.shimeji.live.shimejilife.util.GlideProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanvarel.shimeji.live.shimejilife.R

class CreditsAdapter(var context: Context, private var names: List<String>) :
    BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The first and second characters become directory segments, so "abc" gives
     * .../avatars/a/b/abc.jpg. A name shorter than two characters throws an index exception here.
     */
    private fun buildAvatarUrl(username: String): String {
        return (("http://a.deviantart.net/avatars/"
                + username[0]) + "/" + username[1]) + "/" + username + ".jpg"
    }

    override fun getCount(): Int {
        return names.size
    }

    override fun getItem(i: Int): Any {
        return names[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(i: Int, view: View?, parent: ViewGroup?): View {
        // A recycled view already carries its holder, and every new view gets one here, so the
        // cast below always finds a ViewHolder.
        val resultView: View = view ?: inflater.inflate(R.layout.credits_element, parent, false).apply {
            tag = ViewHolder(this)
        }

        val holder = resultView.tag as ViewHolder
        val name = getItem(i) as String

        holder.username.text = names[i]

        GlideProvider.with(context)
            .load(buildAvatarUrl(name))
            .circleCrop()
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
            .into(holder.avatar)

        // The listener is set again on every bind, so a recycled row opens the name it now shows
        // rather than the earlier one.
        resultView.setOnClickListener { _ ->
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://deviantart.com/$name"))
            context.startActivity(browserIntent)
        }

        return resultView
    }

    class ViewHolder(view: View) {
        val username: TextView = view.findViewById<View>(R.id.username) as TextView
        val avatar: ImageView = view.findViewById<View>(R.id.creditsImagenView) as ImageView
    }
}
