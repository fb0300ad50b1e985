// Stand-in for the material dialogs add-on library's builder: an Android AlertDialog whose title,
// content, buttons and colours are set here; a button press raises <event>_buttonpressed(dialog,
// action) and leaves the dialog open (the sub dismisses or hides it).
package de.amberhome.materialdialogs;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.Consumer;

import anywheresoftware.b4a.BA;

public class MaterialDialogBuilderWrapper {
	public static final int GRAVITY_START = Gravity.START;
	private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
	private BA ba;
	private String eventName;
	private AlertDialog.Builder builder;
	private TextView title;
	/** What is applied to the dialog's views once it is shown. */
	private final ArrayList<Consumer<AlertDialog>> onShow = new ArrayList<Consumer<AlertDialog>>();
	private int itemsColor;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		builder = new AlertDialog.Builder(ba.context);
		title = new TextView(ba.context);
		title.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);
		int padding = (int) (24 * ba.context.getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, 0);
	}

	public void Title(CharSequence text) {
		title.setText(text);
		builder.setCustomTitle(title);
	}

	public void Content(CharSequence text) {
		builder.setMessage(text);
	}

	public MaterialDialogBuilderWrapper PositiveText(CharSequence text) {
		builder.setPositiveButton(text, null);
		return this;
	}

	public MaterialDialogBuilderWrapper NegativeText(CharSequence text) {
		builder.setNegativeButton(text, null);
		return this;
	}

	public void Typeface(Typeface titleTypeface, Typeface contentTypeface) {
		title.setTypeface(titleTypeface);
		onShow.add(d -> content(d).setTypeface(contentTypeface));
	}

	public void BackgroundColor(int color) {
		onShow.add(d -> d.getWindow().setBackgroundDrawable(new ColorDrawable(color)));
	}

	/** Colour of list items: this dialog has none, so it is only kept. */
	public void ItemsColor(int color) {
		itemsColor = color;
	}

	public void PositiveColor(int color) {
		onShow.add(d -> d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color));
	}

	public void NegativeColor(int color) {
		onShow.add(d -> d.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color));
	}

	public void NeutralColor(int color) {
		onShow.add(d -> d.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(color));
	}

	public void ButtonRippleColor(int color) {
		onShow.add(d -> {
			for (int which : BUTTONS)
				d.getButton(which).setBackground(new RippleDrawable(ColorStateList.valueOf(color), null, null));
		});
	}

	public void TitleColor(int color) {
		title.setTextColor(color);
	}

	public void ContentColor(int color) {
		onShow.add(d -> content(d).setTextColor(color));
	}

	public void TitleGravity(int gravity) {
		title.setGravity(gravity);
	}

	public void ContentGravity(int gravity) {
		onShow.add(d -> content(d).setGravity(gravity));
	}

	/** Drops the bar's spacer so the buttons sit where the gravity puts them. */
	public void ButtonsGravity(int gravity) {
		onShow.add(d -> {
			LinearLayout bar = (LinearLayout) d.getButton(AlertDialog.BUTTON_POSITIVE).getParent();
			for (int i = 0; i < bar.getChildCount(); i++) {
				if (!(bar.getChildAt(i) instanceof Button))
					bar.getChildAt(i).setVisibility(View.GONE);
			}
			bar.setGravity(gravity);
		});
	}

	public void Cancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
	}

	public void CanceledOnTouchOutside(boolean cancel) {
		onShow.add(d -> d.setCanceledOnTouchOutside(cancel));
	}

	public void Show() {
		AlertDialog d = builder.create();
		d.show();
		MaterialDialogWrapper dialog = new MaterialDialogWrapper();
		dialog.setObject(d);
		for (Consumer<AlertDialog> c : onShow)
			c.accept(d);
		d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> ba.raiseEvent(dialog, eventName + "_buttonpressed", dialog, MaterialDialogWrapper.ACTION_POSITIVE));
		d.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> ba.raiseEvent(dialog, eventName + "_buttonpressed", dialog, MaterialDialogWrapper.ACTION_NEGATIVE));
	}

	private static TextView content(AlertDialog d) {
		return (TextView) d.findViewById(android.R.id.message);
	}
}
