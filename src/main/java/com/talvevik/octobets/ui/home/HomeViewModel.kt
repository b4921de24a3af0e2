/*
 * Keeps a live copy of the three newest documents in the Firestore "bets" collection and exposes
 * them as LiveData. The snapshot listener is registered once from init and removed in onCleared.
 * It therefore runs for as long as the view model lives, including across configuration changes of
 * the fragment.
 */
package com.talvevik.octobets.ui.home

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

class HomeViewModel : ViewModel() {
    private var gamesDocument: CollectionReference = Firebase.firestore.collection("bets")

    private val _games = MutableLiveData<List<Game>>()

    val games: LiveData<List<Game>> get() = _games

    private var registration: ListenerRegistration? = null

    init {
        getAll()
    }

    private fun getAll() {
        // Every callback reuses this one list, clearing and refilling it, so observers receive the
        // same list object each time.
        val listGames = mutableListOf<Game>()
        val listener = object : EventListener<QuerySnapshot> {
            override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
                if (e != null) {
                    // Errors are only logged, and games keeps its last value.
                    e.message?.let { Log.d("viewmodel", it) }
                } else if (snapshot != null) {
                    // Each snapshot holds the full result set
                    listGames.clear()
                    for (document in snapshot) {
                        val item = document.toObject(Game::class.java)
                        listGames.add(item)
                        Log.d("viewstuff", "the id is ${document.id}")
                    }
                    // setValue needs the main thread, and Firestore's Android listeners registered
                    // without an executor are called there.
                    _games.value = listGames
                }
            }
        }
        // Documents are sorted newest first by the milliseconds field and cut to three: values
        // 500, 900, 300 and 100 yield 900, 500, 300.
        registration = gamesDocument.orderBy("milliseconds", Query.Direction.DESCENDING).limit(3)
            .addSnapshotListener(listener)
    }

    override fun onCleared() {
        registration?.remove()
    }

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text

}
