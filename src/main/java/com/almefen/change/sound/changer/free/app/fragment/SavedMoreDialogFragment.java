/*
 * Options dialog for one saved sound file. The caller sets the file path and a delete callback
 * before showing it. Every option row goes through onClick. Share sends the file through the
 * system chooser. Ringtone, notification and alarm first obtain the system-settings write
 * permission and then make the file that type's default. Delete hands off to the caller's
 * listener. Views are bound in initView and unbound in onDetach.
 */
package com.almefen.change.sound.changer.free.app.fragment;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.owen.base.datetime.ToastUtils;
import com.owen.base.dialog.BaseDialogFragment;
import com.owen.tv.movie.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class SavedMoreDialogFragment extends BaseDialogFragment {

    /**
     * Must be set through setFilePath before any option is tapped, because share and the tone
     * options build a File from it.
     */
    private String filePath;
    /**
     * Used only by the delete row. When it is null, tapping delete does nothing and the dialog
     * stays open.
     */
    private View.OnClickListener clickListener;
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more;
    }

    @OnClick({R.id.dialog_download_more_item_share_fl, R.id.dialog_download_more_item_ringtone_fl, R.id.dialog_download_more_item_sms_notification_fl, R.id.dialog_download_more_item_alarm_tone_fl, R.id.dialog_download_more_item_delete_fl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_download_more_item_alarm_tone_fl:
                // Each tone row maps to one RingtoneManager type; the SMS row sets the
                // notification default.
                requestAndApply(RingtoneManager.TYPE_ALARM);
                break;
            case R.id.dialog_download_more_item_ringtone_fl:
                requestAndApply(RingtoneManager.TYPE_RINGTONE);
                break;
            case R.id.dialog_download_more_item_sms_notification_fl:
                requestAndApply(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case R.id.dialog_download_more_item_share_fl:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // A content URI from the manifest's file provider, readable by the receiving app.
                intent.putExtra(Intent.EXTRA_STREAM, AndPermission.getFileUri(getContext(), new File(filePath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");
                startActivity(Intent.createChooser(intent, "share to："));
                dismiss();
                break;
            case R.id.dialog_download_more_item_delete_fl:
                if (clickListener != null) {
                    // The listener receives the tapped row view. The dialog closes only after the
                    // listener returns.
                    clickListener.onClick(v);
                    dismiss();
                }
                break;
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Changing system default tones needs WRITE_SETTINGS, which the user grants in the system's
     * settings screen, not at run time. The chosen type is applied only after it is granted.
     */
    private void requestAndApply(final int type) {
        AndPermission.with(this).setting().write()
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        applyAsDefault(type);
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        dismiss();
                        ToastUtils.show("permission denied!");
                    }
                })
                .start();
    }

    /**
     * Writes a file URI for filePath as the system default for the given type, shows a toast
     * naming which default was set, and closes the dialog. Any other type gets no toast.
     */
    private void applyAsDefault(final int type) {
        File file = new File(filePath);
        RingtoneManager.setActualDefaultRingtoneUri(getContext(), type,
                Uri.fromFile(file));
        switch (type) {
            case RingtoneManager.TYPE_NOTIFICATION:
                ToastUtils.show("Set notification success");
                break;
            case RingtoneManager.TYPE_ALARM:
                ToastUtils.show("Set alarm success");
                break;
            case RingtoneManager.TYPE_RINGTONE:
                ToastUtils.show("Set ringtone success");
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void initView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Assumes initView has already run, since unbinder is assigned only there.
        unbinder.unbind();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
