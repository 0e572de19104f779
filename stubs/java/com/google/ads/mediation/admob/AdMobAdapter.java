package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter class that network extras (such as "npa") are keyed by. */
public class AdMobAdapter {
}
