package com.dravara.common.utils;

import com.tencent.tinker.bsdiff.BSPatch;

import java.io.File;
import java.io.IOException;

public class Bspatch {

    /**
     * Writes newPath from oldPath and the bsdiff patch at patchPath. Returns BSPatch's result
     * code (0 on success), or -1 when a file can't be read or written.
     */
    public static int bspatch(String oldPath, String newPath, String patchPath) {
        try {
            return BSPatch.patchFast(new File(oldPath), new File(newPath), new File(patchPath), 0);
        } catch (IOException e) {
            LogUtils.e("bspatch failed: " + e);
            return -1;
        }
    }
}
