package app.config;

/**
 * Keeps the item whose ads play.
 */
public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public Object currentItem;

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentItem(Object item) {
        currentItem = item;
    }
}
