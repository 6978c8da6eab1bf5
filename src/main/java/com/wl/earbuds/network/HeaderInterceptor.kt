/*
 * Tags each request bound for the app's own backend with a platform header and the user's current
 * language, and leaves requests to other hosts untouched. Form bodies get language as an extra
 * form field. Every other request gets it as a query parameter, so the server receives it either
 * way.
 */
package com.wl.earbuds.network

import com.wl.earbuds.app.settings.SettingsUtils

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = originalRequest.url.toString()
        // This is a prefix match on the full URL string, so only requests under ApiService.HOST
        // are changed and all other URLs pass through as they are.
        if (!url.startsWith(ApiService.HOST)) {
            return chain.proceed(originalRequest)
        }
        // Copies the original headers and appends platform; both branches below replace the
        // request's headers with this set.
        val headers = originalRequest.headers.newBuilder().add("platform", "ANDROID").build()
        val requestBody: RequestBody? = originalRequest.body
        // FormBody cannot be edited, so its fields are copied into a new builder before language
        // is appended; the rebuilt request is sent with post(), so form requests always go out as
        // POST.
        val newRequest = if (requestBody is FormBody) {
            // 创建一个新的FormBody.Builder
            val newBuilder = FormBody.Builder()
            // 遍历原始表单字段，并添加到新的FormBody.Builder中
            for (i in 0 until requestBody.size) {
                val name: String = requestBody.name(i)
                val value: String = requestBody.value(i)
                newBuilder.add(name, value)
            }
            // 添加新的表单字段
            newBuilder.add("language", SettingsUtils.language)
            // 获取新的FormBody
            val newFormBody: FormBody = newBuilder.build()
            // 创建新的请求
            originalRequest.newBuilder().post(newFormBody).headers(headers).build()
        } else {
            // Handles GETs and non-form bodies, which keep their body; e.g.
            // /api/index/getAgree?type=1 becomes /api/index/getAgree?type=1&language=<current
            // language>.
            val httpUrl = originalRequest.url.newBuilder()
                .addQueryParameter("language", SettingsUtils.language).build()
            originalRequest.newBuilder().url(httpUrl).headers(headers).build()
        }

        // 继续执行请求
        return chain.proceed(newRequest)
    }
}
