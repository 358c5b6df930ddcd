// Stand-in for Fetch2 (not served by the registry): a callback that receives a result.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
