package com.evlavia.evlavia.adapter;

import okhttp3.OkHttpClient;

import com.evlavia.evlavia.interfaces.RetrofitApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * One client is shared by every api built here, so each call goes through
     * ContentTypeInterceptor.
     */
    static OkHttpClient httpClient=new OkHttpClient.Builder().addInterceptor(new ContentTypeInterceptor()).build();

    public static RetrofitApi api;


    public static RetrofitApi getApi(){

        // A new Retrofit instance is built on each call, and it replaces the static api field.
        // The system property evlavia.api.url points it at another server, such as the stand-in.
        api=new Retrofit.Builder()
                .baseUrl(System.getProperty("evlavia.api.url", "https://www.api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
                .create(RetrofitApi.class);

        return api;
    }
}
