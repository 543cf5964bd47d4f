/*
 * Shows a product offering cue over playback and counts down its duration through the
 * TimerCueFragment base. updateCueData takes the current cue item, keeps it only when it is a
 * product offering, maps it to an OfferItem and builds one view per choice with PollChoiceAdder,
 * which is given this fragment. Buying goes through Purchases with a PaymentCallback, and purchase
 * status is observed through PurchaseResultConsumer; close cancels the countdown before calling
 * applyOnPlayback.
 */
package app.playback.ui.cues;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.tricoast.darkmatter.R;

import app.billing.Purchases;
import app.config.model.AdSettingsEntry;
import app.cues.poll.ItemToOfferMapper;
import app.cues.poll.PaymentCallback;
import app.cues.poll.PollChoiceAdder;
import app.cues.poll.PurchaseResultConsumer;
import app.cues.poll.TimerCueFragment;
import app.model.ContentType;
import app.model.offer.OfferChoice;
import app.model.offer.OfferItem;
import app.model.offer.ProductOffer;
import app.ui.FontStyles;

import java.util.Optional;

/**
 * The product offering cue: the offer's title and text, one button per choice and the seconds
 * left. A product is bought through Purchases; the other choices cancel, lead to sign-in, open a
 * link or open content.
 */
public class ProductOfferingFragment extends TimerCueFragment {
    public static final int INIT = 0;

    public LinearLayout choicesLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countdownView;
    /** The theme the choice buttons take their colour from. */
    public Optional<AdSettingsEntry> colorStream = settings;
    /** The colour of the choices' text: the theme's on its button colour, else black on white. */
    public int choiceTextColor = colorStream.map(AdSettingsEntry::getButtonColor).isPresent() ? textColor : Color.BLACK;
    public FontStyles.TextStyle buttonStyle = fontStyles.getDefaultStyle();
    /** The offering on screen, null before its cue arrives. */
    public OfferItem offer;
    /**
     * Set on the first purchase, so the status observer is registered at most once.
     */
    public boolean observing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_offering, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        choicesLayout = view.findViewById(R.id.offer_choices);
        titleView = view.findViewById(R.id.view_title);
        subtitleView = view.findViewById(R.id.view_subtitle);
        countdownView = view.findViewById(R.id.offer_countdown);
        // The text colour comes from the base fragment's textColor and is applied once, when the
        // view is made.
        titleView.setTextColor(textColor);
        subtitleView.setTextColor(textColor);
        countdownView.setTextColor(textColor);
    }

    @Override
    public void updateContent() {
        updateCueData();
    }

    /** Shows the cue's offering once: its text and buttons, and starts its countdown. */
    @Override
    public void updateCueData() {
        OfferItem item = (OfferItem) getCueItem().filter(ContentType.PRODUCT_OFFERING::matches).map(ItemToOfferMapper.INSTANCE).orElse(null);
        // The same OfferItem object as on screen means nothing new, so buttons and countdown are
        // not rebuilt; without a view the item is not stored, so a later call after the view
        // exists still shows it.
        if (item == null || item == offer || getView() == null) {
            return;
        }
        offer = item;
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getDescription());
        // Old choice views go first, so a new offering never shows buttons of the one before.
        choicesLayout.removeAllViews();
        PollChoiceAdder adder = new PollChoiceAdder(this);
        for (OfferChoice choice : item.getChoices()) {
            adder.accept(choice);
        }
        startCountdown(item.getDuration());
    }

    @Override
    public void updateCountdown(long seconds) {
        // offer_seconds is a format string that takes the seconds left as its argument.
        countdownView.setText(getString(R.string.offer_seconds, seconds));
    }

    /** Buys the product; the outcome comes to PaymentCallback and the status to PurchaseResultConsumer. */
    public void showProduct(ProductOffer product) {
        Purchases purchases = App.instance.appComponent.purchases();
        if (!observing) {
            observing = true;
            // Tied to the view's lifecycle owner, so the observer is dropped when the view is
            // destroyed.
            purchases.status.observe(getViewLifecycleOwner(), new PurchaseResultConsumer(this));
        }
        showProgress();
        purchases.purchase(requireActivity(), product, new PaymentCallback(this, product));
    }

    /** Ends the offering: playback goes on. */
    public void close() {
        cancelCountdown();
        applyOnPlayback();
    }

    /** The content being played, if any. */
    public Optional<Object> getCurrentContent() {
        // The bound playback object is cast to PlaybackServiceImpl to read its current video;
        // empty when none is bound.
        return getPlaybackOptional().map(binder -> (Object) ((PlaybackServiceImpl) binder).currentVideo());
    }

    /** The offering's first product, or null. */
    public ProductOffer getPlan() {
        if (offer != null) {
            for (OfferChoice choice : offer.getChoices()) {
                // Choices with no item, or whose item is not a CUE_PRODUCT, are skipped; the first
                // match wins.
                Object item = choice.getItem().filter(ContentType.CUE_PRODUCT::matches).orElse(null);
                if (item != null) {
                    return (ProductOffer) item;
                }
            }
        }
        return null;
    }
}
