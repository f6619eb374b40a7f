package com.tuya.smart.map.google.bean;

import java.util.List;

/** A geocode answer of the Google Maps web service: its results, best match first. */
public class GoogleMapGeocode {
    public List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        public String formatted_address;
        public List<AddressComponentsBean> address_components;

        public String getFormatted_address() {
            return formatted_address;
        }

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }
    }

    /** One part of an address (street, city, country, ...), with the kinds it is. */
    public static class AddressComponentsBean {
        public String long_name;
        public List<String> types;

        public String getLong_name() {
            return long_name;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
