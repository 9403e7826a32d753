package com.selrelio.x.reader.widget.page;

/**
 * How pages are turned. Taps turn pages in every mode; a drag turns them sideways, or up and
 * down in SCROLL.
 */
public enum PageMode {
    SIMULATION, COVER, SCROLL, NONE
}
