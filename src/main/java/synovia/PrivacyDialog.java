/*
 * Shows the privacy notice, with each agreement name passed to setData made a clickable link.
 * Accepting through agree reports true to CombineCallbackMgr, records acceptance in shared
 * preferences and dismisses through DialogController. Declining dismisses this view and builds a
 * confirmation overlay through the shared DialogHelper, whose listener is a PrivacyDialogListener.
 * Continuing from that overlay calls agree; exiting reports false. setData must precede show, and
 * show must precede onViewClick and agree, since they use the activity field that show sets.
 */
package synovia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import garravan.CombineCallbackMgr;
import garravan.DialogController;

import kpcombinedialog.BaseDialog;
import kpcombinedialog.DialogCancelListener;
import kpcombinedialog.DialogCloseListener;
import kpcombinedialog.DialogHelper;
import kpcombinedialog.DialogOkListener;
import kpcombinedialog.LinkSpanListener;

import kpcombinetext.TextResolver;

import kpcombineutil.StringHelper;

/**
 * Desc  : 隐私声明弹窗
 */
public class PrivacyDialog extends BaseDialog {

    /**
     * Set by setData. show reads each agreement's name for the text and for its link spans.
     */
    public ArrayList<KPCombineAgreementModel> agreements;
    /**
     * Set in show. agree, onViewClick and AgreementLinkListener all depend on it.
     */
    public Activity activity;

    @Override
    public void setData(Object data) {
        agreements = (ArrayList<KPCombineAgreementModel>) data;
    }

    @Override
    public void show(Activity context, Object data) {
        dialogActivity = context;
        KPCombineLog.i("KPPrivacy show");
        activity = dialogActivity;

        int layoutId;
        // Unlike the permission notice, this reads orientation from the activity's live
        // configuration.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_privacy_port");
        } else {
            layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_privacy");
        }
        // The notice is added over the activity's content, full size, rather than in its own
        // window.
        dialogView = LayoutInflater.from(activity).inflate(layoutId, null, true);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(dialogView, mlp);

        int titleId = KPResourceUtil.getId(activity, "id_privacy_title");
        int descId = KPResourceUtil.getId(activity, "id_privacy_desc");
        int okId = KPResourceUtil.getId(activity, "");
        int cancelId = KPResourceUtil.getId(activity, "id_cancel");

        TextView titleView = dialogView.findViewById(titleId);
        TextView descView = dialogView.findViewById(descId);
        Button okButton = dialogView.findViewById(okId);
        Button cancelButton = dialogView.findViewById(cancelId);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        okButton.setText(TextResolver.getString("kp_privacy_ok"));
        cancelButton.setText(TextResolver.getString("kp_privacy_deny"));
        titleView.setText(TextResolver.getString("kp_login_privacy_title_tip"));

        // Joins all agreement names into one string, with the last name handled in its own branch.
        // With an empty list, both loops do nothing and no link is added.
        int size = agreements.size();
        String names = "";
        for (int i = 0; i < size; i++) {
            KPCombineAgreementModel agreement = agreements.get(i);
            if (i < (size - 1)) {
                names += "" + agreement.name + "";
            } else {
                names += "" + agreement.name + "";
            }
        }

        // The joined names appear twice in the text, once between parts 1 and 2 and once between
        // parts 3 and 4. That is why two link positions are found for each agreement below.
        StringBuilder builder = new StringBuilder();
        builder.append(TextResolver.getString("kp_privacy_desc_1"));
        builder.append(names);
        builder.append(TextResolver.getString("kp_privacy_desc_2"));
        builder.append(TextResolver.getString("kp_privacy_desc_3"));
        builder.append(names);
        builder.append(TextResolver.getString("kp_privacy_desc_4"));
        SpannableString style = new SpannableString(builder.toString());

        for (int i = 0; i < size; i++) {
            KPCombineAgreementModel agreement = agreements.get(i);
            String startTag = StringHelper.create("").append(agreement.name).append("").toString();
            String endTag = StringHelper.create("").append(agreement.name).append("").toString();
            int[] indexes = new int[2];
            // indexOf finds the first occurrence and lastIndexOf the last, matching the name's two
            // appearances. Offsets come from builder, which holds the same characters as style, so
            // they line up.
            indexes[0] = builder.indexOf(startTag);
            indexes[1] = builder.lastIndexOf(endTag);
            for (int index : indexes) {
                // Each position gets a new span object. Calling setSpan again with the same object
                // would move its span instead of adding a second one.
                AgreementLinkListener agreementListener = new AgreementLinkListener(this, agreement);
                style.setSpan(agreementListener, index, index + agreement.name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        descView.setText(style);
        // LinkMovementMethod lets the TextView send taps to the clickable spans; without it the
        // links would not respond.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called by the OK button and by PrivacyDialogListener.ok. The callback reports acceptance
     * before the flag is saved and the dialog is dismissed.
     */
    public void agree() {
        CombineCallbackMgr.getInstance().onPrivacyResult(true);
        // apply() saves the flag asynchronously, under a key named the same as its preference
        // file.
        SharedPreferences sp = activity.getSharedPreferences("SharedPreferences_Privacy_Init", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("SharedPreferences_Privacy_Init", true);
            editor.apply();
        }
        DialogController.getInstance().dismissDialog();
    }

    @Override
    public void onViewClick(View v) {
        int currentId = v.getId();
        // Ids are resolved by name again on each click, using the activity that show stored.
        int okId = KPResourceUtil.getId(activity, "");
        int cancelId = KPResourceUtil.getId(activity, "id_cancel");

        if (currentId == okId) {
            agree();
        } else if (currentId == cancelId) {
            // This notice is removed before the confirmation overlay is added.
            this.dismiss();
            // Maps each displayed agreement label to its url. An entry is added only when app data
            // holds that agreement model, so a missing model yields no link.
            Map<String, String> agreements = new HashMap<>();
            if (KPCombineAppData.getInstance().termsOfServiceAgreementModel != null)
                agreements.put(TextResolver.getString("kp_login_termsofservice_text"), KPCombineAppData.getInstance().termsOfServiceAgreementModel.url);
            if (KPCombineAppData.getInstance().privacyAgreementModel != null)
                agreements.put(TextResolver.getString("kp_login_privacy_text"), KPCombineAppData.getInstance().privacyAgreementModel.url);

            DialogHelper dialogHelper = DialogHelper.getInstance();
            Activity owner = this.activity;
            String title = TextResolver.getString("kp_login_privacy_title");
            String content = TextResolver.getString("kp_login_privacy_agree");
            String okText = TextResolver.getString("kp_privacy_deny_continue");
            String cancelText = TextResolver.getString("kp_privacy_deny_exit");
            PrivacyDialogListener listener = new PrivacyDialogListener(this);
            // DialogHelper is a shared instance. Its activity, listener and dialogView fields are
            // overwritten here, and the button listeners below receive the helper itself.
            dialogHelper.activity = owner;
            dialogHelper.listener = listener;
            // A null exit label is turned into an empty string, which later hides the cancel
            // button.
            if (cancelText == null) {
                cancelText = "";
            }
            int layoutId = KPResourceUtil.getLayoutId(owner, "kp_combine_dialog_mid");
            dialogHelper.dialogView = LayoutInflater.from(dialogHelper.activity).inflate(layoutId, null, true);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialogHelper.activity.addContentView(dialogHelper.dialogView, mlp);

            int titleId = KPResourceUtil.getId(dialogHelper.activity, "id_dialog_title");
            int descId = KPResourceUtil.getId(dialogHelper.activity, "id_dialog_desc");
            int dialogOkId = KPResourceUtil.getId(dialogHelper.activity, "");
            int dialogCancelId = KPResourceUtil.getId(dialogHelper.activity, "id_cancel");
            int closeId = KPResourceUtil.getId(dialogHelper.activity, "id_close_btn");

            TextView titleView = dialogHelper.dialogView.findViewById(titleId);
            TextView descView = dialogHelper.dialogView.findViewById(descId);
            Button okButton = dialogHelper.dialogView.findViewById(dialogOkId);
            Button cancelButton = dialogHelper.dialogView.findViewById(dialogCancelId);
            Button closeButton = dialogHelper.dialogView.findViewById(closeId);

            okButton.setOnClickListener(new DialogOkListener(dialogHelper));
            cancelButton.setOnClickListener(new DialogCancelListener(dialogHelper));
            // The close button gets its own listener, separate from the continue and exit buttons.
            closeButton.setOnClickListener(new DialogCloseListener(dialogHelper));

            titleView.setText(title);
            okButton.setText(okText);
            cancelButton.setText(cancelText);

            StringBuilder builder = new StringBuilder(content);
            SpannableString style = new SpannableString(builder.toString());
            // make every agreement name found in the text a link to its url
            for (Map.Entry<String, String> entry : agreements.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Only the first occurrence of each label is linked. A label missing from the text
                // is skipped, so no span is set at index -1.
                int start = builder.indexOf(key);
                if (start < 0) {
                    continue;
                }
                // The span covers the label exactly. For example, a label of length 8 found at
                // index 5 is linked from 5 to 13.
                style.setSpan(new LinkSpanListener(dialogHelper, value), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            descView.setText(style);
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            // An empty exit label hides the cancel button entirely, leaving only continue and
            // close.
            if (cancelText.length() == 0) {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }
}
