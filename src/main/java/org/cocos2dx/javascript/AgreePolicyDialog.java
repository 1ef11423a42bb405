/*
 * Shows a non-cancelable policy consent dialog as soon as it is constructed; the dialog fills the
 * window and its text holds two tappable titles. Each title records which document to show in
 * Config.policyType and then opens PrivacyActivity. Agreeing stores isAgreePolicy as true in the
 * "set" preferences, calls AppActivity.appActivity.agreeCallBack and closes the dialog; exiting
 * closes it and kills the app process.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class AgreePolicyDialog {
    Context mContext;
    Dialog mDialog;
    SharedPreferences preferences;

    /**
     * The context must be an Activity, since the link handlers cast it to start PrivacyActivity;
     * initView also shows the dialog, so constructing it is enough.
     */
    public AgreePolicyDialog(Context context){
        this.mContext = context;
        initView();
    }
    /**
     * Makes a text range clickable by forwarding taps to a View.OnClickListener, and draws the
     * range in a fixed colour without underline.
     */
    class LinkSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#A0ABFF"));
            ds.setUnderlineText(false);
        }
    }
    /**
     * Each link span covers exactly the bracketed title found by indexOf, so both titles must stay
     * in the text: if one were removed, indexOf would return -1 and setSpan would throw.
     */
    private SpannableString getClickableSpan(){
        View.OnClickListener agreementListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.policyType = "yhxy";
                Intent intent = new Intent(mContext,PrivacyActivity.class);
                ((Activity) mContext).startActivity(intent);
            }
        };
        View.OnClickListener privacyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.policyType = "yszc";
                Intent intent = new Intent(mContext,PrivacyActivity.class);
                ((Activity) mContext).startActivity(intent);
            }
        };
        String str = "1.在浏览使用时，我们会收集、使用设备信息用户体验优化。\n\n2.我们可能会申请未知权限，用于推荐。\n\n" +
                "3。您可以查看完整版《用户协议》和《隐私政策》以便了解我们收集、使用、共享、存储信息的情况，以及信息的保护措施。\n\n您可以选择点击\"同意\"按钮表示接受我们服务的相关条款。\n";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new LinkSpan(agreementListener), str.indexOf("《用户协议》"), str.indexOf("《用户协议》") + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new LinkSpan(privacyListener), str.indexOf("《隐私政策》"), str.indexOf("《隐私政策》") + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }

    private void initView(){
        preferences = mContext.getSharedPreferences("set", Context.MODE_PRIVATE);
        mDialog = new Dialog(mContext, R.style.AgreePolicyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.agree_policy_dialog);
        // Back and outside taps cannot close the dialog, so the user has to pick one of the two
        // buttons.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        TextView textView = mDialog.findViewById(R.id.tv_policy);
        textView.setText(getClickableSpan());
        // Without LinkMovementMethod the spans would still be drawn, but taps on them would not
        // reach LinkSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnAgree = mDialog.findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isAgreePolicy", true);
                // apply writes the flag asynchronously, and the callback runs before the dialog is
                // dismissed.
                editor.apply();
                AppActivity.appActivity.agreeCallBack();
                mDialog.dismiss();
            }
        });
        Button btnExit = mDialog.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Ends the app right after closing the dialog, without saving any answer.
                Process.killProcess(Process.myPid());
            }
        });
        mDialog.show();
    }
}
