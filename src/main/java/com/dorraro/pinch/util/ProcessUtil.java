package com.dorraro.pinch.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtil {

    /**
     * The name of the process with this pid, read from /proc; null when it cannot be read.
     */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String name = reader.readLine();
            // cmdline ends its entries with NUL characters; trim drops them along with spaces.
            return name == null ? null : name.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
