package com.LandeTec.SelfieCameraExpert.gpuImagePlusHelper;

/**
 * A camera filter: its name, thumbnail resource, renderer config string and current intensity.
 */
public class Effect {
    private static final float DEFAULT_VALUE = 1f;

    public String name;
    public int preRes;
    /**
     * Intensity from 0 to 1.
     */
    public float value = DEFAULT_VALUE;
    private final String config;

    public Effect(String name, int preRes, String config) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
    }

    /**
     * The renderer config; empty for no filter.
     */
    public String getConfig() {
        return config;
    }

    /**
     * Puts the intensity back to full.
     */
    public void reset() {
        value = DEFAULT_VALUE;
    }
}
