// Stand-in for the progress number view add-on library: a horizontal progress bar followed by its percent as text.
package ehsan.narmani.progressnumberview;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class EN_ProgressNumberView extends AbsObjectWrapper<LinearLayout> {
	private final ColorDrawable reached = new ColorDrawable(), unreached = new ColorDrawable();
	private ProgressBar bar;
	private TextView text;

	public void Initialize(BA ba, String eventName) {
		LinearLayout layout = new LinearLayout(ba.context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		bar = new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal);
		LayerDrawable drawable = new LayerDrawable(new Drawable[] {unreached, new ClipDrawable(reached, Gravity.START, ClipDrawable.HORIZONTAL)});
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.progress);
		bar.setProgressDrawable(drawable);
		layout.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		text = new TextView(ba.context);
		layout.addView(text);
		setObject(layout);
		SetProgress(0);
	}

	public void SetProgress(int progress) {
		bar.setProgress(progress);
		text.setText(progress + "%");
	}

	public void SetProgressColor(int color) {
		reached.setColor(color);
	}

	public void SetUnreachedBarColor(int color) {
		unreached.setColor(color);
	}

	public void SetProgressTextColor(int color) {
		text.setTextColor(color);
	}

	/** Text size in pixels. */
	public void SetProgressTextSize(int size) {
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
