package model;

/**
 * The state of one save: 0 while it runs, 1 once it is over (set by VideoMainHandler).
 */
public class SaveProgress {
    public int state;
}
