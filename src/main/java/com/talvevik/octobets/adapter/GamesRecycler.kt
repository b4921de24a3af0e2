/*
 * Displays a list of Game records in a RecyclerView. Each row is inflated from the
 * games_recyclerview layout and filled by the view holder's bind from one Game. The list lives in
 * a single property that updateList replaces as a whole and then follows with a full refresh, so
 * the item count and bound positions read the current list.
 */
package com.talvevik.octobets.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.weltalix.octobets.model.Game
import com.talvevik.octobets.R

class GamesRecycler (private var gamesList: List<Game>):RecyclerView.Adapter<GamesRecycler.GamesRecyclerViewHolder>() {
    fun updateList(newList: List<Game>) {
        gamesList=newList
        // notifyDataSetChanged makes the RecyclerView rebind every visible row against the new
        // list; without it, rows would keep old data and positions could point past the end of a
        // shorter list.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamesRecyclerViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; the
        // parent is still passed so the layout's params resolve against it.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.games_recyclerview, parent, false)
        return GamesRecyclerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GamesRecyclerViewHolder, position: Int) {
        holder.bind(gamesList[position])
    }

    override fun getItemCount(): Int {
        return gamesList.size
    }

    inner class GamesRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each branch sets the visibility of both images, because a recycled row may still carry
         * the visibility left by the game it showed before.
         */
        fun bind(game: Game) {
            // Stature 1 shows only the won image, 2 only the lost one, and any other value neither.
            if (game.stature == 1) {
                Log.d("adapterlog","stature is  ${game.stature}")
                itemView.findViewById<ImageView>(R.id.wonImage).visibility =View.VISIBLE
                itemView.findViewById<ImageView>(R.id.lostImage).visibility =View.GONE}
            else if (game.stature == 2) {
                Log.d("adapterlog","stature is  ${game.stature}")
                itemView.findViewById<ImageView>(R.id.wonImage).visibility =View.GONE
                itemView.findViewById<ImageView>(R.id.lostImage).visibility =View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.wonImage).visibility =View.GONE
                itemView.findViewById<ImageView>(R.id.lostImage).visibility =View.GONE
            }
            itemView.findViewById<MaterialTextView>(R.id.league).text = game.leagueName
            itemView.findViewById<MaterialTextView>(R.id.startTime).text = "Start Time:  ${game.gameTime}"
            itemView.findViewById<MaterialTextView>(R.id.teamNames).text = game.game
            itemView.findViewById<MaterialTextView>(R.id.oddType).text = "Pick: ${game.type}"
            itemView.findViewById<MaterialTextView>(R.id.oddsTotal).text = "Odds: ${game.odd}"
            itemView.findViewById<MaterialTextView>(R.id.status).text = game.status
            itemView.findViewById<MaterialTextView>(R.id.startDate).text = game.gameDate
        }
    }
}
