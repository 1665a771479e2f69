package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (the SDK is not served here): what every ad of the
 * network is, as its listeners receive it.
 */
public interface Ad {
}
