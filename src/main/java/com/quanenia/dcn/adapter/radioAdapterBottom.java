package com.quanenia.dcn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.RadioProgramData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Horizontal strip of a radio channel's programmes under the radio page. The chosen programme's
 * title is shown in blue_light.
 */
public class radioAdapterBottom extends RecyclerView.Adapter<radioAdapterBottom.MyViewHolder> {

    private int selectedItem = -1;
    private List<RadioProgramData> programList;
    private Context context;

    public radioAdapterBottom(Context context, List<RadioProgramData> programList) {
        this.context = context;
        this.programList = programList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_program, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RadioProgramData program = programList.get(position);
        holder.title.setText(program.ar_title);
        holder.title.setTextColor(context.getResources().getColor(selectedItem == position ? R.color.blue_light : R.color.white));
        if (program.icon != null && !program.icon.isEmpty())
            Picasso.get().load(program.icon).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
        }
    }

    /**
     * Does not notify the adapter, so the highlight moves only after the affected rows rebind.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
    }
}
