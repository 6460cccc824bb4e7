// Stand-in for the Audience Network SDK, which can't be had here: the error its onError callbacks pass.
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError();
}
