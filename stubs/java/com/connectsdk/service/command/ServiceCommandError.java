// Stand-in for Connect SDK (com.connectsdk:connect-sdk-android), which the registry does not serve:
// why a command to a TV failed.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {

    private final int code;

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ServiceCommandError " + code + ": " + getMessage();
    }
}
