// Stand-in for the AppCompat add-on library's CheckBox: an Android CheckBox; a change of its
// checked state raises <event>_checkedchange(checked).
package de.amberhome.objects.appcompat;

import android.content.res.ColorStateList;
import android.widget.CheckBox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACCheckBoxWrapper extends TextViewWrapper<CheckBox> {
	@Override
	protected void innerInitialize(BA ba, String eventName) {
		setObject(new CheckBox(ba.context));
		super.innerInitialize(ba, eventName);
		getObject().setOnCheckedChangeListener((button, checked) -> ba.raiseEvent(this, eventName + "_checkedchange", checked));
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	/** Colours of the box when unchecked, checked and disabled. */
	public void SetCheckBoxColors(int unchecked, int checked, int disabled) {
		getObject().setButtonTintList(new ColorStateList(
				new int[][] {{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, {}},
				new int[] {disabled, checked, unchecked}));
	}
}
