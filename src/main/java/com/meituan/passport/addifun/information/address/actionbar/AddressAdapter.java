/*
 * Backs an Android list of addresses, one row per entry. The default address is kept first, and
 * region names are filled in on every refresh. The selection is tracked by address id rather than
 * by row, so it survives adds, removals and reorders. When an initial id is set, rows show a
 * selection icon instead of an arrow. Editable mode adds a delete button that reports the address
 * id to the listener.
 */
package com.meituan.passport.addifun.information.address.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.addifun.R;
import com.meituan.passport.addifun.information.address.RegionDataSource;
import com.meituan.passport.addifun.information.address.listener.AddressEditListener;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.pojo.Address;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private AddressEditListener listener;
	private List<Address> addresses;
	/**
	 * -1 means unset; initialId >= 0 switches rows to selection mode, and addedId is consumed by
	 * the next refresh.
	 */
	private long initialId=-1, selectedId=-1, addedId=-1;
	/**
	 * Derived from selectedId in updateSelectedPosition, which only does so in selection mode;
	 * otherwise it stays -1 unless setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private RegionDataSource regionManager;
	private LayoutInflater inflater;
	private boolean editable = false;

	public AddressAdapter(Context context) {
		this(context, null);
	}

	public AddressAdapter(Context context, AddressEditListener listener) {
		this.listener = listener;
		regionManager = RegionDataSource.getInstance(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * Fills a row's views from the address at position i; rows without a ViewHolder tag are left
	 * as they are.
	 */
	private void bindView(int i, View view) {
		Address address = getAddress(i);
		if (address != null) {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			if (viewHolder == null) {
				return;
			}
			// Without an initial id the list is browse-style (arrow, full divider); with one it is
			// selection-style and marks only the selected row.
			if (initialId < 0) {
				//设置默认图标
				viewHolder.icon.setVisibility(View.GONE);
				viewHolder.arrowView.setVisibility(View.VISIBLE);
				viewHolder.divider.setVisibility(View.VISIBLE);
				viewHolder.selectDivider.setVisibility(View.GONE);
			} else {
				viewHolder.icon.setVisibility(i == selectedPosition ? View.VISIBLE
						: View.INVISIBLE);
				viewHolder.arrowView.setVisibility(View.GONE);
				viewHolder.divider.setVisibility(View.GONE);
				viewHolder.selectDivider.setVisibility(View.VISIBLE);
			}
			viewHolder.nameView.setText(address.getName());
			//设置默认徽标
			if(address.isDefault()){
				viewHolder.defaultBadge.setVisibility(view.VISIBLE);
			}else{
				viewHolder.defaultBadge.setVisibility(view.GONE);
			}
			String phone = address.getPhoneNumber();
			if (phone != null) {
				if(PassportUtils.isEncryptedPhone(phone)){
					viewHolder.phoneView.setText(PassportUtils.formatPhone(phone));
				}else{
					viewHolder.phoneView.setText(phone);
				}
			} else {
				viewHolder.phoneView.setText("");
			}
			StringBuilder addressDetail = new StringBuilder();
			//设置地址文字的空格缩进
			if(address.isDefault()){
				addressDetail.append(" ");
			}
			addressDetail.append(address.getProvinceName()).append(" ").append(address.getCityName())
					.append(" ").append(address.getDistrictName()).append(" ")
					.append(address.getAddress());
			viewHolder.addressView.setText(addressDetail.toString());
			if (editable) {
				viewHolder.arrowView.setVisibility(View.GONE);
				viewHolder.deleteView.setVisibility(View.VISIBLE);
				// A new listener is set on every bind, so a recycled row always deletes the
				// address it currently shows.
				final Address finalAddress = address;
				viewHolder.deleteView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.deleteAddress(finalAddress.getId());
								}
							}
						});
			} else {
				viewHolder.deleteView.setVisibility(View.GONE);
			}
			// The last row hides both dividers, overriding the mode-specific choice made above.
			if (i == getCount() - 1) {
				viewHolder.divider.setVisibility(View.GONE);
				viewHolder.selectDivider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Finds the first default entry and swaps it with index 0; the inner set returns the old first
	 * element, which lands in the default's slot. Example: [A, B*, C] becomes [B*, A, C]. A list
	 * with no default is left unchanged.
	 */
	private void fixAddressPosition(List<Address> addresses) {
		if (addresses == null || addresses.size() == 0) {
			return;
		}
		int i = 0;
		boolean isContainsDefault = false;
		while (i < addresses.size()) {
			if (addresses.get(i).isDefault()) {
				isContainsDefault = true;
				break;
			}
			i++;
		}
		if (isContainsDefault) {
			Address address = addresses.get(i);
			addresses.set(i, addresses.set(0, address));
		}
	}

	/**
	 * Falls back to 0 when the list is null or the id is absent, so the selection then lands on
	 * the first row.
	 */
	private int positionOfId(long id) {
		if (addresses == null) {
			return 0;
		}
		for (int i = 0; i < addresses.size(); i++) {
			if (addresses.get(i).getId() == id) {
				return i;
			}
		}
		return 0;
	}

	private void resolveRegionNames(Address address) {
		address.setProvinceName(regionManager.getRegionName(address
				.getProvince()));
		address.setCityName(regionManager.getRegionName(address.getCity()));
		address.setDistrictName(regionManager.getRegionName(address
				.getDistrict()));
	}

	private void resolveAllRegionNames() {
		if (addresses == null) {
			return;
		}
		for (Address address : addresses) {
			resolveRegionNames(address);
		}
	}

	/**
	 * Priority is a just-added id, then the current selection, then the initial id. addedId is
	 * cleared so only the first refresh after addAddress selects the new entry.
	 */
	private void updateSelectedPosition() {
		if (initialId > -1) {
			if (addedId > -1) {
				selectedId = addedId;
				selectedPosition = positionOfId(selectedId);
				addedId = -1;
			} else if (selectedId > -1) {
				selectedPosition = positionOfId(selectedId);
			} else {
				selectedId = initialId;
				selectedPosition = positionOfId(selectedId);
			}
		}
	}

	/**
	 * Expects a non-null list and an in-range position; storing the id lets later refreshes find
	 * the row again.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		selectedId = addresses.get(position).getId();
		notifyDataSetChanged();
	}

	/**
	 * Removes only the first entry with this id; nothing is refreshed when no entry matches.
	 */
	public void removeAddress(long addressId) {
		Iterator<Address> it = addresses.iterator();
		while (it.hasNext()) {
			Address address = it.next();
			if (address.getId() == addressId) {
				it.remove();
				notifyDataSetChanged();
				return;
			}
		}

	}

	/**
	 * Example: adding non-default N to [D*, A] inserts it to give [N, D*, A], and
	 * fixAddressPosition then swaps to give [D*, N, A]. A new default first clears every other
	 * default flag, so it stays at index 0.
	 */
	public void addAddress(Address address) {
		addedId = address.getId();
		boolean newAddressDefault = address.isDefault();
		if (addresses == null) {
			List<Address> addresses = new ArrayList<Address>();
			addresses.add(address);
			setAddresses(addresses);
		} else {
			if (newAddressDefault) {
				for (Address add : addresses) {
					add.setDefault(false);
				}
			}
			resolveRegionNames(address);
			addresses.add(0, address);
			fixAddressPosition(addresses);
			notifyDataSetChanged();
		}
	}

	/**
	 * The caller's list is reordered in place before being copied; the adapter keeps only the
	 * copy.
	 */
	public void setAddresses(List<Address> addresses) {
        if (addresses == null) {
			this.addresses = null;
		} else {
			fixAddressPosition(addresses);
			this.addresses = new ArrayList<Address>(addresses);
		}
		notifyDataSetChanged();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Relies on selectedPosition pointing into the list, which holds after setSelectedPosition or
	 * a refresh in selection mode.
	 */
	public Address getSelectedAddress() {
		return isEmpty() ? null : addresses.get(selectedPosition);
	}

	public Address getAddress(int i) {
		return addresses == null ? null : addresses.get(i);
	}

	public void setInitialId(long id) {
		this.initialId = id;
	}

	/**
	 * Replaces the entry with the matching id. If the default flag changed, the loop keeps going
	 * past the match, and when the new address is default every other entry loses its flag; the
	 * default is then moved to the front.
	 */
	public void updateAddress(Address address) {
		for (int i = 0; i < addresses.size(); i++) {
			if (addresses.get(i).getId() == address.getId()) {
				addresses.set(i, address);
				if (!address.isDefaultChanged()){
                    break;
                }
			} else if (address.isDefaultChanged() && address.isDefault()) {
				addresses.get(i).setDefault(false);
			}
		}
		fixAddressPosition(addresses);
		notifyDataSetChanged();
	}

	public List<Address> getAddresses() {
		return addresses;
	}

	@Override
	public int getCount() {
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	/**
	 * The id is the row position, not the address id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are inflated and their children looked up only when no recycled view is supplied; the
	 * holder on the tag carries them to bindView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.passport_listitem_address_new, parent, false);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.address_list_default_icon);
			viewHolder.defaultBadge = (TextView) convertView
					.findViewById(R.id.address_list_default);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.address_list_name);
			viewHolder.phoneView = (TextView) convertView
					.findViewById(R.id.address_list_phone);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.address_list_address);
			viewHolder.arrowView = (ImageView) convertView
					.findViewById(R.id.edit_list_arrow);
			viewHolder.deleteView = (LinearLayout) convertView
					.findViewById(R.id.address_item_delete);
			viewHolder.selectDivider= convertView.findViewById(R.id.address_select_divider);
			viewHolder.divider = convertView.findViewById(R.id.address_list_divider);
			convertView.setTag(viewHolder);
		}
		bindView(position, convertView);
		return convertView;
	}

	/**
	 * Every data change passes through here, so region names and the selected position are
	 * recomputed from the current list before rows rebind.
	 */
	@Override
	public void notifyDataSetChanged() {
		resolveAllRegionNames();
		updateSelectedPosition();
		super.notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views so binding skips findViewById on recycled rows.
	 */
	static class ViewHolder {
		public ImageView icon;
		public TextView nameView;
		public TextView phoneView;
		public TextView addressView;
		public TextView defaultBadge;
		public ImageView arrowView;
		public LinearLayout deleteView;
		public View selectDivider;
		public View divider;
	}

}
