/*
 * Mirrors two Firestore collections into LiveData, both sorted newest first by milliseconds. The
 * three newest documents of "vipbets" go to games, and every document of "historyvip" goes to
 * previousGames. init registers both snapshot listeners and keeps each registration in one list,
 * so onCleared can remove them together when the view model is discarded. The two listeners share
 * no state: each owns its own list and writes only its own LiveData.
 */
package com.talvevik.octobets.ui.vip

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

class VipGamesViewModel : ViewModel() {


     private var gamesDocument: CollectionReference = Firebase.firestore.collection("vipbets")
     var previousVip: CollectionReference = Firebase.firestore.collection("historyvip")

    private val _previousVipGames = MutableLiveData<List<Game>>()

    private val _vipgames = MutableLiveData<List<Game>>()

    val previousGames: LiveData<List<Game>> get() = _previousVipGames

    val games: LiveData<List<Game>> get() = _vipgames

    /**
     * Holds both listener handles, and everything added here is removed in onCleared.
     */
    private val registrations = mutableListOf<ListenerRegistration>()

    init {
        getVip()
        getPreviousVip()
    }

    private fun getPreviousVip(){
        // This list is local to this listener and reused across callbacks. It is cleared and
        // refilled for each snapshot, so previousGames observers get the same list object each
        // time.
        val listGames = mutableListOf<Game>()
        val listener = object : EventListener<QuerySnapshot> {
            override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
                if (e != null) {
                    // A failed listen is only logged, and previousGames keeps whatever it last
                    // held.
                    e.message?.let { Log.d("viewmodel", it) }
                } else if (snapshot != null) {
                    // Each snapshot holds the full result set
                    listGames.clear()
                    for (document in snapshot) {
                        val item = document.toObject(Game::class.java)
                        listGames.add(item)
                    }
                    _previousVipGames.value = listGames
                }
            }
        }

        // There is no limit here, so the whole history collection is loaded and sent again on
        // every change.
        registrations += previousVip.orderBy("milliseconds", Query.Direction.DESCENDING)
            .addSnapshotListener(listener)
    }

    private fun getVip(){
        val listGames = mutableListOf<Game>()
        val listener = object : EventListener<QuerySnapshot> {
            override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
                if (e != null) {
                    e.message?.let { Log.d("viewmodel", it) }
                } else if (snapshot != null) {
                    // Each snapshot holds the full result set
                    listGames.clear()
                    for (document in snapshot) {
                        val item = document.toObject(Game::class.java)
                        listGames.add(item)
                    }
                    _vipgames.value = listGames
                }
            }
        }

        // Applying limit(3) after the descending sort keeps the newest three: milliseconds 40, 70,
        // 10 and 90 give 90, 70, 40.
        registrations += gamesDocument.orderBy("milliseconds", Query.Direction.DESCENDING).limit(3)
            .addSnapshotListener(listener)
    }

    override fun onCleared() {
        registrations.forEach { it.remove() }
    }

    private val _text = MutableLiveData<String>().apply {
        value = "This is gallery Fragment"
    }
    val text: LiveData<String> = _text

}
