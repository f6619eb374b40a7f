package unnamed;

import android.os.Bundle;

/**
 * Base of the pairing pages that list found devices: sets the page's layout, then its title bar,
 * views, presenter and list, and last loads its data, in that order.
 */
public abstract class BaseActivatorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initTitleBar();
        initView();
        initPresenter();
        setupRecyclerView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initTitleBar();

    public abstract void initView();

    public abstract void initPresenter();

    public abstract void setupRecyclerView();

    public abstract void initData();
}
