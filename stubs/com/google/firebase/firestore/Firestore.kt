// Stands in for Cloud Firestore: collections are read from a local JSON file,
// { "collection": { "documentId": { "field": value } } }, named by the system property
// "firestore.data" (default: the sample stubs/firestore.json).
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class FirebaseFirestore private constructor() {
    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        val instance = FirebaseFirestore()
    }
}

class FirebaseFirestoreException(message: String, cause: Throwable?) : Exception(message, cause)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class QueryDocumentSnapshot(val id: String, internal val data: JsonObject) {
    fun <T> toObject(valueType: Class<T>): T = Gson().fromJson(data, valueType)
}

class QuerySnapshot(private val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    override fun iterator() = documents.iterator()
}

open class Query internal constructor(
    private val collectionPath: String,
    private val order: Pair<String, Direction>? = null,
    private val first: Int? = null,
    private val last: Int? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    /**
     * In this stub each call replaces the previous ordering, whereas chaining orderBy in Firestore
     * adds a further sort key after the earlier ones.
     */
    fun orderBy(field: String, direction: Direction) = Query(collectionPath, field to direction, first, last)

    fun limit(limit: Long) = Query(collectionPath, order, limit.toInt(), null)

    fun limitToLast(limit: Long) = Query(collectionPath, order, null, limit.toInt())

    /**
     * Reads the file now and delivers one snapshot, or the error, on the main looper, unless the
     * registration is removed first.
     */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        check(last == null || order != null) { "limitToLast() queries require specifying at least one orderBy() clause" }
        val mainLooper = Handler(Looper.getMainLooper())
        val delivery = try {
            val path = System.getProperty("firestore.data", "stubs/firestore.json")
            val collection = JsonParser.parseString(File(path).readText()).asJsonObject
                .getAsJsonObject(collectionPath) ?: JsonObject()
            var documents = collection.entrySet().map { QueryDocumentSnapshot(it.key, it.value.asJsonObject) }
            order?.let { (field, direction) ->
                // As in Firestore, documents without the field are left out.
                val comparator = Comparator<QueryDocumentSnapshot> { a, b -> compare(a.data[field], b.data[field]) }
                documents = documents.filter { it.data.has(field) }
                    .sortedWith(if (direction == Direction.ASCENDING) comparator else comparator.reversed())
            }
            val snapshot = QuerySnapshot(first?.let { documents.take(it) } ?: last?.let { documents.takeLast(it) } ?: documents)
            Runnable { listener.onEvent(snapshot, null) }
        } catch (e: Exception) {
            val error = FirebaseFirestoreException("Could not read the data file: ${e.message}", e)
            Runnable { listener.onEvent(null, error) }
        }
        mainLooper.post(delivery)
        return ListenerRegistration { mainLooper.removeCallbacks(delivery) }
    }

    /**
     * Values that are not both numbers are compared by their JSON text in this stub, whereas
     * Firestore orders values of mixed types by a fixed type order.
     */
    private fun compare(a: JsonElement, b: JsonElement): Int = when {
        a.isJsonPrimitive && a.asJsonPrimitive.isNumber && b.isJsonPrimitive && b.asJsonPrimitive.isNumber ->
            a.asDouble.compareTo(b.asDouble)
        else -> a.toString().compareTo(b.toString())
    }
}

class CollectionReference internal constructor(collectionPath: String) : Query(collectionPath)
