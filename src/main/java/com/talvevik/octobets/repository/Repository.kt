/*
 * Keeps two live lists of Game records fed from the Firestore collections bets and vipbets. On
 * first access to the object, init attaches one snapshot listener per collection. Each listener
 * rebuilds its list from every snapshot and sets it on a private MutableLiveData, which callers
 * see only through the read-only games and vipgames properties. Both queries sort by milliseconds
 * ascending and keep only the last three documents, so each list holds at most the three highest
 * milliseconds values, smallest first.
 */
package com.talvevik.octobets.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.weltalix.octobets.model.Game

object Repository {
var gamesDocument = Firebase.firestore.collection("bets")
    var vipDocument = Firebase.firestore.collection("vipbets")

    private val _games= MutableLiveData<List<Game>>()
    private val _vipgames= MutableLiveData<List<Game>>()

    init{
        getAll()
        getVip()
        Log.d("repoinit","data is ${games.value?.size} ")
    }

    val games: LiveData<List<Game>>
        get() = _games

    val vipgames: LiveData<List<Game>>
        get() = _vipgames

    fun getVip(){
        val listGames=ArrayList<Game>()
        // Each call registers a new listener that stays attached and fires on each change to the
        // matching documents, reusing the same listGames across those events.
        vipDocument.orderBy("milliseconds", Query.Direction.ASCENDING).limitToLast(3).addSnapshotListener(object :EventListener<QuerySnapshot>{
            override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                // On a query error, only the message is logged and the current LiveData value is
                // left unchanged.
                if (error!=null)
                {error.message?.let { Log.d("viewmodel",it) }
                    return}
                if (value!=null ){
                    listGames.clear()
                    for (doc in value){
                        listGames.add(doc.toObject(Game::class.java))
                        Log.d("viewmodel","the id is ${doc.id}")
                    }
                    _vipgames.value=listGames
                    Log.d("repotype","new data is ${listGames.lastOrNull()}")
                    Log.d("repo","the size of global list is $listGames")
                }
            }
        })
    }

    fun getAll(){
        val listGames=ArrayList<Game>()
        gamesDocument.orderBy("milliseconds", Query.Direction.ASCENDING).limitToLast(3).addSnapshotListener(object :EventListener<QuerySnapshot>{
            override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                if (error!=null)
                {error.message?.let { Log.d("viewmodel",it) }
                    return}
                if (value!=null ){
                    listGames.clear()
                    for (doc in value){
                        listGames.add(doc.toObject(Game::class.java))
                        Log.d("viewmodel","the id is ${doc.id}")
                    }
                    _games.value=listGames
                    Log.d("repo","the size of global list is ${listGames.size}")
                }
            }
        })
    }
}
