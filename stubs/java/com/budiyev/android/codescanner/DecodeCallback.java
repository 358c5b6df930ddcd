// Stand-in for Code Scanner (com.budiyev.android:code-scanner; not served by the registry): receives a
// decoded code, on the scanner's decoder thread.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
