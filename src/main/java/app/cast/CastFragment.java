/*
 * Drives the cast button and its dialogs. onCreate reads whether casting is enabled from the app
 * config and builds the device picker and both pairing dialogs. onStart sets the icon from the
 * session manager's connection state and registers this fragment as a cast listener; onStop
 * unregisters it. A click either asks to confirm stopping the cast or starts device discovery,
 * shows the picker and animates the icon. Session manager callbacks then swap the icon, open or
 * dismiss the pairing dialogs, and post a CastStateEvent(false) when casting ends.
 */
package app.cast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.prinorix.app.App;
import com.connectsdk.device.DevicePickerListView;
import com.connectsdk.discovery.DiscoveryManager;
import com.tricoast.darkmatter.R;

import app.config.model.CastSettings;
import app.events.CastStateEvent;
import app.ui.base.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public class CastFragment extends BaseFragment implements CastSessionManager.CastListener {
	public static final int NO_STATUS = 0;


	public ImageView castIcon;
	/**
	 * Set once in onCreate; when false, setupDevicePicker builds nothing and onStart and onStop
	 * skip listener registration.
	 */
	public boolean castEnabled;
	/**
	 * Stays null while casting is disabled or while the discovery manager could not be set up,
	 * which is why the click handler checks it twice.
	 */
	public Dialog devicePickerDialog;
	/**
	 * Built in setupDevicePicker together with the picker; the show and dismiss callbacks below
	 * rely on that setup having run.
	 */
	public AlertDialog pairingCodeDialog;
	public AlertDialog pairingTvDialog;


	@Override
	public void showPairingCodeDialog() {
		pairingCodeDialog.show();
	}


	@Override
	public void showPairingTvDialog() {
		pairingTvDialog.show();
	}


	@Override
	public void onConnectionEnded() {
		Timber.d("onConnectionEnded");
		// A pending pairing prompt means nothing once the connection is gone, so it is closed
		// before the icon resets.
		if (pairingTvDialog.isShowing()) { pairingTvDialog.dismiss(); }
		// Passing false resets the icon and posts the event without a toast; the failure path
		// passes true.
		updateCastState(false);
	}


	@Override
	public void onConnectionFailed() {
		Timber.d("onConnectionFailed");
		updateCastState(true);
	}


	@Override
	public void onRegisterSuccess() {
		Timber.d("onRegisterSuccess");
		if (pairingTvDialog.isShowing()) { pairingTvDialog.dismiss(); }
		castIcon.setBackgroundResource(R.drawable.cast_on);
	}


	public void onCastButtonClicked() {
		Timber.d("onChromeCastButtonClicked");

		// Casting at the moment means the click is a request to stop, so a confirmation is asked
		// for; otherwise discovery starts.
		if(App.instance.appComponent.getCastSessionManager().isCasting()) {

			// the user is connected, so it "pressed" to disconnect.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.confirm_stop_casting);
			builder.setPositiveButton(R.string.yes, new ConfirmStopListener(this));
			builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
			// With no cancel, back does not close the dialog and the user must pick one of the two
			// buttons.
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();

		} else {
			Timber.d("opening connection");
			Timber.i("startDiscovery");

			// start searching for casting devices
			try {
				// An Error from the discovery manager is logged only, and the picker is still
				// shown if it exists.
				DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
				DiscoveryManager.getInstance().start();
			} catch (Error e) {
				Timber.e("DiscoveryManager Start Discovery Error: %s", e);
			}


			// Retries a setup that left the picker null; it stays null while casting is disabled.
			if (devicePickerDialog == null) {
				setupDevicePicker();
			}

			// this shows a list of available devices to connect:
			if (devicePickerDialog != null) {
				devicePickerDialog.show();
			}

			// show 'openning connection' image in chromecast button right away, while the connection is not established:
			castIcon.setBackgroundResource(R.drawable.cast_openning);
			AnimationDrawable frameAnimation = (AnimationDrawable) castIcon.getBackground();
			frameAnimation.start();
		}
	}



	/**
	 * Resets the icon to off and tells EventBus subscribers that casting stopped; a toast is shown
	 * only when displayError is true.
	 */
	public void updateCastState(boolean displayError) {

		castIcon.setBackgroundResource(R.drawable.cast_off);
		EventBus.getDefault().post(new CastStateEvent(false));
		if (displayError) {
			Toast.makeText(getContext(), "Connection failed", Toast.LENGTH_SHORT).show();
		}

	}


	public void setupDevicePicker() {
		if (!castEnabled) {
			Timber.w("casting disabled");
			return;
		}

		// An Error from getInstance is treated as an uninitialised manager: it is initialised with
		// the Application when an activity is attached, otherwise setup stops and no dialogs are
		// built.
		try {
			DiscoveryManager.getInstance();
		} catch (Error e) {
			if (getActivity() == null || getActivity().getApplication() == null) {
				Timber.e("DiscoveryManager null on Picker Setup");
				return;
			}

			DiscoveryManager.init(getActivity().getApplication());
			Timber.i("DiscoveryManager null on Picker Setup, Re-creating"); }

		final CastSessionManager sessionManager = App.instance.appComponent.getCastSessionManager();
		final Activity activity = getActivity();

		// On API 22 and later the device default alert style is used; older versions get the dark
		// device default theme.
		int theme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? android.R.style.Theme_DeviceDefault_Dialog_Alert : AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		AlertDialog.Builder tempBuilder = new AlertDialog.Builder(activity, theme);

		DevicePickerListView view = new DevicePickerListView(activity);
		tempBuilder.setView(view);
		tempBuilder.setTitle(R.string.connect_message);
		tempBuilder.setIcon(R.drawable.cast_on);

		Dialog dialog = tempBuilder.create();
		view.setOnItemClickListener(new DeviceSelectListener(sessionManager, dialog));

		devicePickerDialog = dialog;

		devicePickerDialog.setOnDismissListener(new PickerDismissListener(sessionManager));

		// OK has no listener and only closes the dialog; Cancel hands off to PairingCancelListener
		// with this fragment and the session manager.
		pairingTvDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.pairing_tv_dialog_title)
				.setMessage(R.string.pairing_tv_dialog_description)
				.setPositiveButton(R.string.ok, null)
				.setNegativeButton(R.string.cancel, new PairingCancelListener(this, sessionManager))
				.create();

		final EditText pairingCodeInput = new EditText(getActivity());
		// Only digits can be typed; PairingCodeListener receives this same EditText along with the
		// session manager.
		pairingCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		pairingCodeDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.pairing_code_dialog_title)
				.setView(pairingCodeInput)
				.setPositiveButton(R.string.ok, new PairingCodeListener(pairingCodeInput, sessionManager))
				.setNegativeButton(R.string.cancel, new PairingCancelListener(this, sessionManager))
				.create();
	}


	/* -----------------------
	 LIFECYCLE
	 ----------------------- */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing config yields false, which turns casting off for this fragment's lifetime.
		castEnabled = appConfig.map(CastSettings::isCastEnabled).orElse(false);

		// Builds the dialogs here so they exist before onStart registers this fragment for pairing
		// callbacks.
		setupDevicePicker();
	}


	@Override
	public void onStart() {
		super.onStart();

		if (castEnabled) {
			CastSessionManager sessionManager = App.instance.appComponent.getCastSessionManager();

			// Callbacks are not received while stopped, so the icon is resynced from the current
			// connection state each time.
			if (sessionManager.isConnected()) {
				castIcon.setBackgroundResource(R.drawable.cast_on);

			} else {
				castIcon.setBackgroundResource(R.drawable.cast_off);
			}

			// Paired with the removal in onStop; both use the same castEnabled guard, so every add
			// has a matching remove.
			sessionManager.castListeners.add(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (castEnabled) {
			CastSessionManager sessionManager = App.instance.appComponent.getCastSessionManager();
			sessionManager.castListeners.remove(this);
		}
	}

	@Override
	public void showConnecting() {
		// Same animated icon as a click that opens a connection.
		castIcon.setBackgroundResource(R.drawable.cast_openning);
		AnimationDrawable frameAnimation = (AnimationDrawable) castIcon.getBackground();
		frameAnimation.start();
	}

}
