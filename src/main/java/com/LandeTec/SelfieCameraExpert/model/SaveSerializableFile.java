/*
 * Builds, stores and reloads a catalogue of collage layouts, kept as one serialized LayoutDefMain
 * in the app's private storage. getFrameList reads that file. If nothing readable is there, it
 * uses the built-in Grid category from setupFrameList; otherwise it rebuilds the catalogue through
 * updateFrame. In both cases it writes the result back before returning it. The overload that
 * takes an image count then narrows that result in place to layouts with that many frames and
 * drops categories left empty. Callers share one lazily created instance obtained from
 * getInstance.
 */
package com.LandeTec.SelfieCameraExpert.model;

import android.content.Context;

import com.LandeTec.SelfieCameraExpert.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializableFile {
    /**
     * Nine is also the largest framesCount built below (the 3x3 grid) and the top of the filter
     * range in getFrameList(context, imageCount).
     */
    public static final int maxSelectionPhotos = 9;

    /**
     * File name inside the app's private storage; saving and loading must use the same name for a
     * stored catalogue to be found again.
     */
    private final String FILE_NAME = "FramesList";
    private ArrayList<String> fonts;
    /**
     * The single instance handed out by getInstance; stays null until the first call.
     */
    private static SaveSerializableFile saveSerializableFile = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private SaveSerializableFile() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }

    /**
     * Builds a new catalogue from scratch on every call, so callers get fresh lists they can
     * change without affecting any earlier result; it holds exactly one category.
     */
    private LayoutDefMain setupFrameList(Context context) {

        ArrayList<LayoutDefinitionCategory> layoutsListWithCatName;
        layoutsListWithCatName = new ArrayList<>();


        ArrayList<LayoutDefinition> layoutDefinitions;
        layoutDefinitions = new ArrayList<>();

        gridAndFreeCollageSimpleFrame(layoutDefinitions, layoutsListWithCatName);
        return new LayoutDefMain(layoutsListWithCatName);
    }

    /**
     * Appends twelve layouts to layoutDefinitions, then wraps that list in one category named
     * Grid. In each multi-cell layout the first four Frame values tile the canvas width and height
     * passed to LayoutDefinition. The last LayoutDefinition argument equals the number of frames
     * added for that layout, for example 4 for the 2x2 grid of 225 squares on a 450x450 canvas.
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> layoutDefinitions, ArrayList<LayoutDefinitionCategory> layoutsListWithCatName) {
        //############# Grid Frame start #############

        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 0.0f, 0.0f, 0));
        layoutDefinitions.add(new LayoutDefinition(0, frames, null, "2131558516", 0.0f, 0.0f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 450.0f, 600.0f, 0));
        layoutDefinitions.add(new LayoutDefinition(1, frames, null, "2131558515", 450.0f, 600.0f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 450.0f, 450.0f, 0));
        layoutDefinitions.add(new LayoutDefinition(2, frames, null, "2131558511", 450.0f, 450.0f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 225.0f, 225.0f, R.mipmap.pre_layout4_1));
        frames.add(new Frame(225.0f, 0.0f, 225.0f, 225.0f, R.mipmap.pre_layout4_2));
        frames.add(new Frame(225.0f, 225.0f, 225.0f, 225.0f, R.mipmap.pre_layout4_3));
        frames.add(new Frame(0.0f, 225.0f, 225.0f, 225.0f, R.mipmap.pre_layout4_4));
        layoutDefinitions.add(new LayoutDefinition(3, frames, null, "2131558517", 450.0f, 450.0f, 4));


        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 450.0f, 300.0f, R.mipmap.pre_layout5_1));
        frames.add(new Frame(0.0f, 300.0f, 450.0f, 300.0f, R.mipmap.pre_layout5_2));
        layoutDefinitions.add(new LayoutDefinition(4, frames, null, "2131558518", 450.0f, 600.0f, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 300.0f, 450.0f, R.mipmap.pre_layout6_1));
        frames.add(new Frame(300.0f, 0.0f, 300.0f, 450.0f, R.mipmap.pre_layout6_2));
        layoutDefinitions.add(new LayoutDefinition(5, frames, null, "2131558519", 600.0f, 450.0f, 2));


        frames = new ArrayList<>();
        // 3x3 grid: 150-unit cells at offsets 0, 150 and 300 fill the 450x450 canvas with nine
        // frames.
        frames.add(new Frame(0.0f, 0.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_1));
        frames.add(new Frame(150.0f, 0.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_2));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_3));
        frames.add(new Frame(0.0f, 150.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_4));
        frames.add(new Frame(150.0f, 150.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_5));
        frames.add(new Frame(300.0f, 150.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_6));
        frames.add(new Frame(0.0f, 300.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_7));
        frames.add(new Frame(150.0f, 300.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_8));
        frames.add(new Frame(300.0f, 300.0f, 150.0f, 150.0f, R.mipmap.pre_layout7_9));
        layoutDefinitions.add(new LayoutDefinition(6, frames, null, "2131558520", 450.0f, 450.0f, 9));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 150.0f, 450.0f, R.mipmap.pre_layout8_1));
        frames.add(new Frame(150.0f, 0.0f, 150.0f, 450.0f, R.mipmap.pre_layout8_2));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 450.0f, R.mipmap.pre_layout8_3));
        layoutDefinitions.add(new LayoutDefinition(6, frames, null, "2131558521", 450.0f, 450.0f, 3));

        frames = new ArrayList<>();
        // One 300x300 cell sits in the top-left corner, and five 150 squares run down the right
        // side and back along the bottom, filling the 450 square.
        frames.add(new Frame(0.0f, 0.0f, 300.0f, 300.0f, R.mipmap.pre_layout9_1));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 150.0f, R.mipmap.pre_layout9_2));
        frames.add(new Frame(300.0f, 150.0f, 150.0f, 150.0f, R.mipmap.pre_layout9_3));
        frames.add(new Frame(300.0f, 300.0f, 150.0f, 150.0f, R.mipmap.pre_layout9_4));
        frames.add(new Frame(150.0f, 300.0f, 150.0f, 150.0f, R.mipmap.pre_layout9_5));
        frames.add(new Frame(0.0f, 300.0f, 150.0f, 150.0f, R.mipmap.pre_layout9_6));
        layoutDefinitions.add(new LayoutDefinition(7, frames, null, "2131558522", 450.0f, 450.0f, 6));

        frames = new ArrayList<>();
        // On a 450x600 canvas the left column gets four 225x150 cells at y 0, 150, 300 and 450
        // (cHeight - cHeight / 4), and the right column gets two 225x300 cells at y 0 and 300.
        float cWidth = 450, cHeight = 600;
        frames.add(new Frame(0.0f, 0.0f, cWidth / 2, cHeight / 4, R.mipmap.pre_layout10_1));
        frames.add(new Frame(0.0f, cHeight / 4, cWidth / 2, cHeight / 4, R.mipmap.pre_layout10_2));
        frames.add(new Frame(0.0f, cHeight / 2, cWidth / 2, cHeight / 4, R.mipmap.pre_layout10_3));
        frames.add(new Frame(0.0f, cHeight - cHeight / 4, cWidth / 2, cHeight / 4, R.mipmap.pre_layout10_4));
        frames.add(new Frame(cWidth / 2, 0.0f, cWidth / 2, cHeight / 2, R.mipmap.pre_layout10_5));
        frames.add(new Frame(cWidth / 2, cHeight / 2, cWidth / 2, cHeight / 2, R.mipmap.pre_layout10_6));
        layoutDefinitions.add(new LayoutDefinition(8, frames, null, "2131558512", cWidth, cHeight, 6));


        frames = new ArrayList<>();
        // Four 300x150 or 150x300 bars wind around a central 150 square: 4 x 45000 + 22500 =
        // 202500, exactly 450 x 450.
        frames.add(new Frame(0.0f, 0.0f, 300.0f, 150.0f, R.mipmap.pre_layout11_1));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 300.0f, R.mipmap.pre_layout11_2));
        frames.add(new Frame(150.0f, 300.0f, 300.0f, 150.0f, R.mipmap.pre_layout11_3));
        frames.add(new Frame(0.0f, 150.0f, 150.0f, 300.0f, R.mipmap.pre_layout11_4));
        frames.add(new Frame(150.0f, 150.0f, 150.0f, 150.0f, R.mipmap.pre_layout11_5));
        layoutDefinitions.add(new LayoutDefinition(9, frames, null, "2131558513", 450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        // Two top-left squares, a full-height 150x450 strip on the right, and a 300x300 block
        // under the squares.
        frames.add(new Frame(0.0f, 0.0f, 150.0f, 150.0f, R.mipmap.pre_layout12_1));
        frames.add(new Frame(150.0f, 0.0f, 150.0f, 150.0f, R.mipmap.pre_layout12_2));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 450.0f, R.mipmap.pre_layout12_3));
        frames.add(new Frame(0.0f, 150.0f, 300.0f, 300.0f, R.mipmap.pre_layout12_4));
        layoutDefinitions.add(new LayoutDefinition(10, frames, null, "2131558514", 450.0f, 450.0f, 4));

        layoutsListWithCatName.add(new LayoutDefinitionCategory("Grid", layoutDefinitions));
    }


    /**
     * Serializes the whole catalogue into the private file, replacing its contents. Closing the
     * object stream flushes it before the file closes. An IOException is only printed, so the
     * caller never learns of a failed save. It is synchronized on the instance, as getFrameList
     * is, so a save and a load through this object cannot interleave.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefinitions) {

        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(layoutDefinitions);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the stored catalogue or builds the defaults, then always writes the result back, so
     * the file exists after the first call. A missing file (FileNotFoundException is an
     * IOException), a corrupt stream or an unresolvable class all leave layoutDefinitions null and
     * lead to setupFrameList. Calling the synchronized saveFrameList from here works because Java
     * monitors are reentrant.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain layoutDefinitions = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            layoutDefinitions = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (layoutDefinitions == null) {
            layoutDefinitions = setupFrameList(context);
        } else {
            layoutDefinitions = updateFrame(context, layoutDefinitions);
        }

        saveFrameList(context, layoutDefinitions);
        return layoutDefinitions;
    }

    // Rebuilds the default list and prepends stored layouts to the categories of the same name
    private LayoutDefMain updateFrame(Context context, LayoutDefMain layoutDefinitions) {

        // The result is built on a fresh default catalogue; the stored object only supplies
        // entries to add to it.
        LayoutDefMain mLayoutDefinitions = setupFrameList(context);

        // Declared outside the category loop, so it is not cleared between categories.
        ArrayList<LayoutDefinition> newContributions = new ArrayList<>();

        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = layoutDefinitions.categories;

        for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
            ArrayList<LayoutDefinition> layoutDefinitionsOld = layoutDefinitionCategories.get(i).layoutDefinitions;

            newContributions.addAll(layoutDefinitionsOld);

            for (int j = 0; j < layoutDefinitionsOld.size(); j++) {
                LayoutDefinition item = layoutDefinitionsOld.get(j);
                if (item.previewPath.startsWith("")) {
                    newContributions.remove(item);
                }

            }

            // Names are compared with equals, and the break means only the first default category
            // with the same name receives the entries, inserted at index 0 ahead of its built-in
            // layouts. A stored category whose name matches none adds nothing.
            for (int k = 0; k < mLayoutDefinitions.categories.size(); k++) {
                if (mLayoutDefinitions.categories.get(k).catName.equals(layoutDefinitionCategories.get(i).catName)) {
                    mLayoutDefinitions.categories.get(k).layoutDefinitions.addAll(0, newContributions);
                    break;
                }
            }
        }
        return mLayoutDefinitions;

    }

    /**
     * Returns the full catalogue unless imageCount is in 1..9, in which case only layouts whose
     * framesCount equals imageCount remain. Values of 0, negatives, and 10 or more skip filtering,
     * so imageCount 10 returns every layout.
     */
    public LayoutDefMain getFrameList(Context context, int imageCount) {
        LayoutDefMain layoutDefMain = getFrameList(context);

        if (imageCount > 0 && imageCount < 10) {
            // The filter changes layoutDefMain in place, but getFrameList(context) has already
            // saved the catalogue, so the stored file keeps every layout.
            filterWithImageCount(layoutDefMain, imageCount);
        }
        return layoutDefMain;
    }

    /**
     * Replaces each category's list with just its matching layouts, in their original order. It
     * then replaces the category list with only the categories that still hold at least one
     * layout. With no match anywhere, categories becomes an empty list.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int imageCount) {
        ArrayList<LayoutDefinitionCategory> filteredCategories = new ArrayList<>();
        LayoutDefinitionCategory layoutDefinitionCategory;
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            layoutDefinitionCategory = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            LayoutDefinition layoutDefinition;
            ArrayList<LayoutDefinition> filteredDefinitions = new ArrayList<>();
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                layoutDefinition = layoutDefinitions.get(j);

                if (layoutDefinition.framesCount == imageCount) {
                    filteredDefinitions.add(layoutDefinition);
                }
            }

            // Assigned before the size check, so a category that gets dropped still has its list
            // trimmed.
            layoutDefinitionCategory.layoutDefinitions = filteredDefinitions;
            if (filteredDefinitions.size() > 0)
                filteredCategories.add(layoutDefinitionCategory);
        }
        layoutDefMain.categories = filteredCategories;
    }
}
