// Stand-in for AndroidPicker WheelPicker (not served): a date with a time.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;

public class DatimeEntity implements Serializable {
    private DateEntity date = DateEntity.target(java.util.Calendar.getInstance());
    private TimeEntity time = TimeEntity.now();

    public static DatimeEntity now() {
        return new DatimeEntity();
    }

    public void setDate(DateEntity date) {
        this.date = date;
    }

    public DateEntity getDate() {
        return date;
    }

    public void setTime(TimeEntity time) {
        this.time = time;
    }

    public TimeEntity getTime() {
        return time;
    }
}
