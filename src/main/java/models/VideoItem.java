package models;

/**
 * One device video in the list: its file path and its duration shown as m:ss.
 */
public class VideoItem {
    public String path;
    public String duration;
}
