/*
 * Shows three wheel columns, province, city and area, filled from a map of province name to city
 * name to area list. Picking a province refills the city column, and picking a city refills the
 * area column, each reset to its first row. Names sort in plain String order. On confirm the
 * listener gets the three names, the area's id and the three names run together.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.widget.NumberPicker;

import com.priratix.csda_as.member.personhome.bean.CityModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks province, city and area from a map of province to city to areas; gives the three names,
 * the area's id and the three names joined.
 */
public class AreaSelectPopView extends PickerPopView {

    public interface OnAreaPickedListener {
        void onAreaPickCompleted(String pri, String city, String area, String cityId, String dateDesc);
    }

    public static class Builder extends Options<Builder> {
        private final OnAreaPickedListener listener;
        /**
         * Starts empty, so a builder never given data, or given null, still builds with blank
         * columns.
         */
        private Map<String, Map<String, List<CityModel>>> dataMap = new HashMap<>();

        public Builder(Context context, OnAreaPickedListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setDataMap(Map<String, Map<String, List<CityModel>>> dataMap) {
            if (dataMap != null) {
                this.dataMap = dataMap;
            }
            return this;
        }

        public AreaSelectPopView build() {
            return new AreaSelectPopView(this);
        }
    }

    private final Builder builder;
    private final NumberPicker priPicker;
    private final NumberPicker cityPicker;
    private final NumberPicker areaPicker;
    private final String[] pris;
    private String[] cities = new String[0];
    private List<CityModel> areas = new ArrayList<>();

    private AreaSelectPopView(Builder builder) {
        super(builder);
        this.builder = builder;
        // Columns appear on screen left to right in the order they are added here.
        priPicker = addColumn();
        cityPicker = addColumn();
        areaPicker = addColumn();
        pris = sorted(builder.dataMap.keySet().toArray(new String[0]));
        setValues(priPicker, pris);
        priPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showAreas();
            }
        });
        // Fills the city and area columns for the first province, because setting values in code
        // fires no change listener.
        showCities();
    }

    /**
     * Sorts the array in place by String natural order and returns the same array.
     */
    private static String[] sorted(String[] values) {
        java.util.Arrays.sort(values);
        return values;
    }

    private Map<String, List<CityModel>> cityMap() {
        // No provinces means no cities, so the city and area columns each show one blank row.
        if (pris.length == 0) {
            return Collections.emptyMap();
        }
        return builder.dataMap.get(pris[priPicker.getValue()]);
    }

    private void showCities() {
        cities = sorted(cityMap().keySet().toArray(new String[0]));
        setValues(cityPicker, cities);
        showAreas();
    }

    private void showAreas() {
        // An empty city column gives no areas, which also makes onConfirm report nothing.
        areas = cities.length == 0 ? new ArrayList<CityModel>() : cityMap().get(cities[cityPicker.getValue()]);
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getCityName();
        }
        setValues(areaPicker, names);
    }

    @Override
    protected void onConfirm() {
        // With no areas nothing is reported, but the confirm button still dismisses the pop-up.
        if (areas.isEmpty()) {
            return;
        }
        String pri = pris[priPicker.getValue()];
        String city = cities[cityPicker.getValue()];
        CityModel area = areas.get(areaPicker.getValue());
        // Province P, city C and area A give dateDesc "PCA", with no separator.
        builder.listener.onAreaPickCompleted(pri, city, area.getCityName(), area.getId(),
                pri + city + area.getCityName());
    }
}
