// Stand-in for the Pollfish SDK, which can't be had here: there is no survey server, so initWith and
// show only log.
package com.pollfish.main;

import android.app.Activity;
import android.util.Log;

import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;

public class PollFish {
    public static class ParamsBuilder {
        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder indicatorPadding(int padding) { return this; }
        public ParamsBuilder indicatorPosition(Position position) { return this; }
        public ParamsBuilder customMode(boolean customMode) { return this; }
        public ParamsBuilder releaseMode(boolean releaseMode) { return this; }
        public ParamsBuilder userProperties(UserProperties userProperties) { return this; }
        public ParamsBuilder build() { return this; }
    }

    public static void initWith(Activity activity, ParamsBuilder params) {
        Log.i("PollFish", "Pollfish stand-in: no surveys here");
    }

    public static void show() {
        Log.i("PollFish", "Pollfish stand-in: no survey to show");
    }
}
