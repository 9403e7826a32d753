package com.dravara.gudong.player;

/**
 * One clarity a video is offered in: its grade name (e.g. "高清"), its resolution (e.g. "720P")
 * and the URL of that version.
 */
public class ClarityOption {
    public String grade;
    public String resolution;
    public String videoUrl;
}
