/*
 * Models a calendar as a tree: a list of years, each with a list of months, each with a list of
 * days. Every level carries an Integer name. Walking the tree takes three nested loops, and each
 * list may be null if it was never set.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class MyIndexCalendar {

    private List<YearsBean> years;

    public List<YearsBean> getYears() {
        return years;
    }

    public void setYears(List<YearsBean> years) {
        this.years = years;
    }

    public static class YearsBean {

        private List<MonthsBean> months;
        /**
         * name is a boxed Integer, so it can be null. Assigning a null name to an int unboxes it
         * and throws NullPointerException.
         */
        private Integer name;

        public List<MonthsBean> getMonths() {
            return months;
        }

        public Integer getName() {
            return name;
        }

        public void setMonths(List<MonthsBean> months) {
            this.months = months;
        }

        public void setName(Integer name) {
            this.name = name;
        }

        public static class MonthsBean {

            private List<DaysBean> days;
            private Integer name;

            public List<DaysBean> getDays() {
                return days;
            }

            public Integer getName() {
                return name;
            }

            public void setDays(List<DaysBean> days) {
                this.days = days;
            }

            public void setName(Integer name) {
                this.name = name;
            }

            public static class DaysBean {

                private Integer name;

                public Integer getName() {
                    return name;
                }

                public void setName(Integer name) {
                    this.name = name;
                }
            }
        }
    }
}
