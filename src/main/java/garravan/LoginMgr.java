/*
 * Lazily created singleton with no state or methods beyond getInstance.
 */
package garravan;

public class LoginMgr {
    public static LoginMgr instance;

    public static LoginMgr getInstance() {
        if (instance == null) {
            instance = new LoginMgr();
        }
        return instance;
    }
}
