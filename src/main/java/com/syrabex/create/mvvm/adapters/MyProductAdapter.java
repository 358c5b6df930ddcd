/*
 * Lists in-app billing products as inflated product cards, where tapping a card's get-pass label
 * passes that row's SkuDetails to the ProductClickListener given at construction. The row count
 * comes from the size of the list the caller passed in.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.syrabex.create.custom.CustomTextView;
import com.quanenia.dcn.R;

import java.util.List;

public class MyProductAdapter extends RecyclerView.Adapter<MyProductAdapter.ProductViewHolder> {

    /**
     * Callback through which the adapter hands the tapped product's SkuDetails to its owner.
     */
    public interface ProductClickListener {
        void onProductClickListener(SkuDetails skuDetails);
    }


    private Context context;
    private List<SkuDetails> skuDetailsList;
    private ProductClickListener productClickListener;

    public MyProductAdapter(Context context, List<SkuDetails> skuDetailsList, ProductClickListener productClickListener) {
        this.context = context;
        this.skuDetailsList = skuDetailsList;
        this.productClickListener = productClickListener;
    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // The listener is attached only when the list has entries.
        if (skuDetailsList != null && skuDetailsList.size() > 0) {

            holder.getPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, but the list is read at tap time, so the
                    // listener returns whatever element is at that index when the label is tapped.
                    productClickListener.onProductClickListener(skuDetailsList.get(position));
                }
            });
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself, while the parent still
        // supplies layout params during inflation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_product, parent, false);
        ProductViewHolder productViewHolder = new ProductViewHolder(view);

        return productViewHolder;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView title, description, productTitle, getPass;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            productTitle = itemView.findViewById(R.id.product_title);
            getPass = itemView.findViewById(R.id.get_pass);
        }
    }
}
