/*
 * Mutable holder for one consumption record: a month, a consumed amount, a meter display reading
 * and a reading time, all kept as strings, plus a list of picture URLs and an int status. The
 * getters and setters store and return references unchanged. Nothing parses or checks the strings,
 * and the pictureUrls list is shared with whoever set it.
 */
package com.cyrevik.tapwater.manager.data.model;

import java.util.List;

public class ConsumerData {
    private String consumeMonth;
    private String consumeAmount;
    private String waterMeterDisplayAmount;
    private String meterWaterTime;
    /**
     * Null until set, so callers iterating it must check for null first.
     */
    private List<String> pictureUrls;
    /**
     * Primitive int, so it reads 0 until setStatus is called; this class gives the values no
     * meaning.
     */
    private int status;

    public String getConsumeMonth() {
        return consumeMonth;
    }

    public void setConsumeMonth(String consumeMonth) {
        this.consumeMonth = consumeMonth;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getWaterMeterDisplayAmount() {
        return waterMeterDisplayAmount;
    }

    public void setWaterMeterDisplayAmount(String waterMeterDisplayAmount) {
        this.waterMeterDisplayAmount = waterMeterDisplayAmount;
    }

    public String getMeterWaterTime() {
        return meterWaterTime;
    }

    public void setMeterWaterTime(String meterWaterTime) {
        this.meterWaterTime = meterWaterTime;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
