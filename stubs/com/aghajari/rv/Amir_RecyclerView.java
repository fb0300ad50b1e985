// Stand-in for the RecyclerView add-on library: an androidx RecyclerView in a grid whose default
// adapter asks the module's subs for its item count and for making and filling its cells (panels).
package com.aghajari.rv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

public class Amir_RecyclerView extends AbsObjectWrapper<RecyclerView> {
	private BA ba;
	private String eventName;

	public Builder Initializer(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		return new Builder();
	}

	public class Builder {
		private int spanCount;

		public Builder GridView(int spanCount) {
			this.spanCount = spanCount;
			return this;
		}

		public void Build() {
			RecyclerView view = new RecyclerView(ba.context);
			view.setLayoutManager(new GridLayoutManager(ba.context, spanCount));
			setObject(view);
		}
	}

	public void setAdapter(RecyclerView.Adapter<?> adapter) {
		getObject().setAdapter(adapter);
	}

	public AdapterWrapper getAdapter2() {
		return (AdapterWrapper) AbsObjectWrapper.ConvertToWrapper(new AdapterWrapper(), getObject().getAdapter());
	}

	/** An adapter whose cells are panels; the subs run at once, as the RecyclerView needs their answers. */
	public AdapterWrapper DefaultAdapter() {
		return (AdapterWrapper) AbsObjectWrapper.ConvertToWrapper(new AdapterWrapper(), new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public int getItemCount() {
				return (Integer) raise("_getitemcount");
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				PanelWrapper holder = new PanelWrapper();
				holder.Initialize(ba, "");
				// The subs' setWidth/setHeight replace these; the RecyclerView turns them back into its own kind.
				holder.getObject().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				raise("_oncreateviewholder", holder, viewType);
				return new RecyclerView.ViewHolder(holder.getObject()) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
				raise("_onbindviewholder", AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), viewHolder.itemView), position);
			}
		});
	}

	private Object raise(String event, Object... params) {
		return ba.raiseEvent2(this, true, eventName + event, false, params);
	}

	public static class AdapterWrapper extends AbsObjectWrapper<RecyclerView.Adapter<?>> {
		public void NotifyDataSetChanged() {
			getObject().notifyDataSetChanged();
		}

		public void NotifyItemInserted(int position) {
			getObject().notifyItemInserted(position);
		}
	}
}
