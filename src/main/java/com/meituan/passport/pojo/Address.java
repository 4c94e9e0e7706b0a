/*
 * Holds one postal address record for JSON mapping via Gson and for Java serialization, with plain
 * getters and setters over its fields. Region codes (province, city, district) are kept as longs
 * next to their display names, and getRegionName joins the three names. Several setters, the
 * constructor, getRegionName and toString first ask PatchProxy.isSupport whether a redirect is
 * registered for them. If so, PatchProxy.accessDispatch runs instead and the local body is
 * skipped, so a redirected setter leaves its field untouched.
 */
package com.meituan.passport.pojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * Shared by every instance; the PatchProxy checks below read it to decide whether a method
     * call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long id;
    private String name;
    /**
     * Gson reads and writes this field under the JSON key "phone", not the Java field name.
     */
    @SerializedName("phone")
    private String phoneNumber;
    private long province;
    private long city;
    private long district;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String zipCode;
    private String address;
    /**
     * Mapped to the JSON key "defaultAddress"; it starts false, so a payload without that key
     * leaves the address non-default.
     */
    @SerializedName("defaultAddress")
    private boolean isDefault = false;
    /**
     * Has no JSON name override and is not printed by toString; only setDefaultChanged and
     * isDefaultChanged touch it here.
     */
    private boolean defaultChanged;

    public String getAddress() {
        return address;
    }

    public long getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public long getDistrict() {
        return district;
    }

    public String getDistrictName() {
        return districtName;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegionName() {
        // Without a redirect, the three names are joined with no separator, e.g. "A" + "B" + "C"
        // gives "ABC"; a null name becomes the text "null" through Java string concatenation.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca324830c52f2ffdfea852d9178497d5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca324830c52f2ffdfea852d9178497d5", new Class[0], String.class);
        }
        return provinceName + cityName + districtName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDefaultChanged() {
        return defaultChanged;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(long city) {
        // The long argument is boxed into an Object array for the redirect check; when a redirect
        // applies, this.city is not assigned here.
        if (PatchProxy.isSupport(new Object[]{new Long(city)}, this, changeQuickRedirect, false, "a4b048e1747f3b98f4e160df2b799d57", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(city)}, this, changeQuickRedirect, false, "a4b048e1747f3b98f4e160df2b799d57", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.city = city;
        }
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Only sets isDefault; the separate defaultChanged flag is not updated by this call.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDefaultChanged(boolean defaultChanged) {
        this.defaultChanged = defaultChanged;
    }

    public void setDistrict(long district) {
        if (PatchProxy.isSupport(new Object[]{new Long(district)}, this, changeQuickRedirect, false, "d6b396f56cfaf26b3a1b0801323184bf", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(district)}, this, changeQuickRedirect, false, "d6b396f56cfaf26b3a1b0801323184bf", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.district = district;
        }
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setId(long id) {
        // Same redirect pattern as setCity: the id is stored only when no redirect claims the
        // call.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7ddca4f16955f27e34c84c586c01e42c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7ddca4f16955f27e34c84c586c01e42c", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProvince(long province) {
        if (PatchProxy.isSupport(new Object[]{new Long(province)}, this, changeQuickRedirect, false, "74fc6da22f3bfb1bc30922a23f0fe759", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(province)}, this, changeQuickRedirect, false, "74fc6da22f3bfb1bc30922a23f0fe759", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.province = province;
        }
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd3f08e821ea4f80ef6b7ba347063e12", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd3f08e821ea4f80ef6b7ba347063e12", new Class[0], String.class);
        }
        // Prints the id, contact fields, region codes, zip code, street and default flag, but
        // leaves out the three region names and defaultChanged.
        return "Address{id=" + this.id + ", name='" + this.name + '\'' + ", phoneNumber='" + this.phoneNumber + '\'' + ", province=" + this.province + ", city=" + this.city + ", district=" + this.district + ", zipCode='" + this.zipCode + '\'' + ", address='" + this.address + '\'' + ", isDefault=" + this.isDefault + '}';
    }

    public Address() {
        // Field initializers, including isDefault = false, have already run before this check, so
        // a redirected constructor still yields a non-default address.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9068c04fa5939542f77a245ce2af2268", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9068c04fa5939542f77a245ce2af2268", new Class[0], Void.TYPE);
        }
    }
}
