package com.talvevik.octobets

import com.talvevik.octobets.databinding.FragmentPrivacyPolicyBinding

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * This is a top-level lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
private lateinit var binding: FragmentPrivacyPolicyBinding
