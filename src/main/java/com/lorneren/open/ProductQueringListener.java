package com.lorneren.open;

import java.util.List;

/**
 * The products found; null when the query could not run.
 */
public interface ProductQueringListener {
    void onQueryFinished(List<ProductInfo> productInfoList);
}
