package com.LandeTec.SelfieCameraExpert.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Root of the saved layout list: every category in display order.
 */
public class LayoutDefMain implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}
