package model;

/**
 * A span of the clip in milliseconds: a segment (effect -1) or an applied effect (0-5).
 */
public class TimeSpan {
    public int effect;
    public long startTime;
    public long endTime;

    public TimeSpan(int effect, long startTime, long endTime) {
        this.effect = effect;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
