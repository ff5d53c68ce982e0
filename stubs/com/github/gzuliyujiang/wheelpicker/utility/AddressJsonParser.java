// Stand-in for AndroidPicker WheelPicker (not served): reads provinces > cities > counties from JSON
// whose field names the builder gives.
package com.github.gzuliyujiang.wheelpicker.utility;

import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressJsonParser {
    private final Builder fields;

    private AddressJsonParser(Builder fields) {
        this.fields = fields;
    }

    public List<ProvinceEntity> parseData(String json) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceEntity province = fill(new ProvinceEntity(), p, fields.provinceCode, fields.provinceName);
                JSONArray cities = p.optJSONArray(fields.provinceChild);
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityEntity city = fill(new CityEntity(), c, fields.cityCode, fields.cityName);
                    JSONArray counties = c.optJSONArray(fields.cityChild);
                    for (int k = 0; counties != null && k < counties.length(); k++) {
                        city.getCountyList().add(fill(new CountyEntity(), counties.getJSONObject(k), fields.countyCode, fields.countyName));
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (JSONException e) {
            provinces.clear();
        }
        return provinces;
    }

    private static <T extends AddressEntity> T fill(T entity, JSONObject o, String code, String name) {
        entity.setCode(o.optString(code));
        entity.setName(o.optString(name));
        return entity;
    }

    public static class Builder {
        private String provinceCode = "code", provinceName = "name", provinceChild = "city";
        private String cityCode = "code", cityName = "name", cityChild = "area";
        private String countyCode = "code", countyName = "name";

        public Builder provinceCodeField(String f) { provinceCode = f; return this; }

        public Builder provinceNameField(String f) { provinceName = f; return this; }

        public Builder provinceChildField(String f) { provinceChild = f; return this; }

        public Builder cityCodeField(String f) { cityCode = f; return this; }

        public Builder cityNameField(String f) { cityName = f; return this; }

        public Builder cityChildField(String f) { cityChild = f; return this; }

        public Builder countyCodeField(String f) { countyCode = f; return this; }

        public Builder countyNameField(String f) { countyName = f; return this; }

        public AddressJsonParser build() {
            return new AddressJsonParser(this);
        }
    }
}
