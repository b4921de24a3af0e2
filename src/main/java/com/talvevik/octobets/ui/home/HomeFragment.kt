/*
 * Shows today's date and a list of games from HomeViewModel, and sends a button tap either to
 * another navigation destination or to the Purchase activity. onCreateView subscribes to the view
 * model's games LiveData and pushes each new list into a GamesRecycler on a vertical RecyclerView.
 * onViewCreated then fills in the date and wires the button, whose handler reads the sharedPref
 * set up in onCreateView.
 */
package com.talvevik.octobets.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.weltalix.octobets.model.Game
import com.talvevik.octobets.R
import com.talvevik.octobets.adapter.GamesRecycler
import com.talvevik.octobets.repository.Purchase
import com.talvevik.octobets.repository.SharedPref
import java.text.DateFormat
import java.util.Calendar

class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel
   private lateinit var adapter: GamesRecycler
   private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var sharedPref : SharedPref

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         // This must be set before onViewCreated wires the click handler that calls readSemiPro on
         // it.
         sharedPref = SharedPref(requireContext())

        homeViewModel =
        ViewModelProvider(this)[HomeViewModel::class.java]
        val root = inflater.inflate(R.layout.fragment_home,container,false)
        adapter  = GamesRecycler(emptyList())
        // The observer is tied to viewLifecycleOwner, so it goes away with the view. A new view
        // gets the current list at once, because LiveData replays its last value to a new
        // observer.
        homeViewModel.games.observe(viewLifecycleOwner,object :
            Observer<List<Game>> {
            override fun onChanged(list: List<Game>) {
                adapter.updateList(list)
                adapter.notifyDataSetChanged()
            }

        })
        linearLayoutManager = LinearLayoutManager(context)
        val recyclerView =root.findViewById<RecyclerView>(R.id.freeOddsRecycler)
        recyclerView.layoutManager=linearLayoutManager
        recyclerView.adapter = adapter

        return root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val today = Calendar.getInstance()
        // The date uses FULL style in the device's default locale and is computed once per view,
        // so it is not refreshed while the screen stays open.
        val sdf = DateFormat.getDateInstance(DateFormat.FULL)
        val date = sdf.format(today.time)

        view.findViewById<MaterialTextView>(R.id.todaysDate).text = date

        requireView().findViewById<MaterialButton>(R.id.gotoVIP).setOnClickListener{
            // The value is read on every tap, so a changed stored value takes effect without
            // recreating the view.
            if (sharedPref.readSemiPro()){
                NavHostFragment.findNavController(this).navigate(R.id.action_nav_home_to_nav_gallery)

            }else{
                purchaseActivity()
            }

        }
    }

    private fun purchaseActivity(){
        val intent = Intent(context , Purchase :: class.java)
        startActivity(intent)
    }
}
