/*
 * Declares the Retrofit endpoints the app calls on its own backend. Every call is a suspend GET
 * that returns an ApiResponse wrapper. The relative paths resolve against HOST, which NetworkApi
 * passes in as the base URL and which HeaderInterceptor uses to pick the requests it changes.
 */
package com.wl.earbuds.network

import com.wl.earbuds.data.model.entity.ApiResponse
import com.wl.earbuds.data.model.entity.AppConfig
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.ContentResponse
import com.wl.earbuds.data.model.entity.EarbudsVersionBean

import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    companion object {
        const val REMOTE_HOST = "http://app.earbuds.example:81"
        const val TEST_HOST = "http://app.earbuds.example:81"
        /**
         * Read once when the companion is initialised; when the JVM property earbuds.host is not
         * set, REMOTE_HOST is used.
         */
        val HOST: String = System.getProperty("earbuds.host", REMOTE_HOST)
    }

    /**
     * 获取启动页图片
     */
    @GET("/app/system/startpage/listAll")
    suspend fun getWelcomePic(): ApiResponse<List<String>>

    /**
     * 获取功能开关配置
     */
    @GET("/app/system/funcswitch/getConfig")
    suspend fun getAppConfig(): ApiResponse<AppConfig>

    /**
     * 获取协议
     */
    @GET("/api/index/getAgree")
    suspend fun getProtocol(@Query("type") type: Int): ApiResponse<ContentResponse>

    @GET("/api/index/getApp")
    suspend fun getAppVersion(): ApiResponse<AppVersionResponse>

    /**
     * The model id goes out as the query parameter mark, e.g. ?mark=<modelId>, next to the
     * language parameter that HeaderInterceptor appends.
     */
    @GET("/api/index/getIot")
    suspend fun getEarbudsVersion(@Query("mark") modelId: String): ApiResponse<EarbudsVersionBean>
}
