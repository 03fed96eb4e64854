/*
 * Static ad switches shared across the app, all off, zero or empty until the configuration sets
 * them. loadBannerAd reads the two banner flags, and with both on it adds only the AdMob banner.
 */
package com.solleren.MapasDeLaBiblia.utils;

/**
 * Ad settings, filled from the configuration page by SplashActivity.getConfiguracion.
 */
public class Contantes {
    public static boolean ADMOB_FULLSCREEN_ADS = false;
    public static boolean ADMOB_BANNER_ADS = false;
    public static boolean ANUNCIOS_ALTERNADOS = false;
    public static int ConteoInterstitial = 0;
    public static boolean FACEBOOK_BANNER_ADS = false;
    public static boolean FACEBOOK_FULLSCREEN_ADS = false;
    public static boolean FACEBOOK_INIT_FULLSCREEN_ADS = false;
    public static boolean ADMOB_INIT_FULLSCREEN_ADS = false;
    public static boolean ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS = false;
    public static String ADMOB_FULLSCREEN_ID = "";
}
