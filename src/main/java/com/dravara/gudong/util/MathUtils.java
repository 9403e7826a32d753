package com.dravara.gudong.util;

public class MathUtils {
    /**
     *  最小最大值取值
     * @param amnt  需要取值目标值
     * @param start 最小值
     * @param end   最大值
     * @return      经过最小最大值限制之后的值
     */
    public static float constrain(float amnt, float start, float end) {
        return amnt < start ? start : (amnt > end ? end : amnt);
    }

    public static int constrain(int amnt, int start, int end) {
        return amnt < start ? start : (amnt > end ? end : amnt);
    }
}
