// Stand-in for AndroidPicker WheelPicker (not served): a county (district).
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
}
