/*
 * A Hilt module in the singleton component that wires the app's HTTP stack. One OkHttpClient
 * carries a connectivity check, a bearer-token interceptor, a retry interceptor and a logging
 * interceptor. One Retrofit built on that client decodes JSON with Gson, each API interface is
 * created from that Retrofit, and repositories are built by hand from those services and
 * NetworkMonitor. Because the client, Retrofit, services and repositories are scoped @Singleton,
 * every consumer shares the same instances for the life of the app.
 */
package com.cyrevik.tapwater.manager.kt.network

import android.content.Context
import com.cyrevik.tapwater.manager.BuildConfig
import com.cyrevik.tapwater.manager.kt.network.api.AuthService
import com.cyrevik.tapwater.manager.kt.network.api.AutoBillingService
import com.cyrevik.tapwater.manager.kt.network.api.MerchantApplyService
import com.cyrevik.tapwater.manager.kt.network.api.MerchantService
import com.cyrevik.tapwater.manager.kt.network.api.MerchantShareService
import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService
import com.cyrevik.tapwater.manager.kt.network.api.SysUserMessageService
import com.cyrevik.tapwater.manager.kt.network.repository.AuthRepository
import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository
import com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantRepository
import com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository
import com.cyrevik.tapwater.manager.kt.network.repository.SysUserMessageRepository
import com.cyrevik.tapwater.manager.util.HttpClientUtils
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 网络层：OkHttpClient、Retrofit、各接口服务与仓库
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Used separately for the connect, read and write timeouts. Each is its own limit rather than
     * a total, so one call can run well past 30 seconds as long as no single phase or wait stalls
     * that long.
     */
    private const val TIMEOUT_SECONDS = 30L

    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // With NONE, as in release builds, the interceptor stays in the chain but logs
            // nothing.
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        networkMonitor: NetworkMonitor
    ): OkHttpClient {
        // Application interceptors see the outgoing request in the order they are added: the
        // offline check, then the auth header, then RetryInterceptor, with logging innermost. So
        // the logged request shows the headers the auth interceptor added, and the auth
        // interceptor's 401 check sees whatever RetryInterceptor finally returns.
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            // Offline requests fail at once instead of waiting for the connect timeout and retries.
            .addInterceptor { chain ->
                if (!networkMonitor.isOnline()) throw IOException("No internet connection")
                // The check runs once per call, before any other interceptor. A connection lost
                // after this point fails through the usual OkHttp errors instead.
                chain.proceed(chain.request())
            }
            .addInterceptor(authInterceptor)
            .addInterceptor(RetryInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Date fields are parsed and written with this pattern in the device's default time zone.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        return Retrofit.Builder()
            .baseUrl(HttpClientUtils.getApiHost() + BuildConfig.API_NAME + "/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideAuthService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)

    @Provides
    @Singleton
    fun provideAutoBillingService(retrofit: Retrofit): AutoBillingService =
        retrofit.create(AutoBillingService::class.java)

    @Provides
    @Singleton
    fun provideMerchantApplyService(retrofit: Retrofit): MerchantApplyService =
        retrofit.create(MerchantApplyService::class.java)

    @Provides
    @Singleton
    fun provideMerchantService(retrofit: Retrofit): MerchantService = retrofit.create(MerchantService::class.java)

    @Provides
    @Singleton
    fun provideMerchantShareService(retrofit: Retrofit): MerchantShareService =
        retrofit.create(MerchantShareService::class.java)

    @Provides
    @Singleton
    fun provideSysFileRecordService(retrofit: Retrofit): SysFileRecordService =
        retrofit.create(SysFileRecordService::class.java)

    @Provides
    @Singleton
    fun provideSysUserMessageService(retrofit: Retrofit): SysUserMessageService =
        retrofit.create(SysUserMessageService::class.java)

    @Provides
    @Singleton
    fun provideAuthRepository(
        authService: AuthService,
        tokenManager: TokenManager,
        networkMonitor: NetworkMonitor
    ): AuthRepository = AuthRepository(authService, tokenManager, networkMonitor)

    @Provides
    @Singleton
    fun provideAutoBillingRepository(
        service: AutoBillingService,
        networkMonitor: NetworkMonitor
    ): AutoBillingRepository = AutoBillingRepository(service, networkMonitor)

    @Provides
    @Singleton
    fun provideMerchantRepository(
        service: MerchantService,
        networkMonitor: NetworkMonitor
    ): MerchantRepository = MerchantRepository(service, networkMonitor)

    /**
     * Receives the same OkHttpClient instance, so any request it sends on that client passes
     * through the same offline, auth, retry and logging interceptors and uses the same timeouts.
     */
    @Provides
    @Singleton
    fun provideFileTransferManager(
        @ApplicationContext context: Context,
        okHttpClient: OkHttpClient,
        sysFileRecordService: SysFileRecordService
    ): FileTransferManager = FileTransferManager(context, okHttpClient, sysFileRecordService)

    @Provides
    @Singleton
    fun provideSysFileRecordRepository(
        sysFileRecordService: SysFileRecordService,
        networkMonitor: NetworkMonitor,
        fileTransferManager: FileTransferManager
    ): SysFileRecordRepository = SysFileRecordRepository(sysFileRecordService, networkMonitor, fileTransferManager)

    @Provides
    @Singleton
    fun provideSysUserMessageRepository(
        sysUserMessageService: SysUserMessageService,
        networkMonitor: NetworkMonitor
    ): SysUserMessageRepository = SysUserMessageRepository(sysUserMessageService, networkMonitor)
}
