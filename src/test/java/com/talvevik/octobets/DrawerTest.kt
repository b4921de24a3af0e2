/*
 * Robolectric test that fully starts Main2Activity, opens the navigation drawer through the up
 * button, then picks each drawer item in turn. After each pick it checks that the nav controller's
 * destination and the action bar title follow. The VIP item is expected to start Purchase as a
 * separate activity instead of navigating.
 */
package com.talvevik.octobets

import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import com.google.android.material.navigation.NavigationView
import com.talvevik.octobets.repository.Purchase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @Test
    fun drawerItemsShowTheirDestinations() {
        val activity = Robolectric.buildActivity(Main2Activity::class.java).setup().get()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals("Home", activity.supportActionBar!!.title.toString())

        assertTrue(activity.onSupportNavigateUp())
        // Runs the main looper's tasks that fall due within the next second, letting the drawer's
        // open request proceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.computeScroll() // Robolectric draws no frames: this settles the drawer's slide.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        for ((id, title) in listOf(R.id.nav_gallery to "VIP tips", R.id.nav_slideshow to "History",
                R.id.nav_contact to "Contact", R.id.nav_home to "Home")) {
            // Goes through the menu item's selection path as a tap would; the idle lets the
            // resulting navigation finish before the destination is read.
            menu.performIdentifierAction(id, 0)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(id, navController.currentDestination!!.id)
            assertEquals(title, activity.supportActionBar!!.title.toString())
        }
        menu.performIdentifierAction(R.id.nav_vip, 0)
        // The shadow only records the intent passed to startActivity, so no Purchase activity is
        // actually created.
        assertEquals(Purchase::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
