/*
 * Carries one queued database job. It holds an int type code from DbmsJobType that decides how
 * runJob and process cast the untyped data, a history flag, a caller-supplied count used in
 * toString, and its creation time.
 */
package com.torvaren.wthr.process;

public class DbmsJobData {

    /**
     * Stamped with System.nanoTime() when the object is built, so it is only meaningful against
     * another nanoTime reading.
     */
    private long start = System.nanoTime();

    private int type;
    private boolean isHistory;
    private Object data;
    private int count;

    public DbmsJobData(int type, boolean isHistory, Object data, int count) {
        this.type = type;
        this.isHistory = isHistory;
        this.data = data;
        this.count = count;
    }

    @Override
    public String toString() {

        String sType = DbmsJobType.getTypeName(this.type);

        String sHistory = this.isHistory ? "History: Yes." : "History: No." ;
        // For example, type 1 with no history and count 3 gives "ATMP, History: No., 3 EA.".
        return sType + ", " + sHistory + ", " + this.count + " EA.";
    }

    public long getStart() {
        return start;
    }

    public int getType() {
        return type;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public Object getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public void setStart(final long start) {
        this.start = start;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setHistory(final boolean history) {
        isHistory = history;
    }

    public void setData(final Object data) {
        this.data = data;
    }

    public void setCount(final int count) {
        this.count = count;
    }
}
