package com.LandeTec.SelfieCameraExpert.gpuImagePlusHelper;

import com.LandeTec.SelfieCameraExpert.R;

/**
 * The filters offered on the camera screen, in display order. The first has no config, so it
 * applies no filter.
 */
public class EffectsHelper {
    public static Effect[] effects = {
            new Effect("Original", R.mipmap.filter_original, ""),
            new Effect("Mono", R.mipmap.filter_mono, "@adjust saturation 0"),
            new Effect("Bright", R.mipmap.filter_bright, "@adjust brightness 0.25"),
            new Effect("Contrast", R.mipmap.filter_contrast, "@adjust contrast 1.5"),
            new Effect("Vivid", R.mipmap.filter_vivid, "@adjust saturation 1.8")
    };
}
