// Stand-in for the runtime's message box bookkeeping: the open boxes close when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	public static void show(Dialog dialog) {
		open.add(dialog);
		dialog.show();
	}

	public static void dismiss(boolean closeAll) {
		isDismissing = true;
		for (Dialog d : open)
			d.dismiss();
		open.clear();
	}
}
