/*
 * Activity where the user types a device install code by hand. The code is a MAC split over four
 * 4-character fields plus a UUID split over nine 4-character fields in three rows, or, in Wiser
 * mode (RF power-tag pids), only an 8-character code in the first two MAC fields. onCreate sets
 * the Wiser flag from the stored category pid before building the toolbar and views, which both
 * read it. Each field gets a watcher and a key listener that move focus and overflow characters
 * between neighbouring fields, so the fields behave like one long input. On submit, the joined
 * text is upper-cased, checked against hex patterns and handed with the device id to the reset
 * screen; skipping goes there without a code.
 */
package com.tuya.smart.activator.device.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.regex.Pattern;

import unnamed.BaseActivity;
import unnamed.PadLayoutUtils;
import unnamed.ActivationPrefs;
import unnamed.StringIds;
import unnamed.ViewIds;
import unnamed.InstallCodeEvent;
import unnamed.LayoutIds;

/**
 * 手动输入 InstallCode
 */
public class EnterInstallCodeManuallyActivity extends BaseActivity implements View.OnClickListener {
    public EditText mac1Input;
    public EditText mac2Input;
    public EditText mac3Input;
    public EditText mac4Input;

    /**
     * Group tags passed to bindEditTextWatchers; the watcher compares against them to choose which
     * set of fields must be full for the input to count as complete.
     */
    public int mMacGroup = 0;
    public int mAddressGroup = 1;

    public String deviceId;
    public int mSelectionIndex;
    /**
     * Snapshot taken in beforeTextChanged and shared by every watcher, so it holds the prior text
     * of whichever field is changing; afterTextChanged uses it to restore that field when its
     * group is already full.
     */
    public String mCurEditStr;
    /**
     * Set only in onCreate. It hides MAC fields 3 and 4 and the rl_install_code container, and
     * switches the titles, completeness rule and validation.
     */
    public boolean isWiser = false;
    public EditText lineOneAddress1Input;
    public EditText lineOneAddress2Input;
    public EditText lineOneAddress3Input;
    public EditText lineTwoAddress1Input;
    public EditText lineTwoAddress2Input;
    public EditText lineTwoAddress3Input;
    public EditText lineThreeAddress1Input;
    public EditText lineThreeAddress2Input;
    public EditText lineThreeAddress3Input;

    /**
     * Skips the code. It stores the device id, opens the reset screen with the config type from
     * this activity's intent (4096 when absent), posts an InstallCodeEvent on the SDK event bus
     * and closes this screen.
     */
    public void onSkipInstallCode() {
        ActivationPrefs.INSTANCE.setDevId(deviceId);
        DeviceResetActivity.Companion.start(this,getIntent().getIntExtra("extra_device_config_type", 4096));
        TuyaSdk.getEventBus().post(new InstallCodeEvent());
        finish();
    }

    /**
     * Same sequence as onSkipInstallCode, except that the reset screen is opened with the
     * validated MAC and UUID and a true flag.
     */
    public void onInstallCodeSubmit(String mac, String uuid) {
        ActivationPrefs.INSTANCE.setDevId(deviceId);
        DeviceResetActivity.Companion.startWithInstallCode(this,getIntent().getIntExtra("extra_device_config_type", 4096),true,mac, uuid);
        TuyaSdk.getEventBus().post(new InstallCodeEvent());
        finish();
    }


    @Override
    public String getPageName() {
        return null;
    }

    public final void initData() {
        // The device id comes from the launching intent's devid extra; it is read only when
        // submitting or skipping.
        deviceId = getIntent().getStringExtra("devid");
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(isWiser ? StringIds.wiser_pte_enter_rfid_manually : StringIds.sewiser_enter_install_code_manually);
        setDisplayHomeAsUpEnabled();
    }

    public final void initView() {
        mac1Input = findViewById(ViewIds.et_mac_1);
        mac2Input = findViewById(ViewIds.et_mac_2);
        mac3Input = findViewById(ViewIds.et_mac_3);
        mac4Input = findViewById(ViewIds.et_mac_4);

        lineOneAddress1Input = findViewById(ViewIds.et_line_1_address_1);
        lineOneAddress2Input = findViewById(ViewIds.et_line_1_address_2);
        lineOneAddress3Input = findViewById(ViewIds.et_line_1_address_3);
        lineTwoAddress1Input = findViewById(ViewIds.et_line_2_address_1);
        lineTwoAddress2Input = findViewById(ViewIds.et_line_2_address_2);
        lineTwoAddress3Input = findViewById(ViewIds.et_line_2_address_3);
        lineThreeAddress1Input = findViewById(ViewIds.et_line_3_address_1);
        lineThreeAddress2Input = findViewById(ViewIds.et_line_3_address_2);
        lineThreeAddress3Input = findViewById(ViewIds.et_line_3_address_3);
        findViewById(ViewIds.status_light_option).setOnClickListener(this);
        findViewById(ViewIds.tv_without_install_code).setOnClickListener(this);
        mac1Input.requestFocus();
        // Each call links a field to its neighbours along the chain mac1 to mac4. In Wiser mode,
        // mac2 gets no next field because fields 3 and 4 are hidden.
        bindEditTextWatchers(mMacGroup, null, mac1Input, mac2Input);
        bindEditTextWatchers(mMacGroup, mac1Input, mac2Input, isWiser ? null : mac3Input);
        bindEditTextWatchers(mMacGroup, mac2Input, mac3Input, mac4Input);
        bindEditTextWatchers(mMacGroup, mac3Input, mac4Input, null);

        bindEditTextWatchers(mAddressGroup, null, lineOneAddress1Input, lineOneAddress2Input);//开始
        bindEditTextWatchers(mAddressGroup, lineOneAddress1Input, lineOneAddress2Input, lineOneAddress3Input);
        // The last field of a row chains to the first field of the next row, so all nine UUID
        // fields form one sequence for focus moves and overflow.
        bindEditTextWatchers(mAddressGroup, lineOneAddress2Input, lineOneAddress3Input, lineTwoAddress1Input);
        bindEditTextWatchers(mAddressGroup, lineOneAddress3Input, lineTwoAddress1Input, lineTwoAddress2Input);
        bindEditTextWatchers(mAddressGroup, lineTwoAddress1Input, lineTwoAddress2Input, lineTwoAddress3Input);
        bindEditTextWatchers(mAddressGroup, lineTwoAddress2Input, lineTwoAddress3Input, lineThreeAddress1Input);
        bindEditTextWatchers(mAddressGroup, lineTwoAddress3Input, lineThreeAddress1Input, lineThreeAddress2Input);
        bindEditTextWatchers(mAddressGroup, lineThreeAddress1Input, lineThreeAddress2Input, lineThreeAddress3Input);
        bindEditTextWatchers(mAddressGroup, lineThreeAddress2Input, lineThreeAddress3Input, null);

        // In Wiser mode only the first two MAC fields stay visible, matching the 8 characters that
        // isValidRfidCode expects.
        if (isWiser) {
            findViewById(ViewIds.rl_install_code).setVisibility(View.INVISIBLE);
            TextView macTitle = findViewById(ViewIds.tv_mac);
            TextView macTipsTextView = findViewById(ViewIds.tv_enter_install_code_tip);
            TextView withoutTextView = findViewById(ViewIds.tv_without_install_code);
            findViewById(ViewIds.tv_mac_divider_2).setVisibility(View.GONE);
            findViewById(ViewIds.et_mac_3).setVisibility(View.GONE);
            findViewById(ViewIds.tv_mac_divider_3).setVisibility(View.GONE);
            findViewById(ViewIds.et_mac_4).setVisibility(View.GONE);
            macTitle.setText(this.getString(StringIds.wiser_rfid_tips));
            macTipsTextView.setText(this.getString(StringIds.wiser_pte_enter_rfid_tips));
            withoutTextView.setText(this.getString(StringIds.wiser_add_device_without_rfid));
        }
    }

    /**
     * Attaches an upper-case display transform, a text watcher and a delete-key listener to
     * currentInput. prevInput or nextInput is null at the ends of a chain, which disables movement
     * in that direction.
     */
    public final void bindEditTextWatchers(final int group, final EditText prevInput, final EditText currentInput, final EditText nextInput) {
        currentInput.setTransformationMethod(new HexCaseTransformationMethod());
        currentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mCurEditStr = s.toString();
                mSelectionIndex = currentInput.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                boolean isCompleteInput;
                if (group == mMacGroup) {
                    // A group is complete when each of its fields holds at least four characters.
                    // That gives 2 × 4 = 8 characters in Wiser mode, 4 × 4 = 16 otherwise, and 9 ×
                    // 4 = 36 for the UUID group, the same lengths the validators demand.
                    isCompleteInput = mac1Input.getText().length() >= 4
                            && mac2Input.getText().length() >= 4
                            && (isWiser || (mac3Input.getText().length() >= 4
                            && mac4Input.getText().length() >= 4));//when length = 16
                } else if (group == mAddressGroup) {
                    isCompleteInput = lineOneAddress1Input.getText().length() >= 4
                            && lineOneAddress2Input.getText().length() >= 4
                            && lineOneAddress3Input.getText().length() >= 4

                            && lineTwoAddress1Input.getText().length() >= 4
                            && lineTwoAddress2Input.getText().length() >= 4
                            && lineTwoAddress3Input.getText().length() >= 4

                            && lineThreeAddress1Input.getText().length() >= 4
                            && lineThreeAddress2Input.getText().length() >= 4
                            && lineThreeAddress3Input.getText().length() >= 4;
                } else {
                    isCompleteInput = false;
                }
                // More than four characters arrive from a paste or a fifth keystroke. If the group
                // is full, the field is cut back to four characters, from the new text when it
                // previously held fewer than four, otherwise from its previous text. If not, the
                // field keeps four characters and only the fifth is prefixed to the next field, so
                // typing E after ABCD with a next field of 12 leaves ABCD and E12. If the next
                // field then exceeds four, its own watcher repeats this, so one character ripples
                // forward and any characters beyond the fifth are dropped.
                if (text.length() > 4) {//当输入框 第一位复制或输入多位(>4)的时候
                    if (isCompleteInput) {
                        if (mCurEditStr.length() < 4) {
                            currentInput.setText(text.substring(0, 4));
                            currentInput.setSelection(currentInput.getText().length());
                        } else if (mCurEditStr.length() == 4) {
                            currentInput.setText(mCurEditStr);
                            currentInput.setSelection(currentInput.getText().length());
                        } else {
                            currentInput.setText(mCurEditStr.substring(0, 4));
                            currentInput.setSelection(currentInput.getText().length());
                        }
                    } else {
                        currentInput.setText(text.substring(0, 4));
                        currentInput.setSelection(currentInput.getText().length());
                        if (nextInput != null) {
                            nextInput.requestFocus();
                            nextInput.setText(String.format("%s%s", text.charAt(4), nextInput.getText().toString()));
                            nextInput.setSelection(nextInput.getText().length());
                        }
                    }
                } else {
                    //输入字符的长度正好等于4的时候，跳转到下一个输入框
                    if (!isCompleteInput && text.length() == 4 && nextInput != null) {
                        nextInput.requestFocus();
                    } else if (text.length() == 0 && prevInput != null) {//空的时候，跳转到前一个输入框
                        prevInput.requestFocus();
                        prevInput.setSelection(prevInput.getText().length());
                    }
                }
            }
        });
        currentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete with the cursor at the start of a field removes the last character of the
                // previous field and focuses it, or only focuses it when it is empty. false is
                // returned in every case, so the event is never consumed and the field's default
                // handling still runs.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 点击删除键
                    int selectionStart = currentInput.getSelectionStart();
                    if (selectionStart == 0) {
                        // 光标在开头时，跳到前一个输入框并删除其最后一位
                        if (prevInput != null) {
                            if (prevInput.getText().length() > 0) {
                                prevInput.requestFocus();
                                prevInput.setText(prevInput.getText().toString().substring(0, prevInput.getText().length() - 1));
                                prevInput.setSelection(prevInput.getText().length());
                            } else {
                                prevInput.requestFocus();
                            }
                        }

                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Changes only how text is displayed: lowercase a to f show as uppercase while the stored text
     * keeps its case, which is why onClick upper-cases before validating. Other letters are left
     * as typed and fail the hex patterns.
     */
    public static class HexCaseTransformationMethod extends ReplacementTransformationMethod {
        @Override
        public char[] getOriginal() {
            char[] source = new char[6];
            source[0] = 'a';
            source[1] = 'b';
            source[2] = 'c';
            source[3] = 'd';
            source[4] = 'e';
            source[5] = 'f';
            return source;
        }

        @Override
        public char[] getReplacement() {
            char[] dest = new char[6];
            dest[0] = 'A';
            dest[1] = 'B';
            dest[2] = 'C';
            dest[3] = 'D';
            dest[4] = 'E';
            dest[5] = 'F';
            return dest;
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == ViewIds.status_light_option) {
            // Fields are joined in order with no separators. For example, four fields of 0011 give
            // 0011001100110011, the 16 hex characters isValidMacCode requires.
            String mac = (mac1Input.getText().toString()
                    + mac2Input.getText().toString()
                    + mac3Input.getText().toString()
                    + mac4Input.getText().toString()).toUpperCase();
            String uuid = (lineOneAddress1Input.getText().toString()
                    + lineOneAddress2Input.getText().toString()
                    + lineOneAddress3Input.getText().toString()
                    + lineTwoAddress1Input.getText().toString()
                    + lineTwoAddress2Input.getText().toString()
                    + lineTwoAddress3Input.getText().toString()
                    + lineThreeAddress1Input.getText().toString()
                    + lineThreeAddress2Input.getText().toString()
                    + lineThreeAddress3Input.getText().toString()).toUpperCase();
            if (isWiser) {
                if (!isValidRfidCode(mac)) {
                    showInputErrorDialog();
                    return;
                }
                // In Wiser mode the UUID fields are neither read nor validated; a fixed
                // 36-character string is submitted with the 8-character code instead.
                uuid = "000000000000000000000000000000000000";
            } else {
                // The MAC is checked before the UUID, so an invalid MAC shows the error dialog
                // without the UUID being examined.
                if (!isValidMacCode(mac)) {
                    showInputErrorDialog();
                    return;
                }
                if (!isValidUuidCode(uuid)) {
                    showInputErrorDialog();
                    return;//提示输入框错误直接返回
                }
            }
            onInstallCodeSubmit(mac, uuid);
        } else if (v.getId() == ViewIds.tv_without_install_code) {
            onSkipInstallCode(); //跳过installCode
        }
    }

    /**
     * Error dialog whose texts follow the Wiser flag. The cancel callback sets result code 1002
     * and closes the screen, while confirm only returns true, so the user stays here with the
     * entered text.
     */
    public final void showInputErrorDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(isWiser ?
                        StringIds.wiser_pte_failed_identify_rfid_title :
                        StringIds.sewiser_failed_identify_install_title),
                getString(isWiser ?
                        StringIds.wiser_pte_identify_rfid_content :
                        StringIds.sewiser_failed_identify_install_content),
                getString(StringIds.config_failure_try_again),
                getString(StringIds.sewiser_manully_enter_qrcode),
                true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object cancel) {
                        setResult(1002);
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object confirm) {
                        return true;
                    }
                }
        );
    }

    /**
     * The patterns are anchored and accept only digits and uppercase A to F, so input must be
     * upper-cased first. Their lengths of 36, 16 and 8 match the UUID, MAC and Wiser field groups.
     */
    public boolean isValidUuidCode(String uuid) {
        return Pattern.compile("^[0-9A-F]{36}$").matcher(uuid).matches();
    }

    public boolean isValidMacCode(String mac) {
        return Pattern.compile("^[0-9A-F]{16}$").matcher(mac).matches();
    }

    public boolean isValidRfidCode(String rfid) {
        return Pattern.compile("^[0-9A-F]{8}$").matcher(rfid).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_enter_install_code_manually);
        PadLayoutUtils.applyPadDialogLayout(this);
        CategoryLevelThirdBean currentCategoryBean = ActivationPrefs.INSTANCE.getCategoryBean();
        if (null != currentCategoryBean) {
            // isWiser is set before initToolbar and initView because both read it; initData runs
            // last and only reads the device id.
            if (WiserPidUtil.isRFPowerTagByPid(currentCategoryBean.getPid())) {
                isWiser = true;
            }
        }
        initToolbar();
        initView();
        initData();
    }

    @Override
    public boolean isUseCustomTheme() {
        // The custom theme follows the same pad-dialog check that drives applyPadDialogLayout in
        // onCreate.
        return PadLayoutUtils.shouldApplyPadDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
