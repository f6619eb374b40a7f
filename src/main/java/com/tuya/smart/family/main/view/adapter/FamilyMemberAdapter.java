package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.base.api.bean.MemberBean;

import java.util.List;

import unnamed.IdRes5;
import unnamed.LayoutRes7;

/** The members of a home, by name and account; a tap hands the member to the listener. */
public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MemberHolder> {
    private final Context context;
    private final List<MemberBean> members;
    private OnItemClickListener onItemClickListener;

    public FamilyMemberAdapter(Context context, List<MemberBean> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(LayoutRes7.family_recycle_item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        final MemberBean member = members.get(position);
        holder.nameView.setText(member.getMemberName());
        holder.accountView.setText(member.getAccount());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(member, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView accountView;

        MemberHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes5.member_name);
            accountView = itemView.findViewById(IdRes5.member_account);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MemberBean member, int position);
    }
}
