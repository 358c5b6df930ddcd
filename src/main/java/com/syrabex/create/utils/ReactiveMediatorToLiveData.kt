/*
 * Bridges a Reactive Streams publisher into a MediatorLiveData of BaseResponse. The publisher is
 * subscribed as soon as toLiveData is called, not when the LiveData gains an observer. Every
 * signal posts the same BaseResponse instance: items fill its response field and an error fills
 * its error field.
 */
package com.syrabex.create.utils

import androidx.lifecycle.MediatorLiveData
import com.syrabex.create.rest.models2.BaseResponse
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import retrofit2.HttpException

class ReactiveMediatorToLiveData {
    companion object {
        fun <T : BaseResponse> toLiveData(publisher: Publisher<T>): MediatorLiveData<BaseResponse> {
            val liveData = MediatorLiveData<BaseResponse>()
            // Shared by all signals, so after an error any earlier successful response is still
            // set alongside the error.
            val baseResponse = BaseResponse()
            publisher.subscribe(object : Subscriber<BaseResponse> {
                override fun onComplete() {
                }

                override fun onError(t: Throwable) {
                    try {
                        // A throwable that isn't an HttpException, a null message, or a failure
                        // reading the error body throws here. It lands in the catch below, which
                        // posts the message or an empty string, with empty details.
                        val httpException = t as HttpException
                        if (httpException.response() != null) {
                            baseResponse.error = BaseResponse.Error(
                                t.message!!, httpException.response().toString(),
                                if (t.response() != null && t.response()!!.errorBody() != null
                                ) t.response()!!.errorBody()!!
                                    .string() else null
                            )
                        } else {
                            baseResponse.error = BaseResponse.Error(
                                t.message!!, "",
                                if (t.response() != null && t.response()!!.errorBody() != null
                                ) t.response()!!.errorBody()!!
                                    .string() else null
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        baseResponse.error = BaseResponse.Error(t.message ?: "", "", "")
                    }
                    // postValue lets this run on any thread; several posts made before the main
                    // thread handles them collapse into one delivery.
                    liveData.postValue(baseResponse)
                }

                override fun onNext(t: BaseResponse) {
                    baseResponse.response = t
                    liveData.postValue(baseResponse)
                }

                override fun onSubscribe(s: Subscription) {
                    // Requests unbounded demand, so the publisher may emit every item without
                    // waiting for further requests.
                    s.request(Long.MAX_VALUE)
                }
            })
            return liveData
        }
    }
}
