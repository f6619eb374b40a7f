/*
 * Runs a two-tab privacy screen inside a split-screen layout. onCreate looks up the content
 * panels, tab rows and tab titles through the inherited callback, and registers this delegate as
 * the click listener of both tab rows. It then opens on the share-info tab and prepares the
 * energy-insight text. A click on a tab row swaps which row gets the theme background and white
 * title, and which content panel is visible. It also clears highlighting in the data-share list
 * when that list is set. The selection methods read the view fields that onCreate assigns, so they
 * must not run before it.
 */
package com.tuya.smart.personal.base.activity.land;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.land.splitscreen.BaseSplitScreenDelegate;
import com.tuya.smart.personal.HomeDataSharingAdapter;

import unnamed.PersonalIdRes;
import unnamed.PersonalStringRes;
import unnamed.ResColor;
import unnamed.SchemeNavigator;

public class PrivacyManagerDelegate extends BaseSplitScreenDelegate implements View.OnClickListener {
    /**
     * Content panels: dataShareLayout belongs to the share-info tab and newsTipLayout to the
     * notification tab, while both tab selections hide energyInsightLayout.
     */
    public View dataShareLayout;
    public View newsTipLayout;
    public View energyInsightLayout;
    /**
     * Tab titles whose colour marks the selection: white when selected, the list primary colour
     * otherwise.
     */
    public TextView shareTitle;
    public TextView notificationTitle;
    /**
     * Clickable tab rows, which onClick tells apart by view id.
     */
    public RelativeLayout shareInfoLayout;
    public RelativeLayout marketNotificationLayout;
    /**
     * Not assigned in this class, so onClick only touches it when it has been set from elsewhere.
     */
    public ExpandableListView dataShareList;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        dataShareLayout = callback.findViewById(PersonalIdRes.data_share_layout);
        newsTipLayout = callback.findViewById(PersonalIdRes.news_tip_layout);
        energyInsightLayout = callback.findViewById(PersonalIdRes.energy_insight_layout);
        shareTitle = callback.findViewById(PersonalIdRes.tv_share_title);
        notificationTitle = callback.findViewById(PersonalIdRes.tv_notification_title);

        shareInfoLayout = callback.findViewById(PersonalIdRes.rl_share_info);
        // Passing the delegate itself sends clicks on both rows to onClick below.
        shareInfoLayout.setOnClickListener(this);
        marketNotificationLayout = callback.findViewById(PersonalIdRes.rl_market_notification);
        marketNotificationLayout.setOnClickListener(this);

        // Fixes a consistent starting colour and visibility state, and needs every view field
        // above to be assigned first.
        selectShareInfoTab();

        setupEnergyInsightText();
    }

    /**
     * Mirror image of selectShareInfoTab: the notification row and title take the selected styling
     * and only the news-tip panel stays visible.
     */
    public final void selectMarketNotificationTab() {
        marketNotificationLayout.setBackgroundColor(callback.getResources().getColor(ResColor.ty_theme_color_m1));
        shareInfoLayout.setBackgroundColor(callback.getResources().getColor(ResColor.uispecs_sewiser_list_bg_color));

        newsTipLayout.setVisibility(View.VISIBLE);
        dataShareLayout.setVisibility(View.GONE);
        energyInsightLayout.setVisibility(View.GONE);

        notificationTitle.setTextColor(callback.getResources().getColor(ResColor.white));
        shareTitle.setTextColor(callback.getResources().getColor(ResColor.list_primary_color));
    }

    /**
     * Turns the highlight phrase inside the energy-insight description into a link, using its
     * first occurrence from indexOf. For example, text "See Wiser details here" with the highlight
     * "details" gives start 10 and end 17. If the description does not contain the phrase, the
     * text view keeps whatever text it already had.
     */
    public final void setupEnergyInsightText() {
        TextView tvContent = (TextView) energyInsightLayout.findViewById(PersonalIdRes.tv_content);
        String text = callback.getString(PersonalStringRes.wiser_energy_insight_dialog_desc);
        String highlight = callback.getString(PersonalStringRes.wiser_energy_insight_dialog_highlight);
        if (text.contains(highlight)) {
            int start = text.indexOf(highlight);
            int end = start + highlight.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                    // The navigator gets the URL read from string resources, together with an
                    // empty title and a false login flag.
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", "");
                    bundle.putBoolean("Login", false);
                    SchemeNavigator.openUrlWithBundle(callback, callback.getString(PersonalStringRes.wiser_energy_insight_dialog_highlight_url), bundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Replaces the default link look with a fixed colour and no underline.
                    ds.setColor(Color.parseColor("#FF1872ed"));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(clickableSpan, start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            tvContent.setText(spannableString);
            // A transparent highlight colour hides the tint that normally appears behind a tapped
            // link.
            tvContent.setHighlightColor(callback.getResources().getColor(ResColor.transparent));
        }
    }

    public final void selectShareInfoTab() {
        shareInfoLayout.setBackgroundColor(callback.getResources().getColor(ResColor.ty_theme_color_m1));
        marketNotificationLayout.setBackgroundColor(callback.getResources().getColor(ResColor.uispecs_sewiser_list_bg_color));
        dataShareLayout.setVisibility(View.VISIBLE);
        newsTipLayout.setVisibility(View.GONE);
        energyInsightLayout.setVisibility(View.GONE);
        shareTitle.setTextColor(callback.getResources().getColor(ResColor.white));
        notificationTitle.setTextColor(callback.getResources().getColor(ResColor.list_primary_color));
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == PersonalIdRes.rl_share_info) {
            selectShareInfoTab();
        } else if (v.getId() == PersonalIdRes.rl_market_notification) {
            selectMarketNotificationTab();
        }
        // Runs after either tab is clicked, so any highlighted rows in the data-share list are
        // cleared. The cast requires the list's adapter to be a HomeDataSharingAdapter.
        if (dataShareList != null) {
            HomeDataSharingAdapter adapter = (HomeDataSharingAdapter) dataShareList.getExpandableListAdapter();
            adapter.setHighlighted(false);
            adapter.notifyDataSetChanged();
        }
    }

    protected PrivacyManagerDelegate() {
        super(null, null);
    }
}
