// Stand-in for the runtime's Label: an Android TextView.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	protected void innerInitialize(BA ba, String eventName) {
		setObject(new TextView(ba.context));
		super.innerInitialize(ba, eventName);
	}
}
