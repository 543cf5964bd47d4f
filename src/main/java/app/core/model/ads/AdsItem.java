package app.core.model.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad being shown, with its creatives. (Scaffold for the ads helper's class.)
 */
public class AdsItem {
    public final List<Object> creatives = new ArrayList<>();
    public int selectedChoice = -1;

    public List<Object> getCreatives() {
        return creatives;
    }

    public void selectChoice(int id) {
        selectedChoice = id;
    }
}
