/*
 * Builds the app's single HTTP stack. The interceptor adds the stored bearer token, the
 * OkHttpClient carries that interceptor, and the Retrofit instance uses that client with Gson on
 * the configured base URL. Every API interface is created from that same Retrofit, so all of them
 * share the client and the auth header.
 */
package ir.ralrovio.app.gazekala.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.ralrovio.app.gazekala.core.network.ApiConfig
import ir.ralrovio.app.gazekala.data.local.TokenProvider
import ir.ralrovio.app.gazekala.data.remote.api.ActivityApi
import ir.ralrovio.app.gazekala.data.remote.api.AddressApi
import ir.ralrovio.app.gazekala.data.remote.api.AuthApi
import ir.ralrovio.app.gazekala.data.remote.api.CartApi
import ir.ralrovio.app.gazekala.data.remote.api.CheckoutApi
import ir.ralrovio.app.gazekala.data.remote.api.JobNetworkApi
import ir.ralrovio.app.gazekala.data.remote.api.LocationApi
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService
import ir.ralrovio.app.gazekala.data.remote.api.MokebApi
import ir.ralrovio.app.gazekala.data.remote.api.NotificationApi
import ir.ralrovio.app.gazekala.data.remote.api.OperationApi
import ir.ralrovio.app.gazekala.data.remote.api.OrderApi
import ir.ralrovio.app.gazekala.data.remote.api.UserApi
import ir.ralrovio.app.gazekala.data.remote.api.WalletApi
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One OkHttpClient that sends the stored token as `Authorization: Bearer …`, one Retrofit with
 * Gson on [ApiConfig.baseUrl], and every API interface built from it.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The token is read inside the lambda on every request, so a token saved after login applies
     * without rebuilding the client.
     */
    @Provides
    @Singleton
    fun provideAuthInterceptor(tokenProvider: TokenProvider): Interceptor = Interceptor { chain ->
        val token = tokenProvider.accessToken
        // A null or blank token leaves the request unchanged, with no Authorization header.
        val request = if (token.isNullOrBlank()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        // Proceeds exactly once with whichever request was chosen.
        chain.proceed(request)
    }

    /**
     * The interceptor is added as an application interceptor, so it runs once per call.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(authInterceptor).build()

    /**
     * Retrofit rejects a base URL that does not end in '/', so ApiConfig.baseUrl must end with
     * one.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Each API is a singleton proxy from the one Retrofit instance, built on first injection.
     */
    @Provides @Singleton fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    @Provides @Singleton fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)
    @Provides @Singleton fun provideLocationApi(retrofit: Retrofit): LocationApi = retrofit.create(LocationApi::class.java)
    @Provides @Singleton fun provideMokebApi(retrofit: Retrofit): MokebApi = retrofit.create(MokebApi::class.java)
    @Provides @Singleton fun provideMarketApi(retrofit: Retrofit): MarketApiService = retrofit.create(MarketApiService::class.java)
    @Provides @Singleton fun provideCartApi(retrofit: Retrofit): CartApi = retrofit.create(CartApi::class.java)
    @Provides @Singleton fun provideCheckoutApi(retrofit: Retrofit): CheckoutApi = retrofit.create(CheckoutApi::class.java)
    @Provides @Singleton fun provideOrderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)
    @Provides @Singleton fun provideAddressApi(retrofit: Retrofit): AddressApi = retrofit.create(AddressApi::class.java)
    @Provides @Singleton fun provideWalletApi(retrofit: Retrofit): WalletApi = retrofit.create(WalletApi::class.java)
    @Provides @Singleton fun provideActivityApi(retrofit: Retrofit): ActivityApi = retrofit.create(ActivityApi::class.java)
    @Provides @Singleton fun provideOperationApi(retrofit: Retrofit): OperationApi = retrofit.create(OperationApi::class.java)
    @Provides @Singleton fun provideNotificationApi(retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)
    @Provides @Singleton fun provideJobNetworkApi(retrofit: Retrofit): JobNetworkApi = retrofit.create(JobNetworkApi::class.java)
}
