/*
 * Creates the sports feed's Retrofit service, decoding JSON with Gson over an OkHttp client whose
 * responses are cached on disk.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.misc

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the sports feed's API: games parsed from JSON, responses kept in an HTTP cache. */
object SportsRetrofit {
    /**
     * 1024 × 1024 = 1,048,576 bytes, so the cache holds at most 1 MiB.
     */
    private const val CACHE_BYTES = 1024L * 1024

    fun getNetwork(context: Context, baseUrl: String): SportsService.Network {
        // Each call builds a new client, and each client's cache uses the same "sports" folder in
        // the app's cache directory.
        val client = OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "sports"), CACHE_BYTES)).build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SportsService.Network::class.java)
    }
}
