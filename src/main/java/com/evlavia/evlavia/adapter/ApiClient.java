package com.evlavia.evlavia.adapter;

import b.ag;

import com.evlavia.evlavia.interfaces.RetrofitApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * One client is shared by every api built here, so each call goes through
     * ContentTypeInterceptor.
     */
    static ag httpClient=new ag.a_2().a(new ContentTypeInterceptor()).a();

    public static RetrofitApi api;


    public static RetrofitApi getApi(){

        // A new Retrofit instance is built on each call, and it replaces the static api field.
        api=new Retrofit.Builder()
                .baseUrl("https://www.api.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
                .create(RetrofitApi.class);

        return api;
    }
}
