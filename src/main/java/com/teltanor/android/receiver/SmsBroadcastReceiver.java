package com.teltanor.android.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the OTP out of the SMS that the SMS Retriever hands to this app (an SMS ending with the
 * app hash that AppSignatureHelper logs). One SMS, or the retriever's timeout, ends it.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private static final Pattern OTP = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    public interface Listener {
        void onReceiveOTP(String otp);
    }

    private final Listener listener;

    SmsBroadcastReceiver(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts the SMS Retriever and listens, on the activity, for the SMS it hands over; only
     * Google Play services may send that broadcast.
     */
    public static void initSMSretriver(Activity activity, Listener listener) {
        SmsRetriever.getClient(activity).startSmsRetriever();
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver(listener);
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        context.unregisterReceiver(this);
        Bundle extras = intent.getExtras();
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            Matcher matcher = OTP.matcher(message != null ? message : "");
            if (matcher.find()) {
                listener.onReceiveOTP(matcher.group());
            }
        }
    }
}
