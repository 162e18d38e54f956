/*
 * Generic builder contract whose build() returns the subcomponent of type V.
 */
package com.mivitra.gifmaker.di;

public interface SubcomponentBuilder<V> {
    V build();
}
