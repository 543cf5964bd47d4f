package app.ui;

/**
 * A width and a height in pixels.
 */
public class Dimension {
    public final int width;
    public final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** "400x300" gives 400 by 300; null or anything else gives null. */
    public static Dimension parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.trim().toLowerCase().split("x");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Dimension(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
