/*
 * Builds a closed outline for a rectangle from a Material ShapeAppearanceModel. Each of four
 * corner treatments is drawn into its own ShapePath, placed at a bounds corner by a
 * translate-and-rotate matrix, and joined to the next corner by the matching edge treatment.
 * buildPath sets every matrix in a first pass and draws in a second, because each edge needs the
 * mapped start of the following corner. With clipping on, an edge that overlaps a neighbouring
 * corner is drawn into unionPath and unioned into the result at the end. All working paths and
 * arrays are fields reused between calls, so one instance must not build two outlines at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;
import com.google.android.material.shape.ShapePath;


public final class CornerPathBuilder {

    /**
     * Index i is shared by all three arrays: corner path i, the matrix placing it at its bounds
     * corner, and the matrix placing edge i at that corner's mapped end point.
     */
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    /**
     * Collects the edges that overlap a corner; it is merged into the outline only when it is not
     * empty.
     */
    public final Path unionPath = new Path();
    public final Path rectPath = new Path();
    public final ShapePath shapePath = new ShapePath();
    public final float[] tempCoords = new float[2];
    public final float[] nextCoords = new float[2];
    public final Path edgePath = new Path();
    public final Path boundsPath = new Path();
    /**
     * When false, the overlap test is skipped and every edge is drawn straight into the built
     * path.
     */
    public boolean clipEnabled = true;

    public CornerPathBuilder() {
        for (int i = 0; i < 4; i ++) {
            cornerPaths[i] = new ShapePath();
            cornerMatrices[i] = new Matrix();
            edgeMatrices[i] = new Matrix();
        }
    }

    // Intersects the given path with the corner's path in a scratch path; the given path is left
    // as it is.
    public boolean pathOverlapsCorner(Path path, int index) {
        boundsPath.reset();
        cornerPaths[index].applyToPath(cornerMatrices[index], boundsPath);

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        boundsPath.computeBounds(bounds, true);

        // Only boundsPath is cut down to the overlap, so a second call on the same path tests it whole.
        boundsPath.op(path, Path.Op.INTERSECT);
        boundsPath.computeBounds(bounds, true);
        // True exactly when the intersection's bounds have positive width and height, so an
        // overlap that collapses to a line or a point counts as none.
        return !bounds.isEmpty() || (bounds.width() > 1 && bounds.height() > 1);
    }

    /**
     * Builds the outline into builtPath as four corners joined by four edges. With a listener,
     * each corner path and edge path is handed to it with its index.
     */
    public void buildPath(ShapeAppearanceModel shapeAppearance, float interpolation, RectF bounds, ShapeAppearancePathProvider.PathListener pathListener, Path builtPath) {
        // All three paths are rewound first, so nothing from an earlier call on this shared
        // instance carries into the new outline.
        builtPath.rewind();
        unionPath.rewind();
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);

        // Place each corner at its bounds corner, rotated by a further quarter turn per index.
        for (int index = 0; index < 4; index++) {
            CornerSize cornerSize = getCornerSizeForIndex(index, shapeAppearance);
            CornerTreatment treatment = getCornerTreatmentForIndex(index, shapeAppearance);

            ShapePath cornerPath = cornerPaths[index];
            float size = cornerSize.getCornerSize(bounds);
            // The treatment writes its corner in local coordinates for a 90 degree corner; the
            // matrices set below move it into place.
            treatment.getCornerPath(cornerPath, 90, interpolation, size);
            // The rotation grows a quarter turn per index: 90 for top-right, 180 for bottom-right,
            // 270 for bottom-left and 360 for top-left.
            float angle = (index + 1) * 90;
            cornerMatrices[index].reset();
            setCornerPathOriginMatrix(bounds, index, cornerMatrices[index]);
            // preRotate applies the rotation before the translation set just above, so the local
            // corner is turned about its own origin and then moved onto the bounds corner.
            cornerMatrices[index].preRotate(angle);

            // The edge matrix starts where this corner ends and uses the same rotation, so edge i
            // runs on from corner i's end point.
            tempCoords[0] = cornerPaths[index].endX;
            tempCoords[1] = cornerPaths[index].endY;
            cornerMatrices[index].mapPoints(tempCoords);
            edgeMatrices[index].reset();
            edgeMatrices[index].setTranslate(tempCoords[0], tempCoords[1]);
            edgeMatrices[index].preRotate(angle);
        }

        for (int index = 0; index < 4; index++) {
            tempCoords[0] = cornerPaths[index].startX;
            tempCoords[1] = cornerPaths[index].startY;
            cornerMatrices[index].mapPoints(tempCoords);

            // The first corner opens the contour; each later corner is joined by a straight line
            // from wherever the previous edge left off.
            if (index == 0) {
                builtPath.moveTo(tempCoords[0], tempCoords[1]);
            } else {
                builtPath.lineTo(tempCoords[0], tempCoords[1]);
            }
            cornerPaths[index].applyToPath(cornerMatrices[index], builtPath);

            if (pathListener != null) {
                pathListener.onCornerPathCreated(cornerPaths[index], cornerMatrices[index], index);
            }

            // Wrapping 3 to 0 makes the last edge run back to the first corner, closing the ring.
            int nextIndex = (index + 1) % 4;
            tempCoords[0] = cornerPaths[index].endX;
            tempCoords[1] = cornerPaths[index].endY;
            cornerMatrices[index].mapPoints(tempCoords);

            nextCoords[0] = cornerPaths[nextIndex].startX;
            nextCoords[1] = cornerPaths[nextIndex].startY;
            cornerMatrices[nextIndex].mapPoints(nextCoords);

            float dist = (float) Math.hypot(tempCoords[0] - nextCoords[0], tempCoords[1] - nextCoords[1]);
            // The edge spans the gap to the next corner's start, less 0.001 and never below zero:
            // a gap of 100 gives 99.999, and touching corners give 0.
            float edgeLength = Math.max(dist - 0.001f, 0f);

            tempCoords[0] = cornerPaths[index].endX;
            tempCoords[1] = cornerPaths[index].endY;
            cornerMatrices[index].mapPoints(tempCoords);

            // For the bottom and top edges (1 and 3) this is the horizontal distance from the
            // corner's end to the bounds centre, otherwise the vertical one; with bounds from 0 to
            // 200 and an end at x 180, it is 80.
            float edgeCenter = (index == 1 || index == 3) ? Math.abs(bounds.centerX() - tempCoords[0]) : Math.abs(bounds.centerY() - tempCoords[1]);

            shapePath.reset(0, 0);
            getEdgeTreatmentForIndex(index, shapeAppearance).getEdgePath(edgeLength, edgeCenter, interpolation, shapePath);
            edgePath.reset();
            shapePath.applyToPath(edgeMatrices[index], edgePath);

            ShapePath edgeShape;
            Matrix matrix;
            Path targetPath;

            // Edges that overlap a corner are drawn outside the bounds into a separate path and merged at the end.
            if (clipEnabled && (pathOverlapsCorner(edgePath, index) || pathOverlapsCorner(edgePath, nextIndex))) {
                edgePath.op(edgePath, rectPath, Path.Op.DIFFERENCE);
                tempCoords[0] = shapePath.startX;
                tempCoords[1] = shapePath.startY;
                edgeMatrices[index].mapPoints(tempCoords);
                // Each diverted edge starts its own contour in unionPath at the edge's mapped
                // start point.
                unionPath.moveTo(tempCoords[0], tempCoords[1]);

                edgeShape = shapePath;
                matrix = edgeMatrices[index];
                targetPath = unionPath;
            } else {
                edgeShape = shapePath;
                matrix = edgeMatrices[index];
                targetPath = builtPath;
            }
            edgeShape.applyToPath(matrix, targetPath);

            // shapePath is reused for every edge and reset on the next iteration, so a listener
            // that keeps the edge it receives must copy it.
            if (pathListener != null) {
                pathListener.onEdgePathCreated(shapePath, edgeMatrices[index], index);
            }

        }
        builtPath.close();
        unionPath.close();
        if (!unionPath.isEmpty()) {
            builtPath.op(unionPath, Path.Op.UNION);
        }
    }

    /**
     * Corner i and edge i follow the placement below: any index other than 1, 2 or 3 is the
     * top-right corner and the right edge.
     */
    private CornerSize getCornerSizeForIndex(int index, ShapeAppearanceModel shapeAppearance) {
        return switch (index) {
            case 1 -> shapeAppearance.getBottomRightCornerSize();
            case 2 -> shapeAppearance.getBottomLeftCornerSize();
            case 3 -> shapeAppearance.getTopLeftCornerSize();
            default -> shapeAppearance.getTopRightCornerSize();
        };
    }

    /**
     * Uses the same index-to-corner order as the corner sizes, so a size and a treatment fetched
     * with one index refer to the same corner.
     */
    private CornerTreatment getCornerTreatmentForIndex(int index, ShapeAppearanceModel shapeAppearance) {
        return switch (index) {
            case 1 -> shapeAppearance.getBottomRightCorner();
            case 2 -> shapeAppearance.getBottomLeftCorner();
            case 3 -> shapeAppearance.getTopLeftCorner();
            default -> shapeAppearance.getTopRightCorner();
        };
    }

    /**
     * Edge i joins corner i to corner i+1: the right edge runs from top-right to bottom-right,
     * followed by the bottom, left and top edges.
     */
    private EdgeTreatment getEdgeTreatmentForIndex(int index, ShapeAppearanceModel shapeAppearance) {
        return switch (index) {
            case 1 -> shapeAppearance.getBottomEdge();
            case 2 -> shapeAppearance.getLeftEdge();
            case 3 -> shapeAppearance.getTopEdge();
            default -> shapeAppearance.getRightEdge();
        };
    }

    /**
     * Only sets a translation to the bounds corner for the index, replacing whatever transform
     * held; buildPath adds the rotation afterwards.
     */
    private void setCornerPathOriginMatrix(RectF bounds, int index, Matrix transform) {
        float cornerX;
        float cornerY;
        if (index == 1) {
            cornerX = bounds.right;
            cornerY = bounds.bottom;
        } else if (index == 2) {
            cornerX = bounds.left;
            cornerY = bounds.bottom;
        } else if (index == 3) {
            cornerX = bounds.left;
            cornerY = bounds.top;
        } else {
            cornerX = bounds.right;
            cornerY = bounds.top;
        }

        tempPoint.set(cornerX, cornerY);
        transform.setTranslate(tempPoint.x, tempPoint.y);
    }

    /**
     * The shared instance is created when the holder class is first used; since it keeps mutable
     * working state, callers sharing it must not build outlines from several threads at once.
     */
    public static final class InstanceHolder {
        public static final CornerPathBuilder INSTANCE = new CornerPathBuilder();
    }
}
