/*
 * Shows the account menu as a list of rows, each with an icon, an optional title and description,
 * and an action label that reports its menu item to the click listener. The page theme passed in
 * colours every row at bind time. Titles and descriptions use the primary text colour, the action
 * uses the tertiary button's normal text colour, and the icon is tinted with the primary accent.
 * The adapter holds the caller's list reference, so changes to that list appear only after the
 * caller notifies the adapter.
 */
package com.syrabex.create.mvvm.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.interfaces.RecyclerViewClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

import java.util.ArrayList;

public class MyAccountRecyclerViewAdapter extends RecyclerView.Adapter<MyAccountRecyclerViewAdapter.MyAccountViewHolder> {

    private final ArrayList<MenuItem2> dataList;
    private final RecyclerViewClickListener itemClickListener;
    private final Theme pageTheme;

    public MyAccountRecyclerViewAdapter(ArrayList<MenuItem2> dataList, RecyclerViewClickListener itemClickListener, Theme pageTheme) {
        this.dataList = dataList;
        this.itemClickListener = itemClickListener;
        this.pageTheme = pageTheme;
    }

    @Override
    public int getItemCount() {
        return dataList.size();

    }

    @Override
    public void onBindViewHolder(@NonNull MyAccountViewHolder holder, int position) {
        MenuItem2 menuItem = dataList.get(position);

        // The title is hidden when the display name is null or empty. GONE removes its space, so
        // the row shrinks. The VISIBLE call in the other branch matters because a recycled holder
        // may have been hidden by an earlier row.
        if (menuItem.getDisplayName() != null && !menuItem.getDisplayName().isEmpty()) {
            holder.titleText.setText(menuItem.getDisplayName());
            holder.titleText.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        // The description row shows the item's identifier string and follows the same hide-or-show
        // rule as the title.
        if (menuItem.getIdentifier() != null && !menuItem.getIdentifier().isEmpty()) {
            holder.descriptionText.setText(menuItem.getIdentifier());
            holder.descriptionText.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }
        // The action label is set on every bind. Only this label, not the whole row, gets the
        // click listener.
        holder.actionText.setText(menuItem.getBadgeText());
        holder.actionText.setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getTertiaryButton().getNormal().getTextColor().getCode()));
        // The lambda captures the menuItem from this bind, so a recycled holder reports the item
        // it was most recently bound to.
        holder.actionText.setOnClickListener(v -> {
            itemClickListener.recyclerViewListClicked(menuItem);
        });
        holder.iconView.setImageDrawable(menuItem.getIcon());
        holder.iconView.setTint(ThemeEngine.getColor(pageTheme.getBody().getAccent().getPrimaryColor().getCode()));
    }

    @NonNull
    @Override
    public MyAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_account_recyclerview_item_layout, parent, false);
        return new MyAccountViewHolder(view);
    }

    /**
     * Holds the four view lookups so onBindViewHolder does no findViewById calls.
     */
    public static class MyAccountViewHolder extends RecyclerView.ViewHolder {
        ThemableImageView iconView;
        CustomTextView titleText, descriptionText, actionText;

        public MyAccountViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.myAccount_icon);
            this.titleText = itemView.findViewById(R.id.title_textView);
            this.descriptionText = itemView.findViewById(R.id.description_textView);
            this.actionText = itemView.findViewById(R.id.action_text);
        }
    }
}
