/*
 * A category with an int id and a boxed Integer name, built empty or from both values and changed
 * through setters; the name may be null.
 */
package daltevel.app.com.makeupeditor.sticker;

public class Category {
    int id;
    Integer name;

    public Category() {
    }

    public Category(int id, Integer name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public Integer getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(Integer name) {
        this.name = name;
    }

}
