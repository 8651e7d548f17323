/*
 * Measures wall-clock time since construction or the last reset(). seconds() rounds to the nearest
 * second, so 1499 ms gives 1 and 1500 ms gives 2.
 */
package com.torvaren.app.utils;

public class Elapsed {
    private long lTime = 0;

    public Elapsed( ) {
        reset( );
    }

    public long milliSeconds( ) {
        return (System.currentTimeMillis( ) - lTime);
    }

    public long seconds( ) {
        return Math.round( (System.currentTimeMillis( ) - lTime)/1000.0 );
    }

    public void reset( ) {
        lTime = System.currentTimeMillis( );
    }
}
