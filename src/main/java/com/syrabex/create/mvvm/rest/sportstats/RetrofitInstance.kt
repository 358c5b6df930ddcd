/*
 * Lazily builds a single Gson-backed Retrofit client and its SoccerApi proxy the first time api is
 * read; later reads reuse both.
 */
package com.syrabex.create.mvvm.rest.sportstats

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://sportstats-api.example/dev-g/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val api: SoccerApi by lazy { retrofit.create(SoccerApi::class.java) }
}
