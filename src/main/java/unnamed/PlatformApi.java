/*
 * Thin static wrappers, each around a single newer Android call; process start reasons are capped
 * at 32 entries and the PiP transition result is discarded.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.PictureInPictureUiState;
import android.text.StaticLayout;

import java.util.List;

public abstract class PlatformApi {
	public static List getProcessStartReasons(ActivityManager manager) {
		return manager.getHistoricalProcessStartReasons(32);
	}
	
	public static void checkPipTransition(PictureInPictureUiState state) {
		state.isTransitioningToPip();
	}
	
	public static void disableBoundsForWidth(StaticLayout.Builder builder) {
		builder.setUseBoundsForWidth(false);
	}
}
