/*
 * Collects a 16-character hex MAC in four boxes and a 36-character hex install code in nine boxes
 * set out in three lines. It links the boxes so that typing past four characters carries over into
 * the next box and emptying a box steps back to the previous one. The submit action joins and
 * uppercases both codes, checks them by regex, then starts DeviceResetActivity with them. A second
 * action starts the reset without codes. Both paths store the intent's device id, post an
 * InstallCodeEvent and close this screen.
 */
package com.tuya.smart;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.regex.Pattern;

import unnamed.BaseActivity;
import unnamed.ActivationPrefs;
import unnamed.InstallCodeEvent;

public class EnterInstallCodeManuallyActivity extends BaseActivity implements View.OnClickListener {

    //二次输入mac地址,0表示是mac地址类型的输入框
    private int macGroupType = 0;

    //二次输入二维码的内容,1表示是二维码链接的输入内容类型
    private int lineGroupType = 1;
    /**
     * Four MAC boxes of four characters each, joined in this order into the 16-character MAC.
     */
    private EditText macInput1;
    private EditText macInput2;
    private EditText macInput3;
    private EditText macInput4;
    /**
     * Nine install-code boxes, three per line, joined line by line into the 36-character code (9 ×
     * 4).
     */
    private EditText line1Input1;
    private EditText line1Input2;
    private EditText line1Input3;
    private EditText line2Input1;
    private EditText line2Input2;
    private EditText line2Input3;
    private EditText line3Input1;
    private EditText line3Input2;
    private EditText line3Input3;
    /**
     * Read from the "devid" extra; null when the extra is absent, and stored as is before either
     * reset path starts.
     */
    private String deviceId;


    /**
     * A single field shared by all thirteen watchers: each beforeTextChanged overwrites it, so it
     * holds the text of whichever box changed last.
     */
    private String previousText; // 前一个状态
    private int selectionIndex; // 光标


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tuya.smart.deviceconfig.R.layout.activity_enter_install_code_manually);
        initToolbar();
        initViews();
        readDeviceId();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(com.tuya.smart.deviceconfig.R.string.sewiser_enter_install_code_manually);
        setDisplayHomeAsUpEnabled();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        macInput1 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_mac_1);
        macInput2 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_mac_2);
        macInput3 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_mac_3);
        macInput4 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_mac_4);
        line1Input1 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_1_address_1);
        line1Input2 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_1_address_2);
        line1Input3 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_1_address_3);
        line2Input1 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_2_address_1);
        line2Input2 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_2_address_2);
        line2Input3 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_2_address_3);
        line3Input1 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_3_address_1);
        line3Input2 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_3_address_2);
        line3Input3 = (EditText) findViewById(com.tuya.smart.deviceconfig.R.id.et_line_3_address_3);

        findViewById(com.tuya.smart.deviceconfig.R.id.status_light_option).setOnClickListener(this);
        findViewById(com.tuya.smart.deviceconfig.R.id.tv_without_install_code).setOnClickListener(this);


        //默认光标在第一个输入框
        macInput1.requestFocus();
        // Each box is linked to its neighbours; the first box of a group has no predecessor and
        // the last has no successor, so the MAC chain stops at macInput4 and does not flow into
        // the install-code boxes.
        bindInputChain(macGroupType, null, macInput1,  macInput2);
        bindInputChain(macGroupType, macInput1, macInput2,  macInput3);
        bindInputChain(macGroupType, macInput2, macInput3,  macInput4);
        bindInputChain(macGroupType, macInput3, macInput4, null);

        bindInputChain(lineGroupType, null, line1Input1, line1Input2);
        bindInputChain(lineGroupType, line1Input1, line1Input2, line1Input3);
        bindInputChain(lineGroupType, line1Input2, line1Input3, line2Input1);
        bindInputChain(lineGroupType, line1Input3, line2Input1, line2Input2);
        bindInputChain(lineGroupType, line2Input1, line2Input2, line2Input3);
        bindInputChain(lineGroupType, line2Input2, line2Input3, line3Input1);
        bindInputChain(lineGroupType, line2Input3, line3Input1, line3Input2);
        bindInputChain(lineGroupType, line3Input1, line3Input2, line3Input3);
        bindInputChain(lineGroupType, line3Input2, line3Input3, null);
    }

    private void readDeviceId() {
        deviceId = getIntent().getStringExtra("devid");
    }


    private void bindInputChain(int groupType, EditText preInput, EditText curInput, EditText nextInput) {

        // The transformation only changes how a–f are displayed; the stored text keeps lowercase
        // letters, which is why onClick uppercases before validating.
        curInput.setTransformationMethod(new HexUpperCaseTransformation());
        curInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before every edit so that afterTextChanged can restore or trim the
                // box's previous content.
                previousText = s.toString();
                selectionIndex = curInput.getSelectionStart();
                L.d("zp", "beforeTextChanged s：" + s.toString() + "，mSelectionIndex：" + selectionIndex);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.d("zp", "onTextChanged s：" + s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                L.d("zp", "afterTextChanged s：" + s.toString());

                String curEditStr = s.toString();
                // True when every box in this box's group, including the current one with its new
                // text, holds at least four characters.
                boolean inputFull = false;
                if (groupType == macGroupType) {
                    if (macInput1.getText().length() >= 4
                            && macInput2.getText().length() >= 4
                            && macInput3.getText().length() >= 4
                            && macInput4.getText().length() >= 4) {
                        inputFull = true;
                    }

                } else if (groupType == lineGroupType) {
                    if (line1Input1.getText().length() >= 4
                            && line1Input2.getText().length() >= 4
                            && line1Input3.getText().length() >= 4
                            && line2Input1.getText().length() >= 4
                            && line2Input2.getText().length() >= 4
                            && line2Input3.getText().length() >= 4
                            && line3Input1.getText().length() >= 4
                            && line3Input2.getText().length() >= 4
                            && line3Input3.getText().length() >= 4) {
                        inputFull = true;
                    }
                }
                // Over four characters: when the whole group is already full nothing carries over,
                // so the box is cut back to four from either the new or the previous text
                // depending on the previous length.
                if (s.length() > 4) {
                    if (inputFull) {
                        L.d("zp", "mCurEditStr：" + previousText + ", mSelectionIndex：" + selectionIndex);
                        // Example: previous "AB", a paste gives "ABCDEFG" → the box becomes
                        // "ABCD"; previous "ABCD" plus a typed "E" → it is restored to "ABCD".
                        if (previousText.length() < 4) {
                            // 直接截取前4位
                            L.d("zp", "11-curEditText：" + curInput.getText());
                            // Calling setText here fires this watcher again with four characters,
                            // which falls into the else branch below and changes nothing while the
                            // group is full.
                            curInput.setText(curEditStr.substring(0, 4));
                            curInput.setSelection(curInput.getText().length());
                        } else if (previousText.length() == 4) {
                            // 恢复之前的内容，光标移到末尾
                            L.d("zp", "22-curEditText：" + curInput.getText() + ", mSelectionIndex：" + selectionIndex);
                            curInput.setText(previousText);
                            L.d("zp", "mSelectionIndex：" + selectionIndex);
                            curInput.setSelection(curInput.getText().length());
                        } else {
                            // 截取之前内容的前4位
                            L.d("zp", "33-curEditText：" + curInput.getText());
                            curInput.setText(previousText.substring(0, 4));
                            curInput.setSelection(curInput.getText().length());
                        }
                    } else {
                        // Not full: the box keeps its first four characters and only the fifth
                        // moves to the front of the next box; anything after the fifth is dropped,
                        // and in the last box the fifth is dropped too.
                        curInput.setText(curEditStr.substring(0, 4));
                        curInput.setSelection(curInput.getText().length());
                        if (null != nextInput) {
                            nextInput.requestFocus();
                            // The next box's own watcher then handles any overflow of its own:
                            // with "6789" there, it becomes "56789", is cut to "5678", and "9"
                            // moves on to the box after that.
                            nextInput.setText(String.format("%s%s", curEditStr.charAt(4), nextInput.getText().toString()));
                            nextInput.setSelection(nextInput.getText().length());
                        }
                    }
                } else {
                    // A box that reaches exactly four characters moves focus forward only while
                    // the group is incomplete; once every box is full, focus stays put.
                    if (!inputFull && s.length() == 4) {
                        if (null != nextInput) {
                            nextInput.requestFocus();
                        }
                    }

                    // An emptied box hands focus back to the previous box, with the cursor at its
                    // end.
                    if (s.length() == 0) {
                        if (null != preInput) {
                            preInput.requestFocus();
                            preInput.setSelection(preInput.getText().length());
                        }
                    }

                }
            }
        });

        curInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete with the cursor at the start of a box removes the last character of the
                // previous box and moves focus there; if that box is already empty, only the focus
                // moves.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    int selectionStart = curInput.getSelectionStart();
                    L.d("zp", "selectionStart：" + selectionStart);
                    if (selectionStart == 0) {
                        if (null != preInput) {
                            if (preInput.getText().length()>0){
                                preInput.requestFocus();
                                // Shortening the previous box fires its watcher, so taking it from
                                // "A" to "" moves focus one more box back.
                                preInput.setText(preInput.getText().toString().substring(0, preInput.getText().length() - 1));
                                preInput.setSelection(preInput.getText().length());
                            }else {
                                preInput.requestFocus();
                            }

                        }
                    }
                }
                // Returning false lets the box's normal delete handling run as well.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == com.tuya.smart.deviceconfig.R.id.status_light_option) {
            // The boxes are joined in display order, and the result is uppercased because the
            // stored text may still contain lowercase hex letters.
            String macCode = macInput1.getText().toString()
                    + macInput2.getText().toString()
                    + macInput3.getText().toString()
                    + macInput4.getText().toString();


            String lineCode = line1Input1.getText().toString()
                    + line1Input2.getText().toString()
                    + line1Input3.getText().toString()
                    + line2Input1.getText().toString()
                    + line2Input2.getText().toString()
                    + line2Input3.getText().toString()
                    + line3Input1.getText().toString()
                    + line3Input2.getText().toString()
                    + line3Input3.getText().toString();

            macCode = macCode.toUpperCase();
            lineCode = lineCode.toUpperCase();

            // The MAC is checked before the install code, and either failure shows the same
            // dialog; for example, 15 MAC characters fail the 16-character rule before the install
            // code is looked at.
            if (!isValidMacCode(macCode)) {
                showIdentifyFailedDialog();
                return;
            }

            if (!isValidInstallCode(lineCode)) {
                showIdentifyFailedDialog();
                return;
            }
            //重置设备去配网
            resetWithInstallCodes(macCode, lineCode);

        } else if (v.getId() == com.tuya.smart.deviceconfig.R.id.tv_without_install_code) {
            resetWithoutInstallCode();
        }
    }


    /**
     * mac地址为16位，每四个字符为一组
     */
    public boolean isValidMacCode(String code) {
        // Matches exactly 16 characters from 0–9 and A–F; lowercase input only passes because the
        // caller uppercases first.
        String macRegex = "^[0-9A-F]{16}$";
        return Pattern.compile(macRegex).matcher(code).matches();
    }


    /**
     * 安装码为36位十六进制字符
     */
    public boolean isValidInstallCode(String code) {
        // Exactly 36 uppercase hex characters, the length of all nine install-code boxes filled.
        String macRegex = "^[0-9A-F]{36}$";
        return Pattern.compile(macRegex).matcher(code).matches();
    }

    private void showIdentifyFailedDialog() {
        // The confirm button only closes the dialog and leaves the entries for editing; the cancel
        // button ends this screen with result code 1002.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(com.tuya.smart.deviceconfig.R.string.sewiser_failed_identify_install_title),
                getString(com.tuya.smart.deviceconfig.R.string.sewiser_failed_identify_install_content),
                getString(com.tuya.smart.deviceconfig.R.string.config_failure_try_again),
                getString(com.tuya.smart.deviceconfig.R.string.sewiser_manully_enter_qrcode),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object object) {
                        setResult(1002);
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        return true;
                    }
                });
    }

    public void resetWithInstallCodes(String macCode, String lineCode) {
        // The device id is stored before the reset screen starts; the config type falls back to
        // 4096 when the intent lacks the extra.
        ActivationPrefs.INSTANCE.setDevId(deviceId);
        DeviceResetActivity.Companion.startWithInstallCode(this, getIntent().getIntExtra("extra_device_config_type", 4096), true, macCode, lineCode);
        // The event is posted and the screen is finished, so going back from the reset screen does
        // not return here.
        TuyaSdk.getEventBus().post(new InstallCodeEvent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    public void resetWithoutInstallCode() {

        // Same steps as resetWithInstallCodes, but the reset screen is started without any codes.
        ActivationPrefs.INSTANCE.setDevId(deviceId);
        DeviceResetActivity.Companion.start(this, getIntent().getIntExtra("extra_device_config_type", 4096));
        TuyaSdk.getEventBus().post(new InstallCodeEvent());
        finish();

    }

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * Maps a–f to A–F by position in the two arrays, which must stay the same length and order;
     * digits and other characters are shown unchanged.
     */
    public static class HexUpperCaseTransformation extends ReplacementTransformationMethod {
        @Override
        protected char[] getOriginal() {
            return new char[]{'a', 'b', 'c', 'd', 'e', 'f'};
        }

        @Override
        protected char[] getReplacement() {
            return new char[]{'A', 'B', 'C', 'D', 'E', 'F'};
        }
    }
}
