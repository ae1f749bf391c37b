/*
 * Updates the banner title after the carousel settles on a new page. The positions array is filled
 * by FragmentDanbooruHome, and slot i holds the page index of the banner in group i. The first
 * slot that matches the selected page picks a fixed caption. Until that array has been filled, the
 * callback leaves the title alone.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lanvarel.shimeji.live.shimejilife.binding.DanbooruHomeBinding
import com.lanvarel.shimeji.live.shimejilife.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerPageChangeCallback(
    private val home: FragmentDanbooruHome,
    private val binding: DanbooruHomeBinding,
    private val positions: Array<Int?>,
    private val utils: Utils,
): ViewPager2.OnPageChangeCallback() {
    /**
     * se inicia el evento de seleccionar paginas
     * se notifica la posición de la nueva pagina
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The fragment fills positions in a coroutine that runs after this callback is registered,
        // so a page selected before then changes nothing; slot 0 is the only one checked as the
        // sign that the array is ready.
        if (positions[0] != null) {
            //set title
                home.lifecycleScope.launch(Dispatchers.Main) {
                    // Slots are tried in order and the first match wins; a null slot never equals
                    // position. With positions = [0, 3, ...], selecting page 3 shows "Landscape"
                    // after 600 ms. Each selection starts its own coroutine and none is cancelled,
                    // so after fast swipes the titles land in the order the pages were chosen.
                    when {
                        positions[0] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Cityscape"
                        }
                        positions[1] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Landscape"
                        }
                        positions[2] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Muted Color"
                        }
                        positions[3] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Against Wall"
                        }
                        positions[4] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "School Uniform"
                        }
                        positions[5] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "East Asian Architecture"
                        }
                        positions[6] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Night"
                        }
                        positions[7] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Railroad Tracks"
                        }
                        positions[8] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Food"
                        }
                        positions[9] == position -> {
                            delay(600)
                            binding.bannerTitleText.text = "Fireworks"
                        }
                        else -> {
                            // A page that matches no slot clears the title at once, with no delay.
                            binding.bannerTitleText.text = ""
                        }
                    }
                }
        }
    }
}
