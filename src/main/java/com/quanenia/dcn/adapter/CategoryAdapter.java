/*
 * Lists Category items in the item_category layout, each with an icon and a title in the chosen
 * language. The row whose position equals selectedItem is drawn with the lang_bg background and
 * black text. Every other row gets back the background and text colors that its holder saved from
 * the layout when created. Callers set the selection with setSelectedItem and refresh the adapter
 * themselves.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Category;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<Category> categoryList;
    private Context context;
    /**
     * -1 matches no position, so every row starts unselected.
     */
    private int selectedItem = -1;
    private Picasso picasso;

    public void setSelectedItem(int selectedItem){
        this.selectedItem = selectedItem;
    }

    public CategoryAdapter(List<Category> categorylist, Context context) {
        this.categoryList = categorylist;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        Category categoryObject = categoryList.get(position);

        if (selectedItem == position) {
            myViewHolder.title.setBackgroundResource(R.mipmap.lang_bg);
            myViewHolder.title.setTextColor(Color.BLACK);
        } else {
            // Restoring the saved defaults undoes the selected look on a holder that earlier
            // showed the selected position.
            myViewHolder.title.setBackground(myViewHolder.defaultBackground);
            myViewHolder.title.setTextColor(myViewHolder.defaultTextColors);
        }

        // The icon loads only for a non-null, non-empty icon value.
        if (categoryObject != null && categoryObject.getIcon() != null && !categoryObject.getIcon().isEmpty() && !categoryObject.getIcon().equals("")) {
            Utils.loadImage(categoryObject.getIcon(), myViewHolder.imageView);
        }
        // Arabic titles are used only when the language setting is exactly the Arabic value; any
        // other setting shows English.
        if (Utils.getPref(Constants.PREF_LANG,context).equals(Constants.PREF_AR)){
            if (categoryObject.getTitleAr() != null) {
                myViewHolder.title.setText(categoryObject.getTitleAr());
            }
        } else {
            if (categoryObject.getTitleEn() != null) {
                myViewHolder.title.setText(categoryObject.getTitleEn());
            }
        }

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private View separator;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            // Saved before any bind changes them, so they hold the layout's own background and
            // colors.
            defaultBackground = title.getBackground();
            defaultTextColors = title.getTextColors();
            separator = itemView.findViewById(R.id.separator);
        }
    }

}
