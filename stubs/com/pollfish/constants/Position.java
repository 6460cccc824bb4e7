// Stand-in for the Pollfish SDK, which can't be had here.
package com.pollfish.constants;

public enum Position {
    MIDDLE_RIGHT
}
