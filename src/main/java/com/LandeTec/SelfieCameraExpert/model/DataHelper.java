package com.LandeTec.SelfieCameraExpert.model;

import com.LandeTec.SelfieCameraExpert.R;

/**
 * Bundled data lists.
 */
public class DataHelper {
    /**
     * Background textures offered behind a photo, as drawable resource ids.
     */
    public static Integer[] bgs = {R.drawable.bg_texture_1, R.drawable.bg_texture_2, R.drawable.bg_texture_3};
}
