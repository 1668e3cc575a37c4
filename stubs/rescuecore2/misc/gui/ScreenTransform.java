/*
 * Stand-in for rescuecore2's ScreenTransform: maps world coordinates to screen pixels, y upwards.
 */
package rescuecore2.misc.gui;

/**
 * Fits the world box (minX, minY)-(maxX, maxY) into a screen of the size given to rescale, keeping
 * the aspect ratio; world y grows upwards, screen y downwards.
 */
public class ScreenTransform {
    private final double minX;
    private final double minY;
    private final double maxX;
    private final double maxY;
    private double scale = 1;
    private int height;

    public ScreenTransform(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public void rescale(int width, int height) {
        this.height = height;
        scale = Math.min(width / Math.max(1, maxX - minX), height / Math.max(1, maxY - minY));
    }

    public int xToScreen(double x) {
        return (int) Math.round((x - minX) * scale);
    }

    public int yToScreen(double y) {
        return height - (int) Math.round((y - minY) * scale);
    }

    public double screenToX(int x) {
        return minX + x / scale;
    }

    public double screenToY(int y) {
        return minY + (height - y) / scale;
    }
}
