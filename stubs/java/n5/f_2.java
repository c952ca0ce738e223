// Stands in for Google's ads SDK, which no registry serves.
package n5;

/** An ad size in dp. */
public class f_2 {
    public static final f_2 i = new f_2(0, 0);
    public static final f_2 q = new f_2(320, 50);

    public final int width;
    public final int height;
    public boolean d;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
