package dk.briletro.aps.dagger

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dk.briletro.aps.data.RemoteOwnrService
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RemoteModule {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        val builder = GsonBuilder()
        // Lenient parsing accepts slightly malformed JSON instead of throwing.
        builder.setLenient()
        return builder.create()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Ten-second limits. A stalled connect or read ends the Observable with an error.
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @Named("OWNR_API")
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Retrofit requires the base URL to end with a slash. Calls run synchronously on the
        // subscribing thread, so callers must choose the scheduler. The system property
        // aps.api.url, when set, replaces the default server.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("aps.api.url", "https://service.example/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @Singleton
    @Provides
    fun provideRemoteWeatherService(@Named("OWNR_API") retrofit: Retrofit): RemoteOwnrService {
        return retrofit.create(RemoteOwnrService::class.java)
    }

}
