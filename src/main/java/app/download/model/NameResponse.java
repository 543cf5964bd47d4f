/*
 * Response holding first, middle and last name arrays, each returned directly and null when
 * absent.
 */
package app.download.model;

public class NameResponse extends BaseMessageResponse {

    private String[] first;
    private String[] last;
    private String[] middle;

    public String[] getFirst() {
        return first;
    }

    public String[] getLast() {
        return last;
    }

    public String[] getMiddle() {
        return middle;
    }

}
