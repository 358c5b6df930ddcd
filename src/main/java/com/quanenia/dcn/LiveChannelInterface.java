/*
 * Callback pair for one asynchronous result: a string on success or the error on failure.
 */
package com.quanenia.dcn;

public interface LiveChannelInterface {

    void onSuccess(String result);

    void onFailure(Throwable error);

}
