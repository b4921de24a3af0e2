/*
 * Robolectric tests of the tip screens, fed by the Firestore stub. Each test writes JSON to a
 * temporary file, points the firestore.data property at it, starts Main2Activity and optionally
 * navigates, then reads each shown row's team text. Every document has a milliseconds field, which
 * decides the expected orders. The h2000dp screen makes the lists tall enough that rows(), which
 * sees only attached children, can read every row.
 */
package com.talvevik.octobets

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.talvevik.octobets.adapter.GamesRecycler
import com.talvevik.octobets.repository.Purchase
import com.talvevik.octobets.repository.Repository
import com.talvevik.octobets.repository.SharedPref
import com.weltalix.octobets.model.Game
import java.text.DateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TipScreensTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * By milliseconds, bets run a=1, c=2, d=3, b=4 and vipbets v1..v4 run 1..4, so the newest
     * three are b, d, c and v4, v3, v2; history stature 1 and 2 drive the won and lost images.
     */
    private val data = """{
        "bets": {"a": {"game": "a", "milliseconds": 1}, "b": {"game": "b", "milliseconds": 4},
                 "c": {"game": "c", "milliseconds": 2}, "d": {"game": "d", "milliseconds": 3}},
        "vipbets": {"v1": {"game": "v1", "milliseconds": 1}, "v2": {"game": "v2", "milliseconds": 2},
                    "v3": {"game": "v3", "milliseconds": 3}, "v4": {"game": "v4", "milliseconds": 4}},
        "historyvip": {"h1": {"game": "h1", "milliseconds": 1}, "h2": {"game": "h2", "milliseconds": 2}},
        "historybets": {"won": {"game": "won", "milliseconds": 1, "stature": 1},
                        "lost": {"game": "lost", "milliseconds": 2, "stature": 2}}}"""

    private lateinit var activity: Main2Activity

    @After
    fun clearData() {
        // Cleared after each test, so later tests fall back to the stub's default file unless they
        // set their own.
        System.clearProperty("firestore.data")
    }

    private fun start(json: String = data, destination: Int = R.id.nav_home) {
        // Set before the activity is built, because the stub reads the path each time a listener
        // is added.
        System.setProperty("firestore.data", folder.newFile().apply { writeText(json) }.path)
        activity = Robolectric.buildActivity(Main2Activity::class.java).setup().get()
        // nav_home is the screen the activity already shows, so navigation happens only for other
        // destinations.
        if (destination != R.id.nav_home) Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun paid() = SharedPref(RuntimeEnvironment.getApplication()).setSemiProUser(true)

    private fun view(id: Int): View = activity.findViewById(id)

    /**
     * Reads the teamNames text of each child the recycler currently has attached, in child order;
     * rows not laid out would be missed.
     */
    private fun rows(id: Int): List<String> = (view(id) as RecyclerView).run {
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.teamNames).text.toString() }
    }

    /**
     * The safe calls give null when no activity was started.
     */
    private fun started() = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun homeShowsTodayAndTheNewestThreeTips() {
        start()
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(Date()), (view(R.id.todaysDate) as TextView).text)
        // Newest first: b (4), d (3), c (2); a (1) is left out.
        assertEquals(listOf("b", "d", "c"), rows(R.id.freeOddsRecycler))
    }

    @Test
    fun repositoryHoldsTheNewestThreeOfBetsAndOfVipBets() {
        System.setProperty("firestore.data", folder.newFile().apply { writeText(data) }.path)
        // Reading Repository.games here is what the test relies on to start its query; the idle
        // then delivers the snapshot the stub posted to the main looper.
        Repository.games
        idle()
        // The repository keeps ascending order of the three largest values, 2, 3, 4, and the
        // screens show them reversed.
        assertEquals(listOf("c", "d", "b"), Repository.games.value!!.map { it.game })
        assertEquals(listOf("v2", "v3", "v4"), Repository.vipgames.value!!.map { it.game })
    }

    @Test
    fun homeVipButtonOpensPurchaseUnpaidAndVipTipsPaid() {
        start()
        view(R.id.gotoVIP).performClick()
        assertEquals(Purchase::class.java.name, started())
        // Writes the flag directly, so the second click reads it without restarting the activity.
        paid()
        view(R.id.gotoVIP).performClick()
        idle()
        assertEquals(R.id.nav_gallery, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun vipScreenHidesVipTipsUnpaidAndOffersPurchase() {
        start(destination = R.id.nav_gallery)
        // Unpaid, the VIP list is hidden, while past VIP tips still show newest first: h2 (2)
        // before h1 (1).
        assertEquals(View.GONE, view(R.id.vipOddsRecycler).visibility)
        assertEquals(listOf("h2", "h1"), rows(R.id.pastvipOddsRecycler))
        view(R.id.goToPremium).performClick()
        assertEquals(Purchase::class.java.name, started())
    }

    @Test
    fun vipScreenShowsVipTipsPaid() {
        paid()
        start(destination = R.id.nav_gallery)
        // Paid, the premium button is gone and the VIP list shows v4, v3, v2, newest first.
        assertEquals(View.GONE, view(R.id.goToPremium).visibility)
        assertEquals(listOf("v4", "v3", "v2"), rows(R.id.vipOddsRecycler))
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(Date()), (view(R.id.todaysDate1) as TextView).text)
    }

    @Test
    fun historyShowsPastTipsWithWonAndLostImages() {
        start(destination = R.id.nav_slideshow)
        assertEquals("No games currently", (view(R.id.text_slideshow) as TextView).text)
        assertEquals(listOf("lost", "won"), rows(R.id.previous_recycler))
        val recycler = view(R.id.previous_recycler) as RecyclerView
        // Visibility of the won image and then the lost image for each row: row 0 is "lost"
        // (stature 2) and shows only lostImage; row 1 is "won" (stature 1) and shows only
        // wonImage.
        val images = (0..1).map { row -> listOf(R.id.wonImage, R.id.lostImage).map { recycler.getChildAt(row).findViewById<View>(it).visibility } }
        assertEquals(listOf(listOf(View.GONE, View.VISIBLE), listOf(View.VISIBLE, View.GONE)), images)
    }

    @Test
    fun rowRecycledForAPendingGameShowsNoResult() {
        // Binds a game with stature 1, then rebinds the same holder to a Game built with defaults.
        // The won image shown by the first bind must be hidden again.
        val adapter = GamesRecycler(listOf(Game(stature = 1)))
        // The FrameLayout serves only as the parent for inflating the row.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.updateList(listOf(Game()))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.wonImage).visibility)
    }

    @Test
    fun unreadableDataLeavesTheListsEmpty() {
        // "not json" makes the stub deliver an error instead of a snapshot; the lists are expected
        // to stay empty.
        start("not json", R.id.nav_gallery)
        assertEquals(emptyList<String>(), rows(R.id.pastvipOddsRecycler))
        // Going back returns to home, so the free list is checked under the same unreadable data.
        activity.onBackPressed()
        idle()
        assertEquals(emptyList<String>(), rows(R.id.freeOddsRecycler))
    }
}
