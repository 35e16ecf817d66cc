package com.LandeTec.SelfieCameraExpert.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of layouts. SaveSerializableFile matches stored categories by catName.
 */
public class LayoutDefinitionCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    public String catName;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }
}
