package models;

/**
 * One saved output in MyCreation: file name, size text, path, date text and duration text.
 */
public class CreationItem {
    public String name;
    public String size;
    public String path;
    public String date;
    public String duration;

    public CreationItem(String name, String size, String path, String date, String duration) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.date = date;
        this.duration = duration;
    }
}
