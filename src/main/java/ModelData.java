/**
 * Holds five two-value rows of layer heights and a ground tick count.
 */
public final class ModelData {
   int[][] layerHeights = new int[][]{{125, 100}, {190, 20}, {108, 60}, {80, 105}, {80, 105}};
   int groundTicks;
}
