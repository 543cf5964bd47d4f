package app.download.model;

/**
 * Holds a parsed array; first returns null when the array is empty or absent.
 */
public class ObjectHolder<T> {

    private T[] objects;

    public T first() {
        return objects != null && objects.length > 0 ? objects[0] : null;
    }

    public T[] getObjects() {
        return objects;
    }

}
