package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.message.base.bean.MessageContainerBean;

import java.util.ArrayList;
import java.util.List;

/** One MessageFragment page per message box, titled with the box's name. */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    private final List<MessageContainerBean> containers = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Pages that exist already stay, so their fragments remain the ones the pager shows. */
    public void setData(List<MessageContainerBean> data) {
        containers.clear();
        containers.addAll(data);
        while (fragments.size() > data.size()) {
            fragments.remove(fragments.size() - 1);
        }
        for (int i = fragments.size(); i < data.size(); i++) {
            fragments.add(MessageFragment.newInstance(data.get(i).getType()));
        }
    }

    public List<MessageContainerBean> getContainers() {
        return containers;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return containers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return containers.get(position).getTitle();
    }
}
