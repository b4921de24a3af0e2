/*
 * Keeps a live copy of the historybets Firestore collection as a list of Game objects for the
 * history screen. The init block attaches a snapshot listener that rebuilds the whole list on each
 * update and publishes it through pastGames, while text holds a placeholder message. onCleared
 * detaches the listener when the view model is destroyed.
 */
package com.talvevik.octobets.ui.history

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.weltalix.octobets.model.Game

class SlideshowViewModel : ViewModel() {
    var gamesDocument: CollectionReference = Firebase.firestore.collection("historybets")

    private val _text = MutableLiveData<String>().apply {
        value = "No games currently"
    }
    private val  _pastGames = MutableLiveData<List<Game>>()
    val text: LiveData<String> = _text
    val  pastGames:LiveData<List<Game>> = _pastGames
    private var registration: ListenerRegistration? = null

     init {
         getAll()
     }

    private fun getAll(){
        // Sorting by milliseconds in descending order puts the document with the largest value
        // first.
        registration = gamesDocument.orderBy("milliseconds", Query.Direction.DESCENDING)
            .addSnapshotListener(EventListener<QuerySnapshot>{ querySnapshot: QuerySnapshot?, firebaseFirestoreException: FirebaseFirestoreException? ->
                if (firebaseFirestoreException != null){
                    // On error the message is logged and the list already published stays
                    // unchanged.
                    firebaseFirestoreException.message?.let { Log.d("viewmodel", it) }
                    return@EventListener
                }
                if (querySnapshot != null) {
                    // Each snapshot holds the full result set, so build a fresh list
                    val listGames = ArrayList<Game>()
                    for (doc in querySnapshot){
                        val game = doc.toObject(Game::class.java)
                        listGames.add(game)
                        Log.d("viewmodel","the id is ${doc.id}")
                    }
                    // Firestore delivers snapshot callbacks on the main thread by default, so
                    // value can be set directly here.
                    _pastGames.value = listGames
                }

            })
    }

    override fun onCleared() {
        registration?.remove()
    }
}
