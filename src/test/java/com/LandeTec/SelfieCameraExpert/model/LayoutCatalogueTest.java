/*
 * Checks the layout catalogue that SaveSerializableFile hands out. The first getFrameList call
 * builds the catalogue and writes it as a serialized object to FramesList in the app's files
 * folder, and a later call reads it back. The overload that takes a count filters layouts by frame
 * count, and setWidthHeight sizes a view to a layout's aspect ratio. All tests share the one
 * catalogue instance and the Robolectric application context.
 */
package com.LandeTec.SelfieCameraExpert.model;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutCatalogueTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SaveSerializableFile catalogue = SaveSerializableFile.getInstance();

    /**
     * Flattens a catalogue into the frame count of each layout, category by category in order, so
     * two catalogues can be compared without relying on equals in the model classes.
     */
    private static List<Integer> frameCounts(LayoutDefMain main) {
        List<Integer> counts = new ArrayList<>();
        for (LayoutDefinitionCategory category : main.categories)
            for (LayoutDefinition definition : category.layoutDefinitions)
                counts.add(definition.framesCount);
        return counts;
    }

    @Test
    public void firstLoadBuildsAndSavesTheListAndASecondLoadReadsItBack() throws Exception {
        File file = new File(context.getFilesDir(), "FramesList");
        // The file must be absent first, so this test sees the catalogue being built and saved
        // rather than read.
        assertTrue(!file.exists());

        LayoutDefMain first = catalogue.getFrameList(context);
        assertEquals("Grid", first.categories.get(0).catName);
        assertEquals(12, first.categories.get(0).layoutDefinitions.size());
        assertTrue(file.exists());
        // Reads the written file directly, to show its contents match the built list and not
        // merely that a file exists.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            LayoutDefMain stored = (LayoutDefMain) in.readObject();
            assertEquals(frameCounts(first), frameCounts(stored));
        }

        LayoutDefMain second = catalogue.getFrameList(context);
        assertEquals(frameCounts(first), frameCounts(second));
        LayoutDefinition grid = second.categories.get(0).layoutDefinitions.get(3);
        assertEquals(3, grid.layoutID);
        assertEquals("2131558517", grid.previewPath);
        assertEquals(225f, grid.frames.get(2).x, 0f);
    }

    @Test
    public void filteringKeepsOnlyLayoutsWithThatManyFramesWithinOneToNine() {
        for (int count : new int[]{1, 4, 9}) {
            List<Integer> counts = frameCounts(catalogue.getFrameList(context, count));
            assertTrue(counts.size() > 0);
            for (int framesCount : counts)
                assertEquals(count, framesCount);
        }
        // Expects exactly three single-frame layouts in the catalogue.
        assertEquals(3, frameCounts(catalogue.getFrameList(context, 1)).size());
        // No layout has 7 frames: the emptied category is dropped.
        assertEquals(0, catalogue.getFrameList(context, 7).categories.size());
        // Counts outside 1..9 keep every layout.
        assertEquals(12, frameCounts(catalogue.getFrameList(context, 0)).size());
        assertEquals(12, frameCounts(catalogue.getFrameList(context, 10)).size());
    }

    @Test
    public void setWidthHeightFitsTheLayoutRatioIntoWiderAndTallerAreas() {
        LayoutDefinition portrait = new LayoutDefinition(1, new ArrayList<Frame>(), null, "0", 450f, 600f, 1);
        FrameLayout view = new FrameLayout(context);

        // A 1000x1000 area is wider than the 450:600 ratio, so the height fills it and the width
        // becomes 1000 * 450 / 600 = 750.
        portrait.setWidthHeight(view, new Point(1000, 1000));
        assertEquals(750, view.getLayoutParams().width);
        assertEquals(1000, view.getLayoutParams().height);

        // A 300x1000 area is taller than the ratio, so the width fills it and the height becomes
        // 300 * 600 / 450 = 400.
        portrait.setWidthHeight(view, new Point(300, 1000));
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(400, view.getLayoutParams().height);
    }
}
