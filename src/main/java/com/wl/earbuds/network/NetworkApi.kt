/*
 * Configures the OkHttp client and the Retrofit builder that the base network class uses, and
 * exposes one lazily built ApiService. The client gets a disk cache, a persistent cookie jar, the
 * header, cache and log interceptors, and fixed timeouts. Retrofit gets a Gson converter, so
 * ApiResponse bodies are parsed from JSON.
 */
package com.wl.earbuds.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * The synchronized lazy gives one shared instance per process, created on first use.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the logger sees
     * requests after HeaderInterceptor has added platform and language.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The cache holds 10 * 1024 * 1024 = 10,485,760 bytes under the app cache directory;
        // connecting may take up to 10 s, and reads and writes up to 5 s each.
        return builder
            .cache(Cache(File(appContext.cacheDir, "cxk_cache"), 10 * 1024 * 1024))
            .cookieJar(cookieJar)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(CacheInterceptor())
            .addInterceptor(LogInterceptor())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(5L, TimeUnit.SECONDS)
            .writeTimeout(5L, TimeUnit.SECONDS)
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }

    /**
     * Cookies are held in memory by SetCookieCache and saved through SharedPreferences, so they
     * survive app restarts; the jar is built on first access.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(appContext)
        )
    }
}

/**
 * Top-level entry point, built once on first access with HOST as the Retrofit base URL.
 */
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.HOST)
}
