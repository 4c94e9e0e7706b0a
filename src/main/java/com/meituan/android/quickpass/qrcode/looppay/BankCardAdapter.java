/*
 * Shows a list of QRBankInfo bank cards in a RecyclerView and lets the user reorder or remove
 * them. The adapter owns one ArrayList, created in the constructor. setBankInfoList refills that
 * list and getBankInfoList exposes it. onItemMove and onItemDismiss change it in place and send
 * the matching notify call, so the rows stay in step with the list. Each bound row shows the card
 * name with its number in brackets, and pressing the row's icon asks the CheckedListener to start
 * dragging that row's holder.
 */
package com.meituan.android.quickpass.qrcode.looppay;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.widget.touch.CheckedListener;
import com.meituan.android.quickpass.qrcode.widget.touch.ItemTouchAdapter;
import com.meituan.android.quickpass.qrcode.widget.touch.ItemTouchViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

	/**
	 * Holds the name text and icon of one row. Both are looked up once in the constructor, so
	 * binding does no view searches.
	 */
	public static class BankCardViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		public TextView cardNameText;
		public ImageView iconView;

		public BankCardViewHolder(View itemView) {
			super(itemView);
			// Each method here starts with the same guard. When PatchProxy.isSupport reports a
			// redirect for this call, PatchProxy.accessDispatch runs instead and the body below is
			// skipped.
			if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "c0f97c0eb8c1b4082cf84651cec5652c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "c0f97c0eb8c1b4082cf84651cec5652c", new Class[]{View.class}, Void.TYPE);
				return;
			}
			cardNameText = (TextView) itemView.findViewById(R.id.tv_quickpass_qr_msg);
			iconView = (ImageView) itemView.findViewById(R.id.iv_quickpass_qr_looppay_item);
		}

		@Override
		public void onItemSelected() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9f80dac11435143c1828a14b7edb640", 4611686018427387904L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9f80dac11435143c1828a14b7edb640", new Class[0], Void.TYPE);
				return;
			}
			itemView.setBackgroundResource(R.color.color_ffffff);
		}

		@Override
		public void onItemClear() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "167bc5a1be7deb1eeb0b0f4276ea8157", 4611686018427387904L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "167bc5a1be7deb1eeb0b0f4276ea8157", new Class[0], Void.TYPE);
				return;
			}
			// Uses the platform's android.R.color.white, not the app colour resource that
			// onItemSelected sets.
			itemView.setBackgroundResource(android.R.color.white);
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Assigned only in the constructor and never replaced. setBankInfoList, onItemMove and
	 * onItemDismiss change its contents, so a reference taken from getBankInfoList keeps pointing
	 * at what the adapter shows.
	 */
	private List<QRBankInfo> bankInfoList;
	/**
	 * Receives startDrag with a row's holder when that row's icon is pressed.
	 */
	private CheckedListener callback;

	public BankCardAdapter(Context context,
						   CheckedListener callback) {
		if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, "57012c3943333f9951bc38152f17b95b", 4611686018427387904L, new Class[]{Context.class, CheckedListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, "57012c3943333f9951bc38152f17b95b", new Class[]{Context.class, CheckedListener.class}, Void.TYPE);
			return;
		}
		bankInfoList = new ArrayList<>();
		this.callback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so every row uses the same item_main layout.
		return createBankCardViewHolder(parent, viewType);
	}

	public BankCardViewHolder createBankCardViewHolder(ViewGroup parent, int viewType) {
		if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "e49be58794fa54a8b06e843271d7cf82", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BankCardViewHolder.class)) {
			return (BankCardViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "e49be58794fa54a8b06e843271d7cf82", new Class[]{ViewGroup.class, Integer.TYPE}, BankCardViewHolder.class);
		}
		// Passing parent with attachToRoot false gives the row its layout params, while leaving it
		// to RecyclerView to attach the view.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_main, parent, false);
		return new BankCardViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((BankCardViewHolder) holder, position);

	}

	/**
	 * Returns the adapter's own list, not a copy. Edits made through it reach the screen only
	 * after a notify call.
	 */
	public List<QRBankInfo> getBankInfoList() {
		return bankInfoList;
	}

	@Override
	public void onItemDismiss(int position) {
		if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "754ab620256bdef9fa7a56e6d2ab8233", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "754ab620256bdef9fa7a56e6d2ab8233", new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}
		// position must be in 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
		// Removing before notifying means getItemCount already reports the new size.
		bankInfoList.remove(position);
		notifyItemRemoved(position);
	}

	public void bindItem(final BankCardViewHolder holder, int position) {
		if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "975b55fcbd8ec9a8a5f2769f917f743c", 4611686018427387904L, new Class[]{BankCardViewHolder.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "975b55fcbd8ec9a8a5f2769f917f743c", new Class[]{BankCardViewHolder.class, Integer.TYPE}, Void.TYPE);
			return;
		}

		QRBankInfo item = bankInfoList.get(position);
		// For example, bankcardName "Card" and bankcardNo "1234" display as "Card(1234)".
		holder.cardNameText.setText(
				item.bankcardName + "(" + item.bankcardNo + ")"
		);


		// A new listener is set on every bind and replaces the previous one, so a recycled holder
		// always drags itself.
		holder.iconView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "85c042a3d13b0b68d68df8078c6aa795", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
					return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "85c042a3d13b0b68d68df8078c6aa795", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				}
				// Only the first touch-down starts a drag; move and up events are ignored.
				// getActionMasked strips the pointer-index bits before the comparison.
				if (MotionEventCompat.getActionMasked(event) ==
						MotionEvent.ACTION_DOWN) {
					callback.startDrag(holder);
				}
				// Returning false leaves the event unconsumed, so the icon's other touch handling
				// still receives it.
				return false;
			}
		});
	}

	@Override
	public int getItemCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43338a7696376ce5f32398989c4e0811", 4611686018427387904L, new Class[0], Integer.TYPE)) {
			return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43338a7696376ce5f32398989c4e0811", new Class[0], Integer.TYPE);
		}
		return bankInfoList.size();
	}

	public void setBankInfoList(List<QRBankInfo> bankInfoList) {
		if (PatchProxy.isSupport(new Object[]{bankInfoList}, this, changeQuickRedirect, false, "c323629cca56ea4a2141ae7ab95ac408", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{bankInfoList}, this, changeQuickRedirect, false, "c323629cca56ea4a2141ae7ab95ac408", new Class[]{List.class}, Void.TYPE);
			return;
		}
		// A null argument is treated as an empty list, which clears every row.
		if (bankInfoList == null)
			bankInfoList = new ArrayList<>();
		// The copy is taken before clearing because the argument may be the very list returned by
		// getBankInfoList. Clearing first would empty the source, and addAll would then add
		// nothing.
		List<QRBankInfo> copy = new ArrayList<>(bankInfoList);
		this.bankInfoList.clear();
		this.bankInfoList.addAll(copy);
		notifyDataSetChanged();
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		if (PatchProxy.isSupport(new Object[]{fromPosition, toPosition}, this, changeQuickRedirect, false, "2105c1b91a1fd0ee9e5319d4456c74cf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{fromPosition, toPosition}, this, changeQuickRedirect, false, "2105c1b91a1fd0ee9e5319d4456c74cf", new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
		}
		// Only the two entries change places. With [A,B,C], moving 0 to 1 gives [B,A,C], and
		// moving 0 to 2 gives [C,B,A].
		Collections.swap(bankInfoList, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		// Always reports the move as accepted.
		return true;
	}
}
