package com.torvovel.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvovel.vplatform.SafetyDetailsActivity;

/**
 * Handles push broadcasts; a pass-through payload opens the matching safety detail screen,
 * unless notifications are switched off in the settings.
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Static and shared by every instance; nothing here writes to it.
     */
    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        // SettingActivity's switch: "isChecked" in "notice", on by default.
        if (!context.getSharedPreferences("notice", Context.MODE_PRIVATE).getBoolean("isChecked", true)) {
            return;
        }
        // Assumes the broadcast carries extras; a null bundle would throw in the switch below.
        Bundle bundle = intent.getExtras();

        // Only action 10001 is handled; all other actions are ignored.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
               byte [] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // Decodes the payload with the platform default charset, and the whole string
                    // is used as the detail id.
                    String data = new String(payload);
                    // 推送过来的通知ID
                    startActivity(context,data);
                }
                break;

            default:
                break;

        }

    }

    private void startActivity(Context context,String data) {
        Intent intent = new Intent(context, SafetyDetailsActivity.class);
        intent.putExtra("id",data);
        // NEW_TASK is required when starting an activity from a receiver's context. CLEAR_TOP
        // reuses an existing detail screen if it is already in the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
