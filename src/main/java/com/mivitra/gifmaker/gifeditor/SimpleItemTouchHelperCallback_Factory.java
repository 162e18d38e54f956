/*
 * Builds SimpleItemTouchHelperCallback instances for the injector: get() asks the adapter provider
 * for an ItemTouchHelperAdapter, passes it to the callback constructor, then runs the members
 * injector on the new object before returning it. Nothing is cached, so every get() call yields a
 * separate callback and pulls the adapter provider again.
 */
package com.mivitra.gifmaker.gifeditor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SimpleItemTouchHelperCallback_Factory
        implements Factory<SimpleItemTouchHelperCallback> {
    /**
     * Fills any injectable fields or methods of a callback once it is constructed; it is applied
     * to every instance get() builds.
     */
    private final MembersInjector<SimpleItemTouchHelperCallback>
            simpleItemTouchHelperCallbackMembersInjector;

    private final Provider<ItemTouchHelperAdapter> itemTouchHelperAdapterProvider;

    public SimpleItemTouchHelperCallback_Factory(
            MembersInjector<SimpleItemTouchHelperCallback> simpleItemTouchHelperCallbackMembersInjector,
            Provider<ItemTouchHelperAdapter> itemTouchHelperAdapterProvider) {
        // These asserts check only when assertions are enabled; otherwise null arguments are
        // stored unchecked and go unnoticed until get().
        assert simpleItemTouchHelperCallbackMembersInjector != null;
        this.simpleItemTouchHelperCallbackMembersInjector =
                simpleItemTouchHelperCallbackMembersInjector;
        assert itemTouchHelperAdapterProvider != null;
        this.itemTouchHelperAdapterProvider = itemTouchHelperAdapterProvider;
    }

    @Override
    public SimpleItemTouchHelperCallback get() {
        // The constructor runs first and member injection second, so injected members are not yet
        // set while the constructor executes.
        return MembersInjectors.injectMembers(
                simpleItemTouchHelperCallbackMembersInjector,
                new SimpleItemTouchHelperCallback(itemTouchHelperAdapterProvider.get()));
    }

    public static Factory<SimpleItemTouchHelperCallback> create(
            MembersInjector<SimpleItemTouchHelperCallback> simpleItemTouchHelperCallbackMembersInjector,
            Provider<ItemTouchHelperAdapter> itemTouchHelperAdapterProvider) {
        return new SimpleItemTouchHelperCallback_Factory(
                simpleItemTouchHelperCallbackMembersInjector, itemTouchHelperAdapterProvider);
    }
}
