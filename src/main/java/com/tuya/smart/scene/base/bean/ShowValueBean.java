package com.tuya.smart.scene.base.bean;

/** How a value condition is edited: range, step, scale, unit and input style. */
public class ShowValueBean {
    private int minValue;
    private int maxValue;
    private int scale;
    private int step;
    private String unit;
    private int currentValue;
    private int inputStyle;
    private int intputType;
    private boolean weather;
    private boolean countDown;
    private boolean countDown1;
    private boolean persent;
    private boolean persent1;
    private boolean showDisplay;

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public int getInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(int inputStyle) {
        this.inputStyle = inputStyle;
    }

    public int getIntputType() {
        return intputType;
    }

    public void setIntputType(int intputType) {
        this.intputType = intputType;
    }

    public boolean isWeather() {
        return weather;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public boolean isCountDown1() {
        return countDown1;
    }

    public void setCountDown1(boolean countDown1) {
        this.countDown1 = countDown1;
    }

    public boolean isPersent() {
        return persent;
    }

    public void setPersent(boolean persent) {
        this.persent = persent;
    }

    public boolean isPersent1() {
        return persent1;
    }

    public void setPersent1(boolean persent1) {
        this.persent1 = persent1;
    }

    public boolean isShowDisplay() {
        return showDisplay;
    }

    public void setShowDisplay(boolean showDisplay) {
        this.showDisplay = showDisplay;
    }
}
