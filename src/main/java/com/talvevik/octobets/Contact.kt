package com.talvevik.octobets

import androidx.fragment.app.Fragment

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * These keys are private to this file, so the same names elsewhere never clash.
 */
private const val ARG_PARAM2 = "param2"

/**
 * The drawer's Contact destination: a plain page of text.
 */
class Contact : Fragment(R.layout.fragment_contact)
