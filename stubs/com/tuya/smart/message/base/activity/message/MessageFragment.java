// Stand-in for the message module's page of the notifications screen: the messages of one box,
// loaded through the app's MessageCenterViewModel; in edit mode each row is checked by a tap and
// the bar below deletes or marks read the checked messages, else a tap runs the message's action.
package com.tuya.smart.message.base.activity.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.smart.message.base.bean.MessageStatusBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageCenterViewModel;

public class MessageFragment extends Fragment {
    public final List<MessageStatusBean> messages = new ArrayList<>();
    public MessageCenterViewModel viewModel;
    public ListView listView;
    public LinearLayout editBar;
    private ArrayAdapter<MessageStatusBean> adapter;

    public static MessageFragment newInstance(int type) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public int getType() {
        return requireArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(requireContext());
        adapter = new ArrayAdapter<MessageStatusBean>(requireContext(), android.R.layout.simple_list_item_1, messages) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                MessageStatusBean bean = getItem(position);
                String mark = bean.isEdit() ? (bean.isChecked() ? "[x] " : "[ ] ") : "";
                row.setText(mark + bean.getData().getMsgTypeContent() + "  " + bean.getData().getDateTime());
                row.setTextColor(bean.getData().isHasNotRead() ? Color.BLACK : Color.GRAY);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MessageStatusBean bean = messages.get(position);
            if (bean.isEdit()) {
                bean.setChecked(!bean.isChecked());
                adapter.notifyDataSetChanged();
            } else {
                viewModel.handleActionUrl(requireActivity(), bean);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        editBar = new LinearLayout(requireContext());
        editBar.setVisibility(View.GONE);
        Button delete = new Button(requireContext());
        delete.setText(unnamed.R.string.personal_message_delete);
        delete.setOnClickListener(v -> viewModel.deleteSelected(requireContext(), messages, getType(), null));
        editBar.addView(delete, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (getType() == 1) {
            Button read = new Button(requireContext());
            read.setText(unnamed.R.string.personal_message_mark_read);
            read.setOnClickListener(v -> viewModel.markSelectedRead(requireContext(), messages, getType()));
            editBar.addView(read, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(editBar);

        viewModel = new ViewModelProvider(this).get(MessageCenterViewModel.class);
        viewModel.firstPageResult.t.observe(getViewLifecycleOwner(), list -> {
            messages.clear();
            messages.addAll(list);
            adapter.notifyDataSetChanged();
        });
        viewModel.editMode.observe(getViewLifecycleOwner(), edit -> {
            editBar.setVisibility(Boolean.TRUE.equals(edit) ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
        viewModel.deleteResult.t.observe(getViewLifecycleOwner(), done -> afterChange());
        viewModel.markReadResult.t.observe(getViewLifecycleOwner(), done -> afterChange());
        refreshMessages();
        return root;
    }

    private void afterChange() {
        viewModel.setEditMode(false, messages);
        refreshMessages();
    }

    public void refreshMessages() {
        if (viewModel != null) {
            viewModel.loadFirstPage(getType(), null);
        }
    }

    public void enterEditMode() {
        if (viewModel != null) {
            viewModel.setEditMode(true, messages);
        }
    }

    public void exitEditMode() {
        if (viewModel != null) {
            viewModel.exitEditMode(messages);
        }
    }
}
