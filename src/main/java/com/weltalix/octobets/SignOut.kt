package com.weltalix.octobets

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Each file keeps its own private copy of these keys, so the same names never clash across files.
 */
private const val ARG_PARAM2 = "param2"
