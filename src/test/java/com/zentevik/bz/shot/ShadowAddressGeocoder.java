// Stand-in for the device's geocoder service (README: "Stand-ins"): a Robolectric shadow of android.location.Geocoder,
// registered in robolectric.properties for AppLauncher and the tests. It knows the places that the address picker
// offers (assets/json_data/china_address.json) and nothing else; a reverse lookup answers what a test sets.
package com.zentevik.bz.shot;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(Geocoder.class)
public class ShadowAddressGeocoder {
    /** Latitude and longitude of each county of the picker. */
    private static final Map<String, double[]> PLACES = new LinkedHashMap<>();

    static {
        PLACES.put("东城区", new double[] {39.93, 116.42});
        PLACES.put("朝阳区", new double[] {39.95, 116.48});
        PLACES.put("海淀区", new double[] {39.96, 116.30});
        PLACES.put("黄浦区", new double[] {31.23, 121.48});
        PLACES.put("浦东新区", new double[] {31.22, 121.54});
        PLACES.put("荔湾区", new double[] {23.13, 113.24});
        PLACES.put("天河区", new double[] {23.12, 113.36});
        PLACES.put("罗湖区", new double[] {22.55, 114.13});
        PLACES.put("南山区", new double[] {22.53, 113.93});
        PLACES.put("锦江区", new double[] {30.66, 104.08});
        PLACES.put("武侯区", new double[] {30.64, 104.04});
        PLACES.put("天山区", new double[] {43.79, 87.63});
        PLACES.put("新市区", new double[] {43.84, 87.57});
        PLACES.put("喀什市", new double[] {39.47, 75.99});
    }

    /** What a reverse lookup (getFromLocation) answers: nothing, unless a test puts an address here. */
    public static final List<Address> FROM_LOCATION = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Returns a new list on each call, so a caller that changes it leaves FROM_LOCATION as it
        // was. The coordinates and maxResults are ignored here.
        return new ArrayList<>(FROM_LOCATION);
    }

    @Implementation
    protected static boolean isPresent() {
        // Always reports a geocoder, so code that checks isPresent first goes on to look places
        // up.
        return true;
    }

    /** The place that [locationName] ends with (province + city + county, as the app writes it), or none. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Map.Entry<String, double[]> place : PLACES.entrySet()) {
            // Only the end of the name must match, so "上海市上海市浦东新区" finds 浦东新区. A name that matches
            // no key gives an empty list, and so does a maxResults of 0 or less.
            if (found.size() < maxResults && locationName.endsWith(place.getKey())) {
                // Only latitude and longitude are set; every other field of the Address stays
                // unset.
                Address address = new Address(Locale.CHINA);
                address.setLatitude(place.getValue()[0]);
                address.setLongitude(place.getValue()[1]);
                found.add(address);
            }
        }
        return found;
    }
}
