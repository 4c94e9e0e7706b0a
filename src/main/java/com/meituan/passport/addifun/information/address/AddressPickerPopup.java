/*
 * Shows a popup with three linked wheels for province, city and district, filled from a
 * RegionDataSource. showPicker calls populate, which loads all three lists and preselects
 * positions from a given Address or from the first entries. After that, every wheel change goes
 * through onWheelChanged: a province change reloads cities and districts, and a city change
 * reloads districts, each reset to its first item. The cached lists and the selected ids are
 * shared by these methods, and buildAddress reads them on submit to hand the listener an Address
 * before the popup is dismissed.
 */
package com.meituan.passport.addifun.information.address;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.passport.addifun.R;
import com.meituan.passport.addifun.information.address.actionbar.ArrayItemSource;
import com.meituan.passport.addifun.information.address.listener.AddressSelectListener;
import com.meituan.passport.addifun.information.address.listener.WheelChangeListener;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.util.PassportUtils;
import com.sankuai.meituan.model.dao.region.RegionDef;

import java.util.ArrayList;
import java.util.List;

/*
 * 地址选择器
 */
public class AddressPickerPopup extends PopupWindow implements View.OnClickListener,
		WheelChangeListener {

	/**
	 * Read only in populate, so it must be set before showPicker; changing it afterwards does
	 * nothing until the next showPicker.
	 */
	public int offset;

	/* 弹窗布局 */
	private View contentView;

	/*省、市、区*/
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	/**
	 * Ids of the current choice; 0 means nothing was found, as set when a city or district list is
	 * empty.
	 */
	private long selectedProvinceId;
	private long selectedCityId;
	private long selectedDistrictId;


	/**
	 * Lists behind the wheels, replaced on each reload; wheel positions index into them.
	 */
	private List<RegionDef> provinces;
	private List<RegionDef> cities;
	private List<RegionDef> districts;
	private RegionDataSource dataSource;
	/*类型*/
	private static int TYPE_PROVINCE = 0;
	private static int TYPE_CITY = 1;
	private static int TYPE_DISTRICT = 2;

	/*选择后的监听*/
	private AddressSelectListener listener;

	/*地址选择器（构造函数）*/
	public AddressPickerPopup(Context context, RegionDataSource rds) {
		super(context);
		this.dataSource = rds;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the
		// content.
		setWidth(-1);
		setHeight(-2);
		// A non-null background is set together with setOutsideTouchable so that touches outside
		// the popup dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.passport_timepopwindow_anim_style);
		// The views must exist before setContentView uses contentView.
		initViews(context);
		setContentView(contentView);
	}


	/**
	 * Linear search for the position of id; an id of 0 or less, or one not in the list, falls back
	 * to position 0.
	 */
	private int indexOfId(long id, List<RegionDef> source) {
		if (id > 0) {
			for (int i = 0; i < source.size(); ++i) {
				if (source.get(i).getId() == id) {
					return i;
				}
			}
		}
		return 0;
	}

	/*创建适配器*/
	private ArrayItemSource<String> createWheelAdapter(List<RegionDef> datas,
													   int type) {
		// The second argument differs by wheel type; any type other than province or city gets the
		// district value.
		return type == TYPE_PROVINCE ? new ArrayItemSource<String>(toDisplayNames(datas), 6):
				type == TYPE_CITY ? new ArrayItemSource<String>(toDisplayNames(datas), 22) :
						new ArrayItemSource<String>(toDisplayNames(datas), 18);
	}

	/*将地址转化为String*/
	private ArrayList<String> toDisplayNames(List<RegionDef> source) {
		ArrayList<String> names = new ArrayList<String>();
		for (RegionDef data : source) {
			if (data != null) {
				String n = data.getName();
				// Names longer than 6 characters are cut to 5 plus an ellipsis, so a 7-character
				// name shows its first 5 characters followed by "..."; null entries are left out.
				if (n.length() > 6) {
					names.add(n.substring(0, 5) + "...");
				} else {
					names.add(n);
				}
			}
		}
		return names;
	}

	/*省份修改后 绑定对应的市*/
	private void onProvinceChanged() {
		// Provinces are reloaded first; if the wheel position is out of range, the previous
		// province id is kept.
		this.provinces = dataSource.getProvinces();

		int provinceItemIndex = provinceWheel.getCurrentItem();
		if (provinceItemIndex >= 0 && provinceItemIndex < provinces.size()) {
			selectedProvinceId = provinces.get(provinceItemIndex).getId();
		}

		// bind city
		cities = dataSource.getCities(selectedProvinceId);
		cityWheel.setAdapter(createWheelAdapter(cities,TYPE_CITY));
		// Resetting to the first city drops the earlier city choice whenever the province changes.
		cityWheel.setCurrentItem(0);

		// bind district
		int cityItemIndex = cityWheel.getCurrentItem();
		// With no cities, selectedCityId is cleared to 0, and that value is used for the
		// district query.
		if (!PassportUtils.isEmpty(cities) && cityItemIndex >= 0 && cityItemIndex < cities.size()) {
			selectedCityId = cities.get(cityItemIndex).getId();
		} else {
			selectedCityId = 0;
		}

		districts = dataSource.getDistricts(selectedCityId);
		districtWheel.setAdapter(createWheelAdapter(districts, TYPE_DISTRICT));
		districtWheel.setCurrentItem(0);

		int districtItemIndex = districtWheel.getCurrentItem();
		if (!PassportUtils.isEmpty(districts) && districtItemIndex >= 0 && districtItemIndex < districts.size()) {
			selectedDistrictId = districts.get(districtItemIndex).getId();
		} else {
			// With no districts the id stays 0, and buildAddress writes that 0 into the Address.
			selectedDistrictId = 0;
		}

	}

	private void initViews(Context context) {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.passport_popup_window_address_picker, null);
		View submitView = contentView
				.findViewById(R.id.btn_address_picker_submit);
		// onClick compares against these tags, so the two strings must match the ones there.
		submitView.setTag("submit");

		View cancelView = contentView.findViewById(R.id.btn_address_picker_cancel);
		cancelView.setTag("cancel");

		submitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		View view = contentView.findViewById(R.id.addresspicker);
		provinceWheel = (WheelView) view.findViewById(R.id.address_province);
		cityWheel = (WheelView) view.findViewById(R.id.address_city);
		districtWheel = (WheelView) view.findViewById(R.id.address_district);

		// All three wheels report to onWheelChanged, which tells them apart by identity.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);

	}

	/*生成省、市、区 三级。
	* 如果传入address 地址，那么再遍历内存中，获取对应的值
	* */
	private void populate(Address address) {
		provinces = dataSource.getProvinces();
		provinceWheel.setAdapter(createWheelAdapter(provinces, TYPE_PROVINCE));

		// An address's ids are used as they are; if an id is not in the list, indexOfId shows
		// position 0 while the selected id keeps the address's value.
		if (address != null) {
			selectedProvinceId = address.getProvince();
		} else if (!PassportUtils.isEmpty(provinces)) {
			selectedProvinceId = provinces.get(0).getId();
		}

		provinceWheel.setCurrentItem(indexOfId(selectedProvinceId, provinces));

		// Cities are loaded for the chosen province id, and districts for the chosen city, so each
		// level is queried only after its parent is decided.
		cities = dataSource.getCities(selectedProvinceId);

		if (address != null) {
			selectedCityId = address.getCity();
		} else if (!PassportUtils.isEmpty(cities)) {
			selectedCityId = cities.get(0).getId();
		}
		cityWheel.setAdapter(createWheelAdapter(cities, TYPE_CITY));
		cityWheel.setCurrentItem(indexOfId(selectedCityId, cities));

		districts = dataSource.getDistricts(selectedCityId);
		if (address != null) {
			selectedDistrictId = address.getDistrict();
		} else if (!PassportUtils.isEmpty(districts)) {
			selectedDistrictId = districts.get(0).getId();
		}

		districtWheel.setAdapter(createWheelAdapter(districts, TYPE_DISTRICT));
		districtWheel.setCurrentItem(indexOfId(selectedDistrictId, districts));


		// Integer division happens first: an offset of 250 gives 250/100 = 2, times 3 = 6, and any
		// offset under 100 gives 0.
		int wheelOffset = offset/100*3;
		provinceWheel.offset =wheelOffset;
		cityWheel.offset =wheelOffset;
		districtWheel.offset =wheelOffset;

	}


	private void onCityChanged() {
		int cityItemIndex = cityWheel.getCurrentItem();
		// An out-of-range position keeps the previous city id, and the districts for that id are
		// loaded.
		if (cityItemIndex >= 0 && cityItemIndex < cities.size()) {
			selectedCityId = cities.get(cityItemIndex).getId();
		}

		districts = dataSource.getDistricts(selectedCityId);
		districtWheel.setAdapter(createWheelAdapter(districts, TYPE_DISTRICT));
		districtWheel.setCurrentItem(0);

		int districtItemIndex = districtWheel.getCurrentItem();
		if (!PassportUtils.isEmpty(districts) && districtItemIndex >= 0 && districtItemIndex < districts.size()) {
			selectedDistrictId = districts.get(districtItemIndex).getId();
		} else {
			selectedDistrictId = 0;
		}
	}

	/*生成 地址 的 id 与 name*/
	private Address buildAddress() {
		Address address = new Address();

		address.setProvince(selectedProvinceId);
		address.setCity(selectedCityId);
		address.setDistrict(selectedDistrictId);

		// Ids come from the selection fields, while names come from the current wheel positions; a
		// name is left unset when its position is out of range, as with an empty list.
		int provinceItemIndex = provinceWheel.getCurrentItem();
		if (provinceItemIndex >= 0 && provinceItemIndex < provinces.size()) {
			String pName = provinces.get(provinceItemIndex).getName();
			address.setProvinceName(pName);
		}

		int cityItemIndex = cityWheel.getCurrentItem();
		if (cityItemIndex >= 0 && cityItemIndex < cities.size()) {
			String cName = cities.get(cityItemIndex).getName();
			address.setCityName(cName);
		}

		int districtItemIndex = districtWheel.getCurrentItem();
		if (districtItemIndex >= 0 && districtItemIndex < districts.size()) {
			String dName = districts.get(districtItemIndex).getName();
			address.setDistrictName(dName);
		}


		return address;
	}




	/*显示选择器*/
	public void showPicker(View parent, int gravity, int x, int y, Address address) {
		// populate must run before the popup is shown so the wheels hold fresh lists and
		// positions; update applies the window's current settings.
		populate(address);

		update();
		super.showAtLocation(parent, gravity, x, y);
	}

	/*滚轮变化的监听，分发到相应回调  */
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue,
							   int newValue) {
		// Changes to a parent wheel cascade down to its children; a district change only updates
		// its own id.
		if (wheel == provinceWheel) {
			onProvinceChanged();
		} else if (wheel == cityWheel) {
			onCityChanged();
		}
		 else if (wheel == districtWheel) {
			int districtItemIndex = districtWheel.getCurrentItem();
			if (districtItemIndex >= 0 && districtItemIndex < districts.size()) {
				selectedDistrictId = districts.get(districtItemIndex).getId();
			}
		}
	}
	/*设置监听*/
	public void setListener(AddressSelectListener listener) {
		this.listener = listener;
	}
	/*是否循环*/
	public void setCyclic(boolean cycle) {
		provinceWheel.setCyclic(cycle);
		cityWheel.setCyclic(cycle);
		districtWheel.setCyclic(cycle);
	}

	@Override
	public void onClick(View v) {
		String msg = (String) v.getTag();
		// Any tag other than "cancel" counts as submit; the listener, if one is set, is told
		// before the popup closes.
		if (msg.equals("cancel")) {
			dismiss();
			return;
		} else {
			if (listener != null) {
				listener.onAddressSelected(buildAddress());
			}
		}
		dismiss();
	}

}
