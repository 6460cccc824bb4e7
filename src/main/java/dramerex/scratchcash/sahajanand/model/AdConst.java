package dramerex.scratchcash.sahajanand.model;

/**
 * AdMob settings read by the splash, spin and scratch screens. The unit id is a placeholder, to be
 * replaced with the app's own.
 */
public class AdConst {
    public static boolean isActive_adMob = true;
    public static String INTRESTITIAL_AD_PUB_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
}
