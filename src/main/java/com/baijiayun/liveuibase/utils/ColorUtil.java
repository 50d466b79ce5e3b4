/*
 * Maps an ID string to an HSV colour triple. The last two digits pick one of twenty base hex
 * colours and a step. The base colour is converted to HSV, and standard2derive then shifts its
 * hue, saturation and brightness by that step. getColor drives the whole path: getRGBByString,
 * then RGB.RGB2HSV, then HSV.standard2derive. It passes the step through the static stepIndex
 * field, which it writes on every call. Unusable input yields an all-zero array.
 */
package com.baijiayun.liveuibase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ColorUtil {
    private final static float brightnessStep1 = 0.05f;
    private final static float brightnessStep2 = 0.15f;
    private final static float saturationStep1 = .16f;
    private final static float saturationStep2 = .05f;
    private final static int darkColorCount = 4;
    private final static int lightColorCount = 5;
    private static int stepIndex = 0;
    private static int hueStep = 2;

    /**
     * Twenty entries, indexed 0 to 19 by getColor: the tens digit picks among the first ten, or
     * among the second ten when the units digit is 5 or more.
     */
    private static String[] colors = {
            "#f5222d",
            "#fa541c",
            "#fa8c16",
            "#faad14",
            "#fadb14",
            "#a0d911",
            "#52c41a",
            "#13c2c2",
            "#1890ff",
            "#2f54eb",
            "#722ed1",
            "#eb2f96",
            "#833d41",
            "#835a3d",
            "#77833d",
            "#3d8379",
            "#3d6183",
            "#3f3d83",
            "#7f3d83",
            "#607d8d"
    };

    /**
     * 根据编号末两位获取HSV颜色
     * idNo 编号
     */
    public static float[] getColor(String idNo) {
        // Stays {0,0,0} and is returned as is for null, empty or non-numeric input.
        float[] colorHSV = new float[3];
        if (idNo == null || idNo.equals("")) {
            return colorHSV;
        }
        // A single character is left-padded so that the two-character substring below stays in
        // range.
        if (idNo.length() == 1) {
            idNo = "0" + idNo;
        }
        //获取末尾的两个字符
        idNo = idNo.substring(idNo.length() - 2);
        int numId;
        try {
            numId = Integer.parseInt(idNo);
        } catch (Exception e) {
            return colorHSV;
        }
        //获取前10个颜色值
        int colorId = numId / 10;
        //个位大于等于5时调整到后10个颜色
        if ((numId % 10) >= 5) {
            colorId += 10;
        }
        String color = colors[colorId];
        // numId % 5 plus 3 runs from 3 to 7. Remainders 0 to 2 give isEven true with stepIndex 2,
        // 1 and 0; remainders 3 and 4 give isEven false with stepIndex 1 and 2. For 47, remainder
        // 2 gives isEven true and stepIndex 0.
        boolean isEven = ((numId % 5) + 3) <= lightColorCount;
        //设置亮度和饱和度的单位变化步长stepIndex
        if (isEven) {
            stepIndex = lightColorCount - ((numId % 5) + 3);
        } else {
            stepIndex = (numId % 5) + 3 - lightColorCount;
        }
        ColorUtil.RGB rgb = getRGBByString(color);
        float[] hsv = new float[3];
        ColorUtil.HSV h = rgb.RGB2HSV();
        // RGB2HSV returns hue as a fraction of a turn, so it is scaled to degrees before deriving.
        h = new ColorUtil.HSV(h.H * 360f, h.S, h.V).standard2derive(stepIndex, isEven);
        hsv[0] = h.H;
        hsv[1] = h.S;
        hsv[2] = h.V;
        return hsv;
    }

    /**
     * Reads "#rrggbb" as three channels from 0 to 255; Character.getNumericValue turns the hex
     * letters a to f into 10 to 15. Expects one leading character followed by six hex digits.
     */
    private static RGB getRGBByString(String str) {
        RGB rgb = new RGB();
        rgb.red = (float) Character.getNumericValue(str.charAt(1)) * 16f + (float) Character.getNumericValue(str.charAt(2));
        rgb.green = (float) Character.getNumericValue(str.charAt(3)) * 16f + (float) Character.getNumericValue(str.charAt(4));
        rgb.blue = (float) Character.getNumericValue(str.charAt(5)) * 16f + (float) Character.getNumericValue(str.charAt(6));
        return rgb;
    }

    static class RGB {
        protected float red;
        protected float green;
        protected float blue;

        /**
         * Divides the stored channels in place down to the 0 to 1 range, so it is meant to run
         * once per RGB instance. V is the largest channel, S is the range divided by V (0 for
         * black), and H falls in [0,1).
         */
        public HSV RGB2HSV() {
            red = red / 255;
            blue = blue / 255;
            green = green / 255;
            float s;
            float h = 0;
            float v = Math.max(red, Math.max(blue, green));
            float x = Math.min(red, Math.min(blue, green));
            float c = v - x;
            s = ((v == 0) ? 0 : ((float) c / v));
            if (v == x) {
                h = 0;
            } else {
                // When red is the maximum and green is below blue, the hue comes out negative, so
                // 6 is added to wrap it before the division by 6.
                if (v == red) h = (float) (green - blue) / c + ((green < blue) ? 6 : 0);
                else {
                    if (v == blue) h = (float) (red - green) / c + 4;
                    else {
                        if (v == green) h = (float) (blue - red) / c + 2;
                    }
                }
                h /= 6;
            }
            HSV hsv = new HSV();
            hsv.V = v;
            hsv.S = s;
            hsv.H = h;
            return hsv;
        }
    }

    static class HSV {
        protected float H;
        protected float S;
        protected float V;

        public HSV() {
        }

        public HSV(float h, float s, float v) {
            H = h;
            S = s;
            V = v;
        }

        /**
         * HSV标准规则推导
         */
        public HSV standard2derive(int stepIndex, boolean isEven) {
            HSV temp = new HSV();
            //色相调整
            if (H >= 60 && H <= 240) {
                //偶数为减
                temp.H = isEven ? (H - (hueStep * stepIndex)) : (H + (hueStep * stepIndex));
            } else {
                temp.H = isEven ? (H + (hueStep * stepIndex)) : (H - (hueStep * stepIndex));
            }
            if (temp.H < 0) {
                temp.H += 360;
            } else if (temp.H >= 360) {
                temp.H -= 360;
            }
            temp.H = Math.round(temp.H);

            //饱和度，范围[0,1]
            if (isEven) {
                temp.S = S - (stepIndex * saturationStep1);
            } else {
                if (stepIndex == 4) {
                    temp.S = S + saturationStep1;
                } else {
                    temp.S = S + (stepIndex * saturationStep2);
                }
            }
            if (temp.S > 1) {
                //0< s <= 1
                temp.S = 1;
            }
            // After the cap at 1, even step 5 is held at 0.1 or below. Every value is then floored
            // at 0.06 and rounded to two decimals.
            if (isEven && stepIndex == 5 && temp.S > 0.1) {
                temp.S = 0.1f;
            }
            if (temp.S < 0.06) {
                temp.S = 0.06f;
            }
            temp.S = BigDecimal.valueOf(temp.S).setScale(2, RoundingMode.HALF_UP).floatValue();

            //亮度
            if (isEven) {
                temp.V = V + (stepIndex * brightnessStep1);
            } else {
                temp.V = V - (stepIndex * brightnessStep2);
            }
            if (temp.V > 1) {
                //0< v <= 1
                temp.V = 1;
            }
            temp.V = BigDecimal.valueOf(temp.V).setScale(2, RoundingMode.HALF_UP).floatValue();
            return temp;
        }
    }
}
