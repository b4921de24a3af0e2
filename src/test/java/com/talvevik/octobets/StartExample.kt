/*
 * A walkthrough rather than a check: it builds Splash, sleeps, idles the main looper, then builds
 * whichever activity Splash asked to start, using that same intent. It prints every shown,
 * non-empty text in that screen's view tree. The qualifiers fix the screen at 411 by 891 dp.
 */
package com.talvevik.octobets

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvevik.octobets.ui.Splash
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start (README): launches Splash as Android does, lets its second pass, opens the activity
 * that it started and prints the texts on that screen, a phone's size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartExample {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Splash finished: ${splash.isFinishing}; now showing ${screen.javaClass.simpleName}:")
        print(screen.window.decorView)
    }

    private fun print(view: View) {
        // isShown is false once any ancestor is hidden, so a hidden view's whole subtree is
        // skipped; the depth-first walk prints texts in child order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
