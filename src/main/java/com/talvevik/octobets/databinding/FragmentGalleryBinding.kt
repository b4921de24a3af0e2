/*
 * Inflates fragment_gallery without attaching it, adds the root to the parent only when
 * attachToParent is set, and looks up the date text, both recycler lists and the premium button
 * once by id. Each lookup goes through Kotlin's non-null check, so a missing id makes construction
 * throw rather than leave a null property.
 */
package com.talvevik.octobets.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.talvevik.octobets.R

/**
 * Written by hand as view binding would generate it for fragment_gallery.
 */
class FragmentGalleryBinding private constructor(val root: CoordinatorLayout) {
    val coordinatortag: CoordinatorLayout = root
    val todaysDate1: MaterialTextView = root.findViewById(R.id.todaysDate1)
    val vipOddsRecycler: RecyclerView = root.findViewById(R.id.vipOddsRecycler)
    val goToPremium: MaterialButton = root.findViewById(R.id.goToPremium)
    val pastvipOddsRecycler: RecyclerView = root.findViewById(R.id.pastvipOddsRecycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGalleryBinding {
            // With attachToRoot false, inflate returns the layout's own root rather than the
            // parent, so the cast below holds; the parent, when given, still supplies the layout
            // params.
            val root: View = inflater.inflate(R.layout.fragment_gallery, parent, false)
            // A null parent with attachToParent set is skipped silently by the safe call.
            if (attachToParent) parent?.addView(root)
            return FragmentGalleryBinding(root as CoordinatorLayout)
        }
    }
}
