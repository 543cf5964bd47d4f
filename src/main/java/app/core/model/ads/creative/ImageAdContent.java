package app.core.model.ads.creative;

/**
 * An image ad, shown for its duration.
 */
public class ImageAdContent extends AdContent {
}
