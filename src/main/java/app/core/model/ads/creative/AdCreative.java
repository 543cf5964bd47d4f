package app.core.model.ads.creative;

/**
 * A creative of an ad: its click URL, or the two choices of a choice ad. (Scaffold for the ads helper: only what the player files need to compile.)
 */
public class AdCreative {
    public String clickUrl;
    public Choice firstChoice = new Choice();
    public Choice secondChoice = new Choice();

    public String getClickUrl() {
        return clickUrl;
    }

    public Choice getFirstChoice() {
        return firstChoice;
    }

    public Choice getSecondChoice() {
        return secondChoice;
    }

    public static class Choice {
        public ChoiceContent content = new ChoiceContent();

        public ChoiceContent getContent() {
            return content;
        }
    }

    public static class ChoiceContent {
        public String text;
        public String imageUrl;

        public String getText() {
            return text;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
