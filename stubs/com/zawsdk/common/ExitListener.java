package com.zawsdk.common;

/** Stand-in for the channel SDK's exit-dialog callback (the SDK itself can't be had here). */
public interface ExitListener
{
    void ExitSuccess(String result);

    void fail(String result);
}
