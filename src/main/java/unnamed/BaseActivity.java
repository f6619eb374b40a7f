package unnamed;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tuyasmart.stencil.base.activity.PadStyleAdapter;

/**
 * Base of the app's screens. onCreate sets the orientation (portrait unless
 * isDefaultScreenOrientation() says otherwise) and the system bar colour (initSystemBarColor());
 * initToolbar() takes the toolbar (id toolbar, with an optional centred title toolbar_title, see
 * layout toolbar_top_view) from the content view, and the setDisplay* calls put the back arrow and
 * the left and right actions on it.
 */
public class BaseActivity extends AppCompatActivity {
    public Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initSystemBarColor();
    }

    /** The screen's own tablet layout hook; none by default. */
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    /** Page name for statistics and logs. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** True when the screen applies its own (pad dialog) theme instead of the app theme. */
    public boolean isUseCustomTheme() {
        return false;
    }

    /** True when the screen follows the app theme's colours. */
    public boolean isAdaptTheme() {
        return true;
    }

    /** True to keep the app's default (portrait) orientation. */
    public boolean isDefaultScreenOrientation() {
        return true;
    }

    /** True when the base keeps the content clear of the system bars; a screen that applies the insets itself answers false. */
    public boolean isSystemBarsPadding() {
        return true;
    }

    /** True when the screen is only for a logged-in user. */
    public boolean needLogin() {
        return true;
    }

    /** Colours the status bar; the default is white with dark icons. */
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, true);
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    /** Takes the toolbar from the content view; screens override it to set title and actions. */
    public void initToolbar() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            mToolBar = (Toolbar) view;
            onTitleChanged(getTitle(), 0);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar == null) {
            return;
        }
        TextView center = mToolBar.findViewById(R.id.toolbar_title);
        if (center != null) {
            center.setText(title);
        } else {
            mToolBar.setTitle(title);
        }
    }

    public void setCenterTitle(String title) {
        setTitle(title);
    }

    public void setCenterTitleColor(int color) {
        TextView center = mToolBar == null ? null : (TextView) mToolBar.findViewById(R.id.toolbar_title);
        if (center != null) {
            center.setTextColor(color);
        } else if (mToolBar != null) {
            mToolBar.setTitleTextColor(color);
        }
    }

    public void setToolBarColor(int color) {
        if (mToolBar != null) {
            mToolBar.setBackgroundColor(color);
        }
    }

    /** Hides the divider line under the title bar. */
    public void hideTitleBarLine() {
        View line = findViewById(R.id.toolbar_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    /** Back arrow that goes back (onBackPressed). */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(null);
    }

    /** Back arrow with the given click action (back when null). */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(R.drawable.toolbar_back, listener);
    }

    public void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setDisplayHomeAsUpEnabled(int iconRes, boolean tint, View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(iconRes, listener);
    }

    /** A "Cancel" text on the left, in place of the back arrow. */
    public TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(null);
        }
        return addText(getString(R.string.cancel), Gravity.START, Color.DKGRAY, listener);
    }

    /** A text on the left that the caller fills in. */
    public TextView setDisplayLeftTitle(View.OnClickListener listener) {
        TextView title = addText("", Gravity.START, Color.DKGRAY, listener);
        title.setId(R.id.toolbar_left_title);
        return title;
    }

    /** A black text on the right that the caller fills in. */
    public TextView setDisplayRightBlackText(View.OnClickListener listener) {
        return addText("", Gravity.END, Color.BLACK, listener);
    }

    /** The red "Save" text on the right. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        return addText(getString(R.string.save), Gravity.END, Color.rgb(0xE0, 0x2E, 0x2E), listener);
    }

    /** An icon on the right. */
    public ImageView setDisplayRightIconFirst(int iconRes, View.OnClickListener listener) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        addToToolbar(icon, Gravity.END);
        return icon;
    }

    /** The toolbar's menu, with the item click action. */
    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            mToolBar.getMenu().clear();
            mToolBar.inflateMenu(menuRes);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    /** Shows a short toast with the text. */
    public void showToast(String text) {
        ToastUtil2.showToast(this, text);
    }

    /** Shows a short toast with the string resource. */
    public void showToast(int textRes) {
        ToastUtil2.showToast(this, textRes);
    }

    /** Shows the app's loading dialog over this screen. */
    public void showLoading() {
        LoadingDialogUtils.showLoading(this);
    }

    /** Hides the loading dialog. */
    public void hideLoading() {
        LoadingDialogUtils.hideLoading();
    }

    /** Finishes with the back transition. */
    public void finishActivity() {
        ActivityTransition2.finishWithDefaultTransition(this);
    }

    private TextView addText(String text, int gravity, int color, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(24, 0, 24, 0);
        view.setOnClickListener(listener);
        addToToolbar(view, gravity);
        return view;
    }

    private void addToToolbar(View view, int gravity) {
        if (mToolBar != null) {
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity | Gravity.CENTER_VERTICAL;
            mToolBar.addView(view, params);
        }
    }
}
