/*
 * Holds one cell of the month grid: a solar date, its lunar text, solar term, holidays and whether
 * the cell belongs to the previous, current or next month. CalendarUtils.buildDate fills every
 * field through the setters.
 */
package com.example.zonghenggongkao.Utils.CalenderView;

/**
 * 日历属性数据实体
 */
public class CalendarDate {

    /**
     * 日期字段，格式为int[]{year, month, day}
     */
    private int[] date;

    /**
     * 节气，为空串则代表无
     */
    private String term;

    /**
     * 农历字段
     */
    private String[] lunar;

    /**
     * 日期类型，0为上月部分，1为当月，2为下月部分
     */
    private int type;

    /**
     * 农历节日
     */
    private String lunarHoliday;

    /**
     * 阳历节日
     */
    private String solarHoliday;

    public String[] getLunar() {
        return lunar;
    }


    public String getLunarHoliday() {
        return lunarHoliday;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this date.
     */
    public int[] getDate() {
        return date;
    }

    public String getSolarHoliday() {
        return solarHoliday;
    }

    public String getTerm() {
        return term;
    }

    public int getType() {
        return type;
    }


    public void setLunar(String[] lunar) {
        this.lunar = lunar;
    }

    public void setLunarHoliday(String lunarHoliday) {
        this.lunarHoliday = lunarHoliday;
    }

    /**
     * Each call makes a fresh array, so arrays handed out earlier by getDate keep their old
     * values.
     */
    public void setDate(int year, int month, int day) {
        this.date = new int[]{year, month, day};
    }

    public void setSolarHoliday(String solarHoliday) {
        this.solarHoliday = solarHoliday;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setType(int type) {
        this.type = type;
    }
}
