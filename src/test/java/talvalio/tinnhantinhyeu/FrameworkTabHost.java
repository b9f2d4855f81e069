package talvalio.tinnhantinhyeu;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows that let the framework's own TabHost and TabSpec run under the host, so that tabs
 * get their indicator views, as on a device.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
	/**
	 * No methods are shadowed, so every TabSpec call runs the framework code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}
}
