// Stand-in for the Recombee Kotlin client (com.recombee:apiclientkotlin), which the registry does not serve.
// It POSTs each request's JSON body to https://<region host>/<databaseId>/<request path> with OkHttp and
// hands the answer's text to onResponse, or an ApiException to onFailure, on OkHttp's thread. Answers are
// parsed with gson. Requests are not signed with the public token.
package com.recombee.apiclientkotlin

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.recombee.apiclientkotlin.exceptions.ApiException
import com.recombee.apiclientkotlin.requests.Batch
import com.recombee.apiclientkotlin.requests.Request
import com.recombee.apiclientkotlin.util.Region
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class RecombeeClient(
    val databaseId: String,
    val publicToken: String,
    val region: Region = Region.EuWest
) {
    val gson: Gson = Gson()
    private val httpClient = OkHttpClient()

    fun <T> executeRequest(request: Request<T>, onResponse: (String) -> Unit, onFailure: (ApiException) -> Unit) {
        val url = HttpUrl.Builder()
            .scheme("https")
            .host(region.host)
            .addPathSegment(databaseId)
            .apply { request.pathSegments.forEach { addPathSegment(it) } }
            .build()
        val body = gson.toJson(request.bodyParameters).toRequestBody("application/json; charset=utf-8".toMediaType())
        val call = httpClient.newBuilder()
            .callTimeout(request.timeout, TimeUnit.MILLISECONDS)
            .build()
            .newCall(okhttp3.Request.Builder().url(url).post(body).build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onFailure(ApiException("Request to $url failed: ${e.message}", e))
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string().orEmpty() }
                if (response.isSuccessful) {
                    onResponse(text)
                } else {
                    onFailure(ApiException("Request to $url answered ${response.code}: $text"))
                }
            }
        })
    }

    /** Parses a batch answer, a JSON list of {"code", "json"}: each result as its request's answer type, or an ApiException. */
    fun parseBatchResponse(batch: Batch, response: String): List<Any> {
        val results = JsonParser.parseString(response).asJsonArray
        if (results.size() != batch.requests.size) {
            throw ApiException("Batch answered ${results.size()} results for ${batch.requests.size} requests")
        }
        return batch.requests.mapIndexed { index, request ->
            val result = results[index].asJsonObject
            val code = result.get("code").asInt
            if (code / 100 == 2) {
                gson.fromJson<Any>(result.get("json"), request.responseType)
            } else {
                ApiException("Batch request $index answered $code: ${result.get("json")}")
            }
        }
    }
}
