package com.zawsdk.common;

/** Stand-in for the channel SDK's init callback (the SDK itself can't be had here). */
public interface InitListener
{
    void Success(String result);

    void fail(String result);
}
