/*
 * Inflates fragment_privacy_policy, whose root must be a FrameLayout or the cast throws, and
 * exposes only that root. With attachToParent set it adds the root to the parent itself; a null
 * parent adds nothing.
 */
package com.talvevik.octobets.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talvevik.octobets.R

/**
 * Written by hand as view binding would generate it for fragment_privacy_policy.
 */
class FragmentPrivacyPolicyBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPrivacyPolicyBinding {
            val root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            return FragmentPrivacyPolicyBinding(root)
        }
    }
}
