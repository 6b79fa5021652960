/*
 * Builds the ApiService by plugging an OkHttp client that carries the token and logging
 * interceptors into Retrofit, with Gson turning reply bodies into the declared types.
 */
package app.net;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory {
    /**
     * Where the API server is; a run against a local stand-in points this at it.
     */
    public static String baseUrl = "https://www.service.example/api/app/v1/";


    /**
     * Each call reads baseUrl and builds a fresh client, so a changed baseUrl applies only to
     * services created afterwards.
     */
    public static final ApiService create() {
        //构建拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new LoggingInterceptor());

        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));

        return b.build().create(ApiService.class);
    }
}
