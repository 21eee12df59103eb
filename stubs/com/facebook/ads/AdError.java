/*
 * Stand-in for the Audience Network SDK, an ad service that is not rebuilt: 
 * why a load failed.
 */
package com.facebook.ads;

public class AdError {
    final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
