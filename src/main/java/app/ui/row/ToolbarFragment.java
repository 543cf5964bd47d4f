/*
 * Fragment base that reads four paddings from the settings, defaulting to 0, and wires the ivLeft
 * view to BackClickListener. It ties the state holder's loader to the lifecycle: onPause passes it
 * to ConsumeTask, which cancels it as a RowLoader, and onResume passes it to ResumeTask.
 */
package app.ui.row;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;

import com.tricoast.darkmatter.R;

import app.config.model.AdSettingsEntry;
import app.ui.ConfigHolder;
import app.ui.ViewUtils;

public class ToolbarFragment extends ConfigHolder {
	public int leftPadding, rightPadding, topPadding, bottomPadding;

	@CallSuper
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// capture common ad settings for row
		leftPadding = adSettings.map(AdSettingsEntry::getLeftPadding).orElse(0);
		rightPadding = adSettings.map(AdSettingsEntry::getRightPadding).orElse(0);
		topPadding = adSettings.map(AdSettingsEntry::getTopPadding).orElse(0);
		bottomPadding = adSettings.map(AdSettingsEntry::getBottomPadding).orElse(0);
	}

	@CallSuper
	@Override
	public void onPause() {
		super.onPause();
		// With no state holder there is nothing to cancel; any object present must be a RowLoader
		// or the cast in ConsumeTask throws.
		Object loader = getStateHolder().orElse(null);
		if (loader != null) {
			ConsumeTask.INSTANCE.accept(loader);
		}
	}

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		Object loader = getStateHolder().orElse(null);
		if (loader != null) {
			ResumeTask.INSTANCE.accept(loader);
		}
	}

	@CallSuper
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final View ivLeft = view.findViewById(R.id.ivLeft);
		final View.OnClickListener backListener = new BackClickListener(this);

		// ivLeft is optional in the layout, so a missing view gets no listener.
		if (ivLeft != null) {
			ivLeft.setOnClickListener(backListener);
		}
		ViewUtils.markClickable(ivLeft);
	}

	@Override
	public void onTitleChanged(View v, String title) {
	}
}
