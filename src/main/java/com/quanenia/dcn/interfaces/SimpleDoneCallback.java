package com.quanenia.dcn.interfaces;

public interface SimpleDoneCallback {
    void returnDone();
}
