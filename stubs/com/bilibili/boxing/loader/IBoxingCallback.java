// Stand-in for the Boxing media picker library: callback of a raw image load.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
