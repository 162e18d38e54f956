/*
 * Creates the main screen's data binding and the pieces drawn from it. The ActivityMainBinding
 * comes from inflating activity_main as the activity's content view. That binding is then reused
 * as the plain ViewDataBinding and as the source of the gif RecyclerView. List rows use an
 * ItemBinding that carries the click listener and a snap flag.
 */
package com.mivitra.gifmaker.gifmaster.di;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.databinding.ActivityMainBinding;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifmaster.MainActivity;
import com.mivitra.gifmaker.gifmaster.OnGifClickListener;
import com.mivitra.gifmaker.model.Gif;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MainActivityBindingModule {

    @ActivityScope
    ViewDataBinding provideBaseDataBinding(ActivityMainBinding binding) {
        return binding;
    }

    @ActivityScope
    ActivityMainBinding provideMainActivityBinding(MainActivity activity) {
        // Each call inflates the layout and sets it as the content view again, replacing whatever
        // the activity showed before.
        return DataBindingUtil.setContentView(activity, R.layout.activity_main);
    }

    @ActivityScope
    Boolean providePageSnapMode() {
        return false;
    }

    @ActivityScope
    ItemBinding<Gif> provideItemBinding(OnGifClickListener listener, Boolean pageSnapMode) {
        // Rows use item_gif with the Gif under variable id 10. The listener and the snap flag are
        // set as extras under ids 2 and 12.
        return ItemBinding.<Gif>of(10, R.layout.item_gif)
                .bindExtra(2, listener)
                .bindExtra(12, pageSnapMode);
    }

    @ActivityScope
    RecyclerView provideRecyclerView(ActivityMainBinding binding) {
        return binding.gifRecyclerView;
    }
}
