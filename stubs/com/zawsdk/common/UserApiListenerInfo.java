package com.zawsdk.common;

/** Stand-in for the channel SDK's account listener (the SDK itself can't be had here). */
public class UserApiListenerInfo
{
    public void onLogout(Object data)
    {
    }
}
