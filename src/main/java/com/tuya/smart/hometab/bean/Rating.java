/*
 * Plain holder for a rating: a float value and a score string, with getters, setters and a
 * toString that prints both.
 */
package com.tuya.smart.hometab.bean;

import androidx.annotation.Keep;

@Keep
public class Rating {

    private float value;
    private String wiser_rate_score;

    public Rating() {
    }

    public float getValue() {
        return value;
    }

    public String getWiser_rate_score() {
        return wiser_rate_score;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setWiser_rate_score(String wiser_rate_score) {
        this.wiser_rate_score = wiser_rate_score;
    }

    @Override
    public String toString() {
        return "Rating{" +
                "wiser_rate_score='" + wiser_rate_score + '\'' +
                ", value=" + value +
                '}';
    }
}
