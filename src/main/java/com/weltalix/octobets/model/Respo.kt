/*
 * Gson fills title and isPaid from the JSON keys Title and IsPaid.
 */
package com.weltalix.octobets.model

import com.google.gson.annotations.SerializedName

data class Respo (
    @SerializedName("Title")
    val title: String,

    @SerializedName("IsPaid")
    val isPaid: Boolean
)
