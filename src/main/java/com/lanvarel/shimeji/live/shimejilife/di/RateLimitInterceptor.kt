/*
 * Retries each request while the response is not 2xx, 429 included. It sends the same request up
 * to 100 extra times with no delay, then returns the last response whether or not it succeeded.
 */
package com.lanvarel.shimeji.live.shimejilife.di

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.closeQuietly
import timber.log.Timber

class RateLimitInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response = chain.proceed(request)
        var tryCount = 0
        // Repeat the request while it is rate limited or failed, up to 100 retries
        while ((response.code == 429 || !response.isSuccessful) && tryCount < 100) {
            // Each discarded response is closed before the next attempt so its connection is
            // released.
            response.body?.closeQuietly()
            response.closeQuietly()
            response = chain.proceed(request)
            tryCount++
            Timber.d("429 $tryCount")
        }
        if (!response.isSuccessful) {
            Timber.d("ERRORRR")
        }
        return response
    }
}
