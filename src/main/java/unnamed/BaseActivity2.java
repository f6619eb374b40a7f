/*
 * Drives activity setup through subclass hooks. onCreate stores this in activity, then runs
 * initBeforeLayout, inflates the layout from getLayoutId(), and then calls initViews,
 * initListeners and initData, so the later hooks can rely on the inflated layout.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

public abstract class BaseActivity2 extends BaseActivity {
	public Context activity;
	
	@LayoutRes
	public abstract int getLayoutId();
	
	public abstract void initListeners(Bundle savedInstanceState);
	
	public abstract void initData();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Runs before setContentView, so the layout's views do not exist yet inside this hook.
		initBeforeLayout(savedInstanceState);
		setContentView(getLayoutId());
		initViews();
		initListeners(savedInstanceState);
		initData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void initBeforeLayout(Bundle savedInstanceState) {
	
	}
	
	public void initViews() {
	
	}
}
