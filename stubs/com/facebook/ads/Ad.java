/*
 * Stand-in for the Audience Network SDK, an ad service that is not rebuilt: 
 * an ad that the stand-in serves.
 */
package com.facebook.ads;

public interface Ad {
}
