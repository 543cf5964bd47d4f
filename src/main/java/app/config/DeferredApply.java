package app.config;

import java.util.List;

/**
 * Forwards the completion of an ad request to its AdsManager.
 */
public final class DeferredApply implements AdsManager.CompletionListener {
	public final AdsManager owner;
	public final List items;
	public final AdsManager.ResultCallback callback;

	/**
	 * Constructor
	 * @param owner the {@link AdsManager} object
	 * @param items the items to pass on
	 * @param callback the listener
	 */
	public DeferredApply(AdsManager owner, List items, AdsManager.ResultCallback callback) {
		this.owner = owner;
		this.items = items;
		this.callback = callback;
	}

	/*
	 * Called when the ad request has finished.
	 *
	 * @param success whether the request succeeded
	 */
	@Override
	public final void onComplete(boolean success) {
		// The items and callback captured at construction are passed on as the same references,
		// and success is passed through unchanged.
		owner.injectAds(items, callback, success);
	}
}
