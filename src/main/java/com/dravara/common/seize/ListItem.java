package com.dravara.common.seize;

/**
 * Where a row of a seize adapter stands in that adapter's own data. The header row has no source
 * item and stands at -1.
 */
public class ListItem {

    private final int subSourcePosition;

    public ListItem(int subSourcePosition) {
        this.subSourcePosition = subSourcePosition;
    }

    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}
