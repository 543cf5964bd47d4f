package app.download.model;

/**
 * Holds a parsed array; first returns null when the array is empty.
 */
public class ObjectHolder<T> {

    private T[] objects;

    public T first() {
        return objects.length > 0 ? objects[0] : null;
    }

    public T[] getObjects() {
        return objects;
    }

}
