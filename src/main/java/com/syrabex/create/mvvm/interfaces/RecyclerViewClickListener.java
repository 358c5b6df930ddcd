/*
 * Reports a clicked MenuItem2. It has one method, so a lambda can implement it.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.models.MenuItem2;

public interface RecyclerViewClickListener {
    void recyclerViewListClicked(MenuItem2 item);
}
