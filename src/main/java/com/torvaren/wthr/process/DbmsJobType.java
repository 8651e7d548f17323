/*
 * Int codes for the job types stored in DbmsJobData, with getTypeName giving a label for logs; any
 * other code, such as 7, is named "Unknown".
 */
package com.torvaren.wthr.process;

public class DbmsJobType {
    public static final int DATA_TYPE_UNIT_SYST_STTS = 0;
    public static final int DATA_TYPE_ATMP = 1;
    public static final int DATA_TYPE_FRCS = 2;

    public static String getTypeName(int code) {

        switch (code) {
            case DATA_TYPE_UNIT_SYST_STTS:
                return "UNIT_SYST_STTS";
            case DATA_TYPE_ATMP:
                return "ATMP";
            case DATA_TYPE_FRCS:
                return "FRCS";
            default:
                return "Unknown";
        }
    }
}
