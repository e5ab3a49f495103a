/*
 * Callback for the decline-confirmation overlay. Continuing accepts the privacy notice through the
 * owning dialog's agree, while exiting reports a false privacy result; both first call the base
 * implementation.
 */
package synovia;

import com.kp.combine.sdk.callback.KPDialogListener;

import garravan.CombineCallbackMgr;

public class PrivacyDialogListener extends KPDialogListener {
    public final PrivacyDialog privacyDialog;

    public PrivacyDialogListener(PrivacyDialog privacyDialog) {
        super();
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void ok() {
        super.ok();
        privacyDialog.agree();
    }

    @Override
    public void cancel() {
        super.cancel();
        CombineCallbackMgr.getInstance().onPrivacyResult(false);
    }
}
