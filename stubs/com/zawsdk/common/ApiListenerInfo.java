package com.zawsdk.common;

/** Stand-in for the channel SDK's login and payment callback (the SDK itself can't be had here). */
public class ApiListenerInfo
{
    public void onSuccess(Object data)
    {
    }
}
