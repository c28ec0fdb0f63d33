package com.belravel.common.android.network

import android.content.Context
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.NodeFactory
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Holds the app's one OkHttpClient, with a disk cache. With the offline cache on, a GET that
 * cannot reach the server is answered from the cache, if a copy no older than the offline
 * config's MaxStale (seconds; a week without it) is there.
 */
class OkConnectionFactory {

    companion object {
        private const val CACHE_SIZE = 20L * 1024 * 1024
        private const val DEFAULT_MAX_STALE_SECONDS = 7 * 24 * 60 * 60

        private var client: OkHttpClient? = null
        @Volatile
        private var maxStaleSeconds = DEFAULT_MAX_STALE_SECONDS

        /**
         * Builds the client. With offlineCacheEnabled, the offline config at offlineConfigUrl is
         * read in the background to set how stale an offline answer may be.
         */
        @JvmStatic
        fun init(context: Context, offlineConfigUrl: String, offlineCacheEnabled: Boolean) {
            val builder = OkHttpClient.Builder()
                .cache(Cache(File(context.cacheDir, "okhttp"), CACHE_SIZE))
            if (offlineCacheEnabled) builder.addInterceptor(offlineInterceptor)
            val built = builder.build()
            synchronized(this) { client = built }
            if (offlineCacheEnabled) {
                Thread { loadOfflineConfig(built, offlineConfigUrl) }.start()
            }
        }

        @JvmStatic
        fun getCachedClient(): OkHttpClient = synchronized(this) {
            client ?: OkHttpClient().also { client = it }
        }

        private val offlineInterceptor = Interceptor { chain ->
            val request = chain.request()
            try {
                chain.proceed(request)
            } catch (e: IOException) {
                if (request.method != "GET" || request.cacheControl.noStore) throw e
                val cached = chain.proceed(request.newBuilder()
                    .cacheControl(CacheControl.Builder().onlyIfCached()
                        .maxStale(maxStaleSeconds, TimeUnit.SECONDS).build())
                    .build())
                if (!cached.isSuccessful) {
                    cached.close()
                    throw e
                }
                cached
            }
        }

        private fun loadOfflineConfig(client: OkHttpClient, url: String) {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) return
                    val config = NodeFactory.nodeFromBytes(response.body?.bytes()) ?: return
                    maxStaleSeconds = config.getIntChildWithName("MaxStale", DEFAULT_MAX_STALE_SECONDS)
                }
            } catch (e: Exception) {
                DLog.e("Unable to load the offline config", e)
            }
        }
    }
}
