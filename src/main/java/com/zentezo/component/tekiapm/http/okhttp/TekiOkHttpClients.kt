package com.zentezo.component.tekiapm.http.okhttp

import okhttp3.OkHttpClient

/**
 * Helper functions to create common Teki Http Clients.
 */
object TekiOkHttpClients {
    /**
     * @return an [OkHttpClient.Builder] configured to report Http metrics.
     */
    @JvmStatic
    fun createClientBuilder(): OkHttpClient.Builder {
        /**
         * Create an OkHttpClient with a [TekiEventListener]
         * passed in at instantiation as its event listener factory.
         */
        return OkHttpClient.Builder().apply {
            // TekiEventListener is passed as the factory itself, so every call made by the built
            // client gets its listener from it.
            eventListenerFactory(TekiEventListener)
        }
    }

    /**
     * @return an [OkHttpClient] configured to report Http metrics.
     */
    @JvmStatic
    fun createClient(): OkHttpClient {
        // Each call builds a separate client; callers wanting shared pools should build once and
        // reuse the result.
        return createClientBuilder().build()
    }
}
