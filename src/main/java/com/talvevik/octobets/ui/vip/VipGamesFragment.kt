/*
 * Shows two game lists from VipGamesViewModel, current and past, along with today's date and a
 * button leading to another navigation destination. onCreateView inflates the layout through view
 * binding, observes both LiveData streams and feeds each into its own GamesRecycler and
 * LinearLayoutManager. When sharedPref.readSemiPro() is false at creation time, the current list
 * is hidden and goToPremium is shown in its place; the past list is always attached. onViewCreated
 * wires goToPremium and fills in the date, relying on the binding created in onCreateView.
 */
package com.talvevik.octobets.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.talvevik.octobets.R
import com.talvevik.octobets.adapter.GamesRecycler
import com.talvevik.octobets.databinding.FragmentGalleryBinding
import com.talvevik.octobets.repository.SharedPref
import java.text.DateFormat
import java.util.Calendar

class VipGamesFragment : Fragment() {

    private lateinit var vipGamesViewModel: VipGamesViewModel

    private lateinit var binding: FragmentGalleryBinding
   private lateinit var adapter: GamesRecycler
   private lateinit var previous_adapter: GamesRecycler
    private lateinit var  sharedPref: SharedPref
   private lateinit var linearLayoutManager: LinearLayoutManager

   private lateinit var plinearLayoutManager: LinearLayoutManager

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGalleryBinding.inflate(inflater, container, false)

            vipGamesViewModel =ViewModelProvider(this)[VipGamesViewModel::class.java]

        val root: View = binding.root


        val snack = Snackbar.make(binding.coordinatortag, "Please Subscribe to Vip",Snackbar.LENGTH_INDEFINITE)
        snack.setAction("Purchase Vip", object : View.OnClickListener {
            override fun onClick(v: View?) {
                NavHostFragment.findNavController(this@VipGamesFragment).navigate(R.id.action_nav_gallery_to_nav_vip)
            }
        })
        adapter  = GamesRecycler(emptyList())

        previous_adapter = GamesRecycler(emptyList())

        // These observers are bound to viewLifecycleOwner, so they stop with the view. Both
        // adapters start empty and are filled when the first snapshot arrives.
        vipGamesViewModel.games.observe(viewLifecycleOwner) {
            adapter.updateList(it)
            adapter.notifyDataSetChanged()
        }
        vipGamesViewModel.previousGames.observe(viewLifecycleOwner) {
            previous_adapter.updateList(it)
            previous_adapter.notifyDataSetChanged()
        }
        linearLayoutManager = LinearLayoutManager(context)
        // Each RecyclerView needs its own layout manager, because one instance cannot be attached
        // to two RecyclerViews at once.
        plinearLayoutManager = LinearLayoutManager(context)

            val recyclerView = binding.vipOddsRecycler
            sharedPref = SharedPref(requireContext())

            // The flag is read only once here, so if it changes, the list's visibility updates
            // only when the view is created again.
            if (!sharedPref.readSemiPro()) {
                recyclerView.visibility = View.GONE
                binding.goToPremium.visibility = View.VISIBLE
            }
            recyclerView.layoutManager=linearLayoutManager
            recyclerView.adapter = adapter

        val precyclerView = binding.pastvipOddsRecycler
        precyclerView.layoutManager=plinearLayoutManager
        binding.pastvipOddsRecycler.adapter = previous_adapter
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.goToPremium.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_nav_gallery_to_nav_vip)
        }
        val today = Calendar.getInstance()
        val sdf = DateFormat.getDateInstance(DateFormat.FULL)
        val date = sdf.format(today.time)
        binding.todaysDate1.text = date
    }
}
