// Stand-in for Connect SDK (com.connectsdk:connect-sdk-android), which the registry does not serve:
// the answer to a command sent to a TV.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {
    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
