/*
 * Inflates the app's navigation graph from XML and checks it without starting MainActivity. A bare
 * FragmentActivity supplies the context, the inflater and the fragment manager. The first test
 * checks the start destination and where the actions of the generated Directions classes lead, and
 * that the graph's argument defaults are what MainFragmentArgs reads. The second inflates the
 * drawer menu and requires every item id to name a node in the graph.
 */
package com.lanvarel.shimeji.live.shimejilife.start

import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.MainFragmentArgs
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.MainFragmentDirections
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.viewpager.SelectorDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavGraphTest {

    /**
     * Built but never created: it is used only as a Context, a MenuInflater and a FragmentManager,
     * so no lifecycle call is needed.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()

    /**
     * The provider is built by hand: the graph's "navigation" and "fragment" tags need a
     * NavGraphNavigator and a FragmentNavigator, or NavInflater cannot inflate those nodes.
     * Nothing here navigates, so no fragment transaction ever uses the container id passed.
     */
    private fun graph(): NavGraph {
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
        return NavInflater(activity, provider).inflate(R.xml.nav_graph)
    }

    @Test
    fun homeStartsAndTheCodesActionsLeadToTheirScreens() {
        val graph = graph()
        assertEquals(R.id.fragmentViewPagerSelector, graph.startDestination)
        val home = graph.findNode(R.id.fragmentViewPagerSelector)!!
        // getAction returns null when the node has no action with that id, so the !! fails the
        // test with a NullPointerException rather than a wrong destination.
        assertEquals(R.id.fragmentViewPageWallpaper, home.getAction(SelectorDirections.toWallpaperAction().actionId)!!.destinationId)
        assertEquals(R.id.packsFragment, home.getAction(SelectorDirections.toPacksAction().actionId)!!.destinationId)
        val main = graph.findNode(R.id.mainFragment)!!
        val back = MainFragmentDirections.actionMainFragmentToFragmentViewPagerSelector()
        assertEquals(R.id.fragmentViewPagerSelector, main.getAction(back.actionId)!!.destinationId)
        // the graph's defaults are what MainFragmentArgs reads as "nothing to add"
        val defaults = android.os.Bundle()
        // Each default is cast to Int, so every argument of mainFragment must have an integer
        // default or the cast throws.
        main.arguments.forEach { (name, arg) -> defaults.putInt(name, arg.defaultValue as Int) }
        assertEquals(9999, MainFragmentArgs.fromBundle(defaults).addShimejiFromListFragment)
        assertEquals(9999, MainFragmentArgs.fromBundle(defaults).addShimejiFromListOfflineFragment)
    }

    @Test
    fun everyDrawerItemOpensADestination() {
        val graph = graph()
        val menu = PopupMenu(activity, View(activity)).menu
        activity.menuInflater.inflate(R.menu.drawer_menu, menu)
        // The count pins the drawer at 10 items; the loop below then uses each item's title as the
        // failure message.
        assertEquals(10, menu.size())
        for (i in 0 until menu.size()) assertNotNull(menu.getItem(i).title.toString(), graph.findNode(menu.getItem(i).itemId))
    }
}
