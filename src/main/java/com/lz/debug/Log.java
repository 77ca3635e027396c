/*
 * Debug logger that writes to Android's log on Dalvik or ART and to standard output on any other
 * VM, so the same calls work on a device and on a plain JVM. info supplies a default dashed tag,
 * and error prints an exception between start and end markers.
 */
package com.lz.debug;

public class Log {


    public static final boolean ON = true;

    /**
     * 打印log
     *
     * @param tag
     * @param message
     */
    static void print(String tag, String message) {
        String vmName = System.getProperty("java.vm.name");
        if (vmName.toLowerCase().contains("dalvik") || vmName.toLowerCase().contains("art")) {
            android.util.Log.i(tag, message);
        } else {
            System.out.println(tag + " : " + message);
        }


    }

    public static void info(String message) {
        info("----------", message);

    }

    public static void info(String tag, String message) {

        print(tag, message);

    }

    /**
     * 打印异常信息 报错信息
     *
     * @param e
     */
    public static void error(Exception e) {
        // Builds the message followed by one line per stack frame; a null message shows as the
        // text null.
        StringBuilder sb = new StringBuilder();
        sb.append(e.getMessage() + "\n");
        StackTraceElement[] stack = e.getStackTrace();

        for (int i = 0; i < stack.length; i++) {
            StackTraceElement element = stack[i];
            sb.append(element.toString() + "\n");
        }

        print("networkError----------", "networkError----------start");
        e.printStackTrace();
        print("networkError----------", sb.toString());
        print("networkError----------", "networkError----------end");
    }
}
