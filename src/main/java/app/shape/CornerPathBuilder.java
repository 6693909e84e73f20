package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.corner.CornerRenderer;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Owns the scratch paths, matrices and coordinate arrays that every build reuses, so one instance
 * can build only one path at a time.
 */
public final class CornerPathBuilder {

    /**
     * Slot i holds corner i. Edge i runs from the end of corner i to the start of corner (i + 1) %
     * 4.
     */
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path unionPath = new Path();
    public final Path rectPath = new Path();
    public final ShapePath shapePath = new ShapePath();
    public final float[] tempCoords = new float[2];
    public final float[] nextCoords = new float[2];
    public final Path edgePath = new Path();
    public final Path boundsPath = new Path();
    /**
     * When true, edges that overlap a corner are routed into unionPath instead of being appended
     * to builtPath.
     */
    public boolean clipEnabled = true;

    public CornerPathBuilder() {
        for (int i = 0; i < 4; i ++) {
            cornerPaths[i] = new ShapePath();
            cornerMatrices[i] = new Matrix();
            edgeMatrices[i] = new Matrix();
        }
    }

    // Intersects the given path with the corner's path; the given path is modified.
    public boolean isCornerVisible(Path cornerPath, int index) {
        boundsPath.reset();
        cornerPaths[index].applyToPath(cornerMatrices[index], boundsPath);

        RectF bounds = new RectF();
        cornerPath.computeBounds(bounds, true);
        boundsPath.computeBounds(bounds, true);

        // From here on, cornerPath holds only the overlap, so a second call on the same path tests
        // the reduced shape.
        cornerPath.op(boundsPath, Path.Op.INTERSECT);
        cornerPath.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1 && bounds.height() > 1);
    }

    /**
     * Builds the outline into builtPath as four corners joined by four edges. With a listener,
     * corner shadows go to slots 0 to 3 and edge shadows to slots 4 to 7.
     */
    public void buildPath(ShapeAppearance shapeAppearance, float interpolation, RectF bounds, ShapeDrawable.PathListener pathListener, Path builtPath) {
        builtPath.rewind();
        unionPath.rewind();
        rectPath.rewind();
        // rectPath is what clipped edges are cut against, so it must match bounds before the loops
        // run.
        rectPath.addRect(bounds, Path.Direction.CW);

        // Place each corner at its bounds corner, rotated by a further quarter turn per index.
        for (int index = 0; index < 4; index++) {
            CornerTreatment cornerTreatment = getCTfor(index, shapeAppearance);
            CornerRenderer cornerRenderer = getCRfor(index, shapeAppearance);

            ShapePath cornerPath = cornerPaths[index];
            float corSize = cornerTreatment.getCornerSize(bounds);
            cornerRenderer.getCornerPath(interpolation, corSize, cornerPath);
            // Index 0 gets 90 degrees, 1 gets 180, 2 gets 270 and 3 gets 360.
            float angle = (index + 1) * 90;
            cornerMatrices[index].reset();
            setCornerPathOriginMatrix(bounds, index, cornerMatrices[index]);
            // preRotate turns the corner about its own origin before the translation moves it onto
            // the bounds corner.
            cornerMatrices[index].preRotate(angle);

            tempCoords[0] = cornerPaths[index].endX;
            tempCoords[1] = cornerPaths[index].endY;
            cornerMatrices[index].mapPoints(tempCoords);
            edgeMatrices[index].reset();
            // The edge matrix starts where this corner ends and uses the same rotation.
            edgeMatrices[index].setTranslate(tempCoords[0], tempCoords[1]);
            edgeMatrices[index].preRotate(angle);
        }

        // This loop runs separately because each edge needs the start of the next corner, which
        // the first loop must have placed already, including corner 0 for edge 3.
        for (int index = 0; index < 4; index++) {
            tempCoords[0] = cornerPaths[index].startX;
            tempCoords[1] = cornerPaths[index].startY;
            cornerMatrices[index].mapPoints(tempCoords);

            if (index == 0) {
                // Only the first corner starts a subpath. Each later corner is joined to the
                // previous edge by a straight line.
                builtPath.moveTo(tempCoords[0], tempCoords[1]);
            } else {
                builtPath.lineTo(tempCoords[0], tempCoords[1]);
            }
            cornerPaths[index].applyToPath(cornerMatrices[index], builtPath);

            if (pathListener != null) {
                ShapePath cornerShadowPath = cornerPaths[index];
                Matrix transform = cornerMatrices[index];
                BitSet computed = pathListener.owner.computed;
                computed.set(index, false);
                ShapePath.PathOperation[] cornerOperations = pathListener.owner.cornerOperations;
                cornerShadowPath.addOperation(cornerShadowPath.lastOperation);

                // The matrix and operation list are copied because the shared buffers are reset on
                // the next call.
                Matrix localMatrix = new Matrix(transform);
                ArrayList operations = new ArrayList(cornerShadowPath.operations);
                cornerOperations[index] = new PathShadow(operations, localMatrix);
            }

            int nextIndex = (index + 1) % 4;
            tempCoords[0] = cornerPaths[index].endX;
            tempCoords[1] = cornerPaths[index].endY;
            cornerMatrices[index].mapPoints(tempCoords);

            nextCoords[0] = cornerPaths[nextIndex].startX;
            nextCoords[1] = cornerPaths[nextIndex].startY;
            cornerMatrices[nextIndex].mapPoints(nextCoords);

            float dist = (float) Math.hypot(tempCoords[0] - nextCoords[0], tempCoords[1] - nextCoords[1]);
            // Shortens the gap by 0.001 and never goes below zero. For example, a distance of
            // 0.0005 gives an edge length of 0.
            float edgeLength = Math.max(dist - 0.001f, 0f);

            tempCoords[0] = cornerPaths[index].endX;
            tempCoords[1] = cornerPaths[index].endY;
            cornerMatrices[index].mapPoints(tempCoords);

            // Horizontal distance from the centre for indices 1 and 3, vertical distance
            // otherwise. For example, centerX 50 and end x 20 give 30.
            float edgeIsland = (index == 1 || index == 3) ? Math.abs(bounds.centerX() - tempCoords[0]) : Math.abs(bounds.centerY() - tempCoords[1]);

            shapePath.reset(0, 270, 0);
            getERfor(index, shapeAppearance).getEdgePath(edgeLength, edgeIsland, interpolation, shapePath);
            edgePath.reset();
            shapePath.applyToPath(edgeMatrices[index], edgePath);

            ShapePath depPath;
            Matrix matrix;
            Path shadPath;

            // Edges that overlap a corner are drawn outside the bounds into a separate path and merged at the end.
            if (clipEnabled && (isCornerVisible(edgePath, index) || isCornerVisible(edgePath, nextIndex))) {
                // Keeps only the part of the edge outside the bounds rectangle.
                edgePath.op(edgePath, rectPath, Path.Op.DIFFERENCE);
                tempCoords[0] = shapePath.startX;
                tempCoords[1] = shapePath.startY;
                edgeMatrices[index].mapPoints(tempCoords);
                // Each clipped edge opens its own subpath in unionPath.
                unionPath.moveTo(tempCoords[0], tempCoords[1]);

                depPath = shapePath;
                matrix = edgeMatrices[index];
                shadPath = unionPath;
            } else {
                depPath = shapePath;
                matrix = edgeMatrices[index];
                shadPath = builtPath;
            }
            depPath.applyToPath(matrix, shadPath);

            if (pathListener != null) {
                ShapePath edgeShadowPath = shapePath;
                ShapePath.PathOperation[] edgeOperations;
                Matrix transform = edgeMatrices[index];
                BitSet computed = pathListener.owner.computed;
                // Edge bits sit after the four corner bits.
                computed.set(index + 4, false);
                edgeOperations = pathListener.owner.edgeOperations;
                edgeShadowPath.addOperation(edgeShadowPath.lastOperation);
                Matrix localMatrix = new Matrix(transform);
                ArrayList operations = new ArrayList(edgeShadowPath.operations);
                edgeOperations[index] = new PathShadow(operations, localMatrix);
            }

        }
        builtPath.close();
        unionPath.close();
        // The union operation is skipped when no edge was clipped.
        if (!unionPath.isEmpty()) {
            builtPath.op(unionPath, Path.Op.UNION);
        }
    }

    /**
     * Any index other than 1, 2 or 3 falls back to the top-left entry.
     */
    private CornerTreatment getCTfor(int index, ShapeAppearance shapeAppearance) {
        return switch (index) {
            case 1 -> shapeAppearance.topRightCorner;
            case 2 -> shapeAppearance.bottomRightCorner;
            case 3 -> shapeAppearance.bottomLeftCorner;
            default -> shapeAppearance.topLeftCorner;
        };
    }

    private CornerRenderer getCRfor(int index, ShapeAppearance shapeAppearance) {
        return switch (index) {
            case 1 -> shapeAppearance.topRightRenderer;
            case 2 -> shapeAppearance.bottomRightRenderer;
            case 3 -> shapeAppearance.bottomLeftRenderer;
            default -> shapeAppearance.topLeftRenderer;
        };
    }

    private EdgeRenderer getERfor(int index, ShapeAppearance shapeAppearance) {
        return switch (index) {
            case 1 -> shapeAppearance.topEdge;
            case 2 -> shapeAppearance.rightEdge;
            case 3 -> shapeAppearance.bottomEdge;
            default -> shapeAppearance.leftEdge;
        };
    }

    /**
     * Replaces the contents of transform with a translation to corner index. Index 0 is top-right,
     * 1 is bottom-right, 2 is bottom-left and 3 is top-left.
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
     * The instance is created on first access of this holder. Every caller shares its buffers.
     */
    public static final class InstanceHolder {
        public static final CornerPathBuilder INSTANCE = new CornerPathBuilder();
    }
}
