/*
 * Holds one game's tip. Every field has a default, so Game() needs no arguments, and only stature
 * can be changed.
 */
package com.weltalix.octobets.model

data class Game(
    val gameDate: String = "",
    val gameTime: String = "",
    val leagueName: String = "",
    val game: String = "",
    val status: String = "",
    val pick: String= "",
    val type: String = "",
    val odd: Double = (-1.0),
    val isVip: Boolean = false,
    val milliseconds: Long = 0L,
    var stature: Int = 0

)
