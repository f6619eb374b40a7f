/*
 * Shows an instruction dialog with a single finish view. Tapping that view reports the click to
 * the tracker and then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tuya.android.tracker.core.ViewTrackerAgent;

//说明弹框
public class InstructionDialog extends BaseDialog2{

    public InstructionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView(){
        setContentView(NetPoolLayoutRes.net_pool_dialog_instruction);
        View btFinish = findViewById(IdRes7.tv_finish);
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
    }
}
