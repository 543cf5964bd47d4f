/*
 * Receives the content fetched for a launch link, marks its first object as loaded and hands it to
 * Links. Failures are only logged, and the finally block continues the launch in every case.
 */
package app.config;

import com.prinorix.network.exception.DataRequestException;

import app.share.Links;
import app.model.Content;
import app.download.DataLoader;
import app.download.SuccessResult;
import app.download.model.PagedResponse;

import timber.log.Timber;

public final class RequestCallback implements DataLoader {
	public final ConfigLoader.DoneCallback callback;

	public RequestCallback(ConfigLoader.DoneCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void load(SuccessResult data) {
		try {
			Object content = ((PagedResponse) data.getOrThrow()).getFirstObject()
					.map(MarkLoadedFunction.INSTANCE)
					.orElse(null);

			if (content != null) {
				Links.handleContent((Content) content);
			}
		} catch (DataRequestException | ClassCastException e) {
			Timber.e(e);
		} finally {
			((LaunchContinuation) callback).proceed();
		}
	}
}
