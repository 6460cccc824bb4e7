// Stand-in for the Audience Network SDK, which can't be had here: the banner size the home screen asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
