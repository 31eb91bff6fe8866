package com.obmerex.voice;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    private static long lStartTime = 0;
    private static long lThisTime = 0;

    public static void logger(String s) {
        if (lStartTime > 0)
            lThisTime = (System.currentTimeMillis() - lStartTime);

        lStartTime = System.currentTimeMillis();
        System.out.println(getFormattedDate() + "[" + lThisTime +
                           "]" + " JRDDesktop: " + s);

    }

    public static String getFormattedDate() {
        Date            now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy HH:mm:ss.SSS");
        return df.format(now);
    }

    protected static void sleep(int millis) {
        try {
            Thread.sleep(millis);

        } catch (Exception e) {
        }

    }
}
