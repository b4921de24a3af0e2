/*
 * Retrofit GET of /octobets that returns Respo together with its HTTP status.
 */
package com.weltalix.octobets.repository

import com.weltalix.octobets.model.Respo

import retrofit2.Response
import retrofit2.http.GET

interface MyApi {
    @GET("/octobets")
    suspend fun getComments(): Response<Respo>
}
