/*
 * Builds Retrofit service proxies on an OkHttp client that adds common headers, a disk cache and
 * persisted cookies. Each getService call makes a new OkHttpClient and Retrofit instance. All of
 * them share the one cache and cookie jar held by this object, so cookies and cached responses
 * carry across services. Requests pass through the header interceptor first and then the logging
 * interceptor.
 */
package com.lanterel.common_base.api

import android.annotation.SuppressLint
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.snail.antifake.jni.EmulatorDetectUtil
import com.lanterel.common_base.app.LibApplication
import com.lanterel.common_base.utils.SpUtils
import com.lanterel.common_base.utils.Utils
import com.lanterel.common_base.utils.log.Level
import com.lanterel.common_base.utils.log.LoggingInterceptor
import com.lanterel.common_base.utils.log.ZLogger
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@SuppressLint("StaticFieldLeak")
object RetrofitClient {

    /**
     * The value is in seconds and is used for the connect, read and write timeouts alike.
     */
    private const val TIME_OUT = 15
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache on disk.
     */
    private const val cacheSize = 10 * 1024 * 1024L // 10 Mib

    /**
     * The cache lives in an hp subfolder of the app cache directory, resolved when this object
     * first loads.
     */
    private val cacheDir = File(LibApplication.CONTEXT.cacheDir, "hp")

    private val cache = Cache(cacheDir, cacheSize)

    //cookie持久化
    private val cookieJar: PersistentCookieJar by lazy {
        // Lazy, so the shared-preferences persistor is built on the first client build; saved
        // cookies are reloaded from it after the app restarts.
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(LibApplication.CONTEXT))
    }

    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().run {
            connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            cache(cache)
            cookieJar(cookieJar)
            retryOnConnectionFailure(true)
            addInterceptor(addHeaderInterceptor())
            addInterceptor(log)
            build()
        }
    }

    // 添加公共请求头
    private fun addHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // header() replaces any value the caller already set under these names, and the sign
            // is computed from the original request.
            val builder: Request.Builder = request
                .newBuilder()
                .header("token", SpUtils.instance.getString("token"))
                .header("sign", Utils.getSign(request))
                .header("ua", StringBuilder().run {
                    //模拟器
                    val isEmulator = if (EmulatorDetectUtil.isEmulator(LibApplication.CONTEXT)) 1 else 0
                    // Produces a ua such as isEmulator=0&v= followed by the app version string.
                    append("isEmulator=$isEmulator")
                    //版本
                    append("&v="+ Utils.getVersion(LibApplication.CONTEXT))
                    toString()
                })
            chain.proceed(builder.build())
        }
    }

    //添加网络拦截器
    @Throws(IOException::class)
    private fun addNetInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            if (!Utils.isNetworkAvailable(LibApplication.CONTEXT)) {
                ZLogger.e("----->当前无网络")
            }
            return@Interceptor chain.proceed(request)
        }
    }

    /**
     * Created once and shared by every client built here.
     */
    private val log = LoggingInterceptor.Builder()
        .loggable(false)// 控制打印开关
        .setLevel(Level.BASIC)
        .log(5)
        .request("zLog")
        .response("zLog")
        .build()

    /**
     * Every call builds a fresh client and Retrofit instance against Api.baseUrl. Gson parses the
     * bodies, and the coroutine adapter lets interface methods return Deferred.
     */
    fun <S> getService(serviceClass: Class<S>): S = Retrofit.Builder()
        .client(getOkHttpClient())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(Api.baseUrl)
        .build()
        .create(serviceClass)
}
