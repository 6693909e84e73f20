/*
 * Tests CornerPathBuilder by building the outline of a 100 x 100 shape at scale 1 and filling it
 * into a Region. Points near each corner or edge are then probed, so a treatment drawn on the
 * wrong corner or side shows up as a point inside or outside where it should not be.
 */
package app.shape;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.TriangleEdgeTreatment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The outline of a 100 x 100 shape: each corner and each edge takes its own size and its own treatment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerPathBuilderTest {
    /**
     * Turns the path into a Region clipped to the same 100 x 100 box, so that contains() tells
     * whether a pixel lies inside the outline.
     */
    private static Region outline(ShapeAppearanceModel shape) {
        Path path = new Path();
        new CornerPathBuilder().buildPath(shape, 1f, new RectF(0, 0, 100, 100), null, path);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 100, 100));
        return region;
    }

    @Test
    public void eachCornerIsDrawnAtItsOwnPlace() {
        Region topLeftRounded = outline(ShapeAppearanceModel.builder().setTopLeftCorner(CornerFamily.ROUNDED, 40f).build());
        // (2, 2) falls outside a top-left corner rounded by 40. The other three corners are
        // square, so points 2 px from them stay inside.
        assertFalse(topLeftRounded.contains(2, 2));
        assertTrue(topLeftRounded.contains(97, 2));
        assertTrue(topLeftRounded.contains(97, 97));
        assertTrue(topLeftRounded.contains(2, 97));

        // (12, 12) from a corner lies inside a rounded corner of 40 and outside a cut one.
        Region topLeftCut = outline(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 40f)
                .setTopLeftCorner(CornerFamily.CUT, 40f).build());
        assertFalse(topLeftCut.contains(12, 12));
        // The top right, still rounded by 40, keeps the same point 12 px in, so only the top left
        // was cut.
        assertTrue(topLeftCut.contains(88, 12));
    }

    @Test
    public void eachEdgeIsDrawnOnItsOwnSide() {
        // A triangle of size 20 pointing inward on the right edge. The point 5 px in from the
        // middle of that edge falls in the notch, while points 5 px in from the middle of the
        // other three sides stay inside.
        Region rightNotched = outline(ShapeAppearanceModel.builder().setRightEdge(new TriangleEdgeTreatment(20f, true)).build());
        assertFalse(rightNotched.contains(95, 50));
        assertTrue(rightNotched.contains(5, 50));
        assertTrue(rightNotched.contains(50, 95));
        assertTrue(rightNotched.contains(50, 5));
    }
}
