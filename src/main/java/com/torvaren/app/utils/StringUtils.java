/*
 * Splits a string at any character in delim and trims each piece. Adjacent delimiters give no
 * empty entry, so "a,,b" with "," yields [a, b].
 */
package com.torvaren.app.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtils {

    public static List<String> split(String value, String delim) {
        List<String> list = new ArrayList<String>( );

        StringTokenizer st = new StringTokenizer(value, delim);
        while( st.hasMoreTokens() ) {
            list.add( st.nextToken( ).trim( ) );
        }
        return list;
    }
}
