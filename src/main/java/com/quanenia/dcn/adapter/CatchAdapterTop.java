/*
 * Lists Live items as category tabs using the item_category_top layout, showing each title in the
 * chosen language in capitals. A separator line marks the one row whose position equals
 * selectedItem. Callers set that row through setSelectedItem and must refresh the adapter
 * themselves, since the setter does not notify. The list is read by reference, so its current size
 * drives getItemCount.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Live;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatchAdapterTop extends RecyclerView.Adapter<CatchAdapterTop.MyViewHolder> {

    private List<Integer> drawableRes = new ArrayList<>(Arrays.asList(R.drawable.radio2, R.drawable.radio1));
    private List<Integer> stringRes = new ArrayList<>(Arrays.asList(R.string.radio_station2, R.string.radio_station1));
    private List<Live> objectList;
    private Context context;
    /**
     * -1 matches no position, so no separator shows until a row is selected.
     */
    private int selectedItem = -1 ;

    public void setSelectedItem(int selectedItem){
        this.selectedItem = selectedItem;
    }
    private Picasso picasso;
    public CatchAdapterTop(Context context, List<Live> objectList) {
        this.context = context;
        this.objectList = objectList;
        this.picasso = Picasso.get();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_top, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        Live mObj = objectList.get(i);
        // Both branches set visibility because rows are recycled; a holder that showed the
        // separator for an old position must hide it now.
        if (selectedItem == i) {
            myViewHolder.separator.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.separator.setVisibility(View.GONE);
        }
        myViewHolder.fade.setVisibility(View.VISIBLE);
        if(Utils.getPref(Constants.PREF_LANG,context).equals(Constants.PREF_EN)){
            myViewHolder.title.setText(mObj.getTitleEn());
        } else {
            myViewHolder.title.setText(mObj.getTitleAr());
        }


        // Under the color_four theme the separator is painted white; other themes keep the
        // layout's color.
        if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_four)){
            myViewHolder.separator.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Capitals are applied on display only; the stored title text is unchanged.
        myViewHolder.title.setAllCaps(true);

    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView;
        private View separator;
        private View fade;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            separator = itemView.findViewById(R.id.separator);
            fade = itemView.findViewById(R.id.fade_view);
        }
    }

}
