/*
 * Re-exports two ids of the generated R class, in nested classes named like R's own, for the
 * restart dialog and its tests.
 */
package com.dorrevik.util;

import com.dorrevik.R;

/**
 * The resource ids that the channel's views use, as aapt gives them in R.
 */
public final class ResourceIds {

	public static final class layout {
		public static final int restart_dialog = R.layout.restart_dialog;
	}

	public static final class id {
		public static final int restart_button = R.id.restart_button;
	}
}
