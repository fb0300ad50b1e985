// Stand-in for the runtime's view wrapper: places come from the view's layout parameters, so they
// can be read back before the first layout; a click raises <event>_click.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	/** Subclasses create their view and then call this. */
	protected void innerInitialize(final BA ba, final String eventName) {
		getObject().setId(++lastId);
		// Only a click is wired here; the runtime's ViewWrapper also raises <event>_longclick when
		// that sub exists.
		if (eventName.length() > 0 && ba.subExists(eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(ViewWrapper.this, eventName + "_click");
				}
			});
		}
	}

	private BALayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : new BALayout.LayoutParams(0, 0, getObject().getWidth(), getObject().getHeight());
	}

	public int getTop() {
		return params().top;
	}

	public int getHeight() {
		return params().height;
	}

	public void setHeight(int height) {
		BALayout.LayoutParams lp = params();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public void setWidth(int width) {
		BALayout.LayoutParams lp = params();
		lp.width = width;
		getObject().setLayoutParams(lp);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}
}
