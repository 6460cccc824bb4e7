// Stand-in for the Audience Network SDK, which can't be had here: the type its callbacks pass.
package com.facebook.ads;

public interface Ad {
}
