/*
 * Reads categories.json from assets on the IO dispatcher and parses it with Moshi into Category
 * objects. The list is kept in memory, and later calls return that list. A Mutex serialises
 * callers, so two first calls do not both read the file.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.repository

import android.content.Context
import com.ixlefen.craze.challenge.funfest.filters.data.model.Category
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The challenge categories and their videos (each with its emoji filter), read once from the
 * data file shipped in the app's assets.
 */
class CategoryRepository(private val context: Context) {
    private val lock = Mutex()
    private var categories: List<Category>? = null

    suspend fun getCategories(): List<Category> = lock.withLock {
        // The read happens inside the lock, so a second caller waits and then gets the cached
        // list. If read throws, nothing is cached and the next call tries again.
        categories ?: withContext(Dispatchers.IO) { read() }.also { categories = it }
    }

    private fun read(): List<Category> {
        val json = context.assets.open(FILE).bufferedReader().use { it.readText() }
        val type = Types.newParameterizedType(List::class.java, Category::class.java)
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // A JSON null gives an empty list, which is cached like any other. Malformed JSON throws
        // from fromJson.
        return moshi.adapter<List<Category>>(type).fromJson(json).orEmpty()
    }

    companion object {
        const val FILE = "categories.json"
    }
}
