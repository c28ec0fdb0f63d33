package com.belravel.common.android.network

import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.common.android.xml.NodeFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A GET through ConnectionFactory from a coroutine: the feed is fetched on the IO dispatcher and
 * handed to the data class's Node constructor. A failed request or feed gives null.
 */
class CoroutineNetworkingManager private constructor(
    private val url: String,
    private val defaultParameters: Boolean,
    private val geoParameters: Boolean,
    private val parameters: Map<String, String?>?
) {

    class Builder(private val url: String) {
        private var defaultParameters = false
        private var geoParameters = false
        private var parameters: Map<String, String?>? = null

        fun setDefaultParamaters(use: Boolean) = apply { defaultParameters = use }

        fun setGeoParamaters(use: Boolean) = apply { geoParameters = use }

        fun setParameters(parameters: Map<String, String?>) = apply { this.parameters = parameters }

        fun build() = CoroutineNetworkingManager(url, defaultParameters, geoParameters, parameters)
    }

    // Declared as T, not T?, because callers return it as their own non-null type (the
    // transactions repository); null still comes back on a failure, and the screens check for it.
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> fetchDataFromUrl(dataClass: Class<T>): T = withContext(Dispatchers.IO) {
        val connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null,
            parameters, defaultParameters, true, geoParameters)
        if (!connection.successfulResponse()) return@withContext null as T
        val node = NodeFactory.nodeFromBytes(connection.data) ?: return@withContext null as T
        try {
            dataClass.getConstructor(Node::class.java).newInstance(node)
        } catch (e: Exception) {
            DLog.e("Unable to read ${dataClass.simpleName} from $url", e)
            null as T
        }
    }
}
