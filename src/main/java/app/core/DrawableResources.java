/*
 * Exposes ic_ads_default's drawable id as a constant for the ad views.
 */
package app.core;

/**
 * Drawable ids read by the ad views.
 */
public abstract class DrawableResources {
    public static final int defaultIconId = R.drawable.ic_ads_default;
}
