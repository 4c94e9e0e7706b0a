package com.meituan.android.common.locate;

/**
 * The address found for a location: its city and the rest of the address text.
 */
public class AddressResult {
    private final double latitude;
    private final double longitude;
    private final long cityId;
    private final String city;
    private final String detail;

    public AddressResult(double latitude, double longitude, long cityId, String city, String detail) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.city = city;
        this.detail = detail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city id, or -1 when the city is not known. */
    public long getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public String getDetail() {
        return detail;
    }
}
