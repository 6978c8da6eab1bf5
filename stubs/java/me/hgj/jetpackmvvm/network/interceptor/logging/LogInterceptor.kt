// Stands in for JetpackMvvm's LogInterceptor (me.hgj.jetpackmvvm, served by no registry): logs each request and the answer's code and time.
package me.hgj.jetpackmvvm.network.interceptor.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d("JetpackMvvm", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Log.d("JetpackMvvm", "<-- ${response.code} ${request.url} ${(System.nanoTime() - start) / 1_000_000}ms")
        return response
    }
}
