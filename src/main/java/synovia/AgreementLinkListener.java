/*
 * Clickable text span for one agreement in the privacy notice. A click opens the agreement's url
 * in a web view, using the dialog's activity as read at click time.
 */
package synovia;

import android.view.View;

import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.combine.sdk.utils.KPUIUtil;

import kpcombinetext.LinkSpan;

public class AgreementLinkListener extends LinkSpan {
    public final PrivacyDialog dialog;
    public final KPCombineAgreementModel agreement;

    public AgreementLinkListener(PrivacyDialog dialog, KPCombineAgreementModel agreement) {
        super();
        this.dialog = dialog;
        this.agreement = agreement;
    }

    @Override
    public void onClick(View widget) {
        KPUIUtil.goWebView(dialog.activity, agreement.url);
    }
}
