/*
 * Lazily created singleton with no fields or behaviour of its own.
 */
package garravan;

public class DataHolder {
    public static DataHolder instance;

    public static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }
}
