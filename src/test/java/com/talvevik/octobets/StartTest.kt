/*
 * Robolectric tests of the Splash start. Online, nothing is started until the wait passes; then
 * Main2Activity is started, Splash finishes and the semi-pro flag stays false. With no active
 * network, the offline toast shows at once, and after the wait Splash finishes without starting
 * anything.
 */
package com.talvevik.octobets

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.talvevik.octobets.repository.SharedPref
import com.talvevik.octobets.ui.Splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Sleeps 2500 ms, then runs what is due on the main looper; both tests rely on this to get
     * past Splash's wait.
     */
    private fun waitOneSecond() {
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onlineOpensTheTipsAndStaysUnpaid() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Checked before waiting, so the test shows that the start is delayed rather than
        // immediate.
        assertNull(shadowOf(splash).nextStartedActivity)
        waitOneSecond()
        assertEquals(Main2Activity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertFalse(SharedPref(splash).readSemiPro())
    }

    @Test
    fun offlineShowsTheToastAndCloses() {
        val context = RuntimeEnvironment.getApplication()
        // Must run before Splash is built: it makes activeNetworkInfo null, so
        // NetworkUtils.isConnected returns false.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Read right after setup, before any wait, so the toast must be shown during creation.
        assertEquals("Something is wrong with your internet Please try again", ShadowToast.getTextOfLatestToast())
        waitOneSecond()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
