/*
 * Shows a full-screen permission notice built from a list of permission models. When the user
 * confirms, it records the acceptance and schedules the runtime permission request. setData must
 * run before show, because show and the list adapter both read the list it stores. show picks a
 * portrait or landscape layout, lays it over the activity's content, colours a tip phrase in the
 * description and fills a ListView through PermissionAdapter. A click on the confirm view writes a
 * preference flag, dismisses through DialogController and posts a PermissionRequestTask 200 ms
 * later.
 */
package peldenix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPPermissionModel;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.ArrayList;
import java.util.List;

import garravan.DialogController;

import kpcombinedialog.BaseDialog;

/**
 * Desc   : 用户权限申请弹窗
 */
public class PermissionDialog extends BaseDialog {
    /**
     * Set by setData and read by show, by the adapter and by PermissionRequestTask, which builds
     * its request from this same list.
     */
    public ArrayList<KPPermissionModel> permissions;
    /**
     * Copy of the activity given to show. onViewClick and the adapter resolve resources and
     * preferences through it, so they only work after show has run.
     */
    public Activity activity;

    @Override
    public void setData(Object data) {
        // The cast is unchecked, so a non-ArrayList argument fails here with ClassCastException. A
        // null passes this line and only fails later, when show logs the list.
        permissions = (ArrayList<KPPermissionModel>) data;
    }

    @Override
    public void show(Activity context, Object data) {
        dialogActivity = context;
        KPCombineLog.i("KPPrivacy show");
        activity = dialogActivity;

        int layoutId;
        // Orientation comes from the SDK's shared app data, not the activity's current
        // configuration. Any value other than portrait selects the landscape layout.
        if (KPCombineAppData.getInstance().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_permission_port");
        } else {
            layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_permission");
        }
        // The view is inflated without a parent and then added with match-parent size. It covers
        // the activity's own window as an overlay rather than opening a separate window.
        dialogView = LayoutInflater.from(activity).inflate(layoutId, null, true);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(dialogView, mlp);

        // Ids are looked up by resource name at runtime, so the inflated layout must define views
        // with these names.
        int titleId = KPResourceUtil.getId(activity, "id_permission_title");
        int descId = KPResourceUtil.getId(activity, "id_permission_desc");
        int listViewId = KPResourceUtil.getId(activity, "id_permission_list");
        int scrollViewId = KPResourceUtil.getId(activity, "id_permission_scroll");

        TextView titleView = dialogView.findViewById(titleId);
        TextView descView = dialogView.findViewById(descId);
        ListView listView = dialogView.findViewById(listViewId);
        ScrollView scrollView = dialogView.findViewById(scrollViewId);

        int okId = KPResourceUtil.getId(activity, "");
        // The dialog itself is the click listener here, and onViewClick repeats the same id lookup
        // to recognise this view.
        dialogView.findViewById(okId).setOnClickListener(this);

        int descStringId = KPResourceUtil.getStringId(activity, "kp_combine_permission_desc");
        int tipStringId = KPResourceUtil.getStringId(activity, "kp_combine_permission_tip");
        int listStringId = KPResourceUtil.getStringId(activity, "kp_combine_permission_list");

        String desc = activity.getString(descStringId);
        String tip = activity.getString(tipStringId);

        SpannableStringBuilder style = new SpannableStringBuilder(desc);
        int spanColor = Color.parseColor("");
        ForegroundColorSpan foreColor = new ForegroundColorSpan(spanColor);
        // The colour span starts at the tip's first occurrence in the description. For example, a
        // 6-character tip at index 10 gives a span from 10 to 17, exclusive.
        int start = desc.indexOf(tip);
        style.setSpan(foreColor, start, start + tip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(style);
        titleView.setText(activity.getString(listStringId));

        // This call dereferences permissions, so show fails here unless setData was given a list
        // first.
        KPCombineLog.i(permissions.toString());
        // The adapter holds the same list reference, not a copy.
        listView.setAdapter(new PermissionAdapter(activity, permissions));
    }

    @Override
    public void onViewClick(View v) {
        int okId = KPResourceUtil.getId(activity, "");

        if (v.getId() == okId) {
            // The preference file and its key share one name. apply() writes to disk
            // asynchronously.
            SharedPreferences sp = activity.getSharedPreferences("SharedPreferences_Permission_Init", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("SharedPreferences_Permission_Init", true);
                editor.apply();
            }
            // Dismissal happens first, and the request is posted for later instead of running
            // inside this click.
            DialogController.getInstance().dismissDialog();
            // new Handler() binds to the looper of the thread handling the click, so the task runs
            // on that same thread after 200 ms.
            Handler handler = new Handler();
            handler.postDelayed(new PermissionRequestTask(this), 200);

        }
    }

    /**
     * This is an inner class, so resource lookups use the outer dialog's activity while inflation
     * uses the context passed in. show passes the same activity for both.
     */
    public class PermissionAdapter extends BaseAdapter {

        public Context context;
        public List<KPPermissionModel> permissions;

        public PermissionAdapter(Context context, List<KPPermissionModel> permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        @Override
        public int getCount() {
            return permissions.size();
        }

        @Override
        public Object getItem(int position) {
            return permissions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so items cannot be told apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated and its two text views cached in a ViewHolder
            // tag only when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                int listItemId = KPResourceUtil.getLayoutId(activity, "kp_combine_permission_list_item");
                convertView = LayoutInflater.from(context).inflate(listItemId, null);
                holder = new ViewHolder();

                int titleId = KPResourceUtil.getId(activity, "id_permission_item_title");
                int descId = KPResourceUtil.getId(activity, "id_permission_item_desc");
                holder.titleView = convertView.findViewById(titleId);
                holder.descView = convertView.findViewById(descId);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            KPPermissionModel permissionModel = permissions.get(position);
            String name = permissionModel.name;
            // A null or empty name falls back to the SDK's permission map, keyed by the permission
            // string. If the map has no entry, setText(null) leaves the title blank.
            if (name == null || name.isEmpty()) {
                name = KPCombineConstant.PERMISSION_MAP().get(permissionModel.permission);
            }
            holder.titleView.setText(name);
            holder.descView.setText(permissionModel.desc);
            return convertView;
        }
    }

    /**
     * Per-row cache of the two TextViews, kept as the row's tag so that recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView descView;
    }
}
