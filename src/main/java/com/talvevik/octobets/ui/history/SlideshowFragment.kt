/*
 * Shows the history screen, with a text label and a vertical list of past games, both filled from
 * SlideshowViewModel. The view model comes from a ViewModelProvider scoped to this fragment, so
 * its data survives configuration changes. Each LiveData is observed with viewLifecycleOwner, so
 * updates stop once the fragment's view is destroyed.
 */
package com.talvevik.octobets.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvevik.octobets.R
import com.talvevik.octobets.adapter.GamesRecycler

class SlideshowFragment : Fragment() {

    private lateinit var slideshowViewModel: SlideshowViewModel
    private lateinit var adapter: GamesRecycler
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        slideshowViewModel =
            ViewModelProvider(this).get(SlideshowViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_slideshow, container, false)
        val textView: TextView = root.findViewById(R.id.text_slideshow)

        slideshowViewModel.text.observe(viewLifecycleOwner, Observer {
            textView.text = it
        })

        // The adapter starts with an empty list, and each new pastGames value is handed to it,
        // with notifyDataSetChanged redrawing every row.
        adapter = GamesRecycler(emptyList())
        slideshowViewModel.pastGames.observe(viewLifecycleOwner, Observer {
            adapter.updateList(it)
            adapter.notifyDataSetChanged()
        })

        // LinearLayoutManager lays the rows out in a single vertical column by default.
        linearLayoutManager = LinearLayoutManager(context)
        val recyclerView: RecyclerView = root.findViewById(R.id.previous_recycler)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return root
    }
}
