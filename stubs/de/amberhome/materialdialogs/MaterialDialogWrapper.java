// Stand-in for the material dialogs add-on library's dialog: the shown Android AlertDialog.
package de.amberhome.materialdialogs;

import android.app.AlertDialog;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MaterialDialogWrapper extends AbsObjectWrapper<AlertDialog> {
	public static final String ACTION_POSITIVE = "POSITIVE";
	public static final String ACTION_NEGATIVE = "NEGATIVE";

	public void Dismiss() {
		getObject().dismiss();
	}

	public void Hide() {
		getObject().hide();
	}
}
