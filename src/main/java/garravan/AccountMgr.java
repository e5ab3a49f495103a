/*
 * Lazily created singleton whose reset clears only the login user and login flag in
 * KPCombineAppData.
 */
package garravan;

import com.kp.combine.sdk.model.KPCombineAppData;

public class AccountMgr {
    public static AccountMgr instance;

    public static AccountMgr getInstance() {
        if (instance == null) {
            instance = new AccountMgr();
        }
        return instance;
    }

    public void reset() {
        KPCombineAppData.getInstance().resetLoginUIData();
    }
}
