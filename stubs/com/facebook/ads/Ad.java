/*
 * Stand-in for the Audience Network SDK (audience-network-sdk 5.1.0 needs recyclerview-v7 and
 * exoplayer, which are not served): no ad is ever available.
 */
package com.facebook.ads;

public interface Ad {
}
