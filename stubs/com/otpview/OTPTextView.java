// Stand-in for the OTP view library (com.otpview.OTPTextView): a field for a numeric one-time code,
// usable from XML. The code has 4 digits unless the XML sets android:maxLength.
package com.otpview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import otp.OtpListener;

public class OTPTextView extends FrameLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 4;

    private final EditText editText;
    private final int length;
    private OtpListener otpListener;

    public OTPTextView(Context context) {
        this(context, null);
    }

    public OTPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        length = attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH) : DEFAULT_LENGTH;
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(0.5f);
        editText.setHint(new String(new char[length]).replace('\0', '-'));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setError(null);
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == length) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOtpListener(OtpListener otpListener) {
        this.otpListener = otpListener;
    }

    public void setOTP(String otp) {
        editText.setText(otp);
        editText.setSelection(editText.length());
    }

    public String getOtp() {
        return editText.getText().toString();
    }

    /**
     * Marks the code as wrong until the user types again.
     */
    public void showError() {
        editText.setError("Invalid OTP");
        editText.requestFocus();
    }
}
