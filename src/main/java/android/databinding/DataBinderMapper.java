/*
 * Maps the app's layouts to their generated binding classes and binding-variable ids to their
 * names. getDataBinder picks the binding class for a layout id and binds it to the given view.
 * getLayoutId turns a root view tag such as "layout/item_gif_0" into that layout's id.
 * convertBrIdToString looks a variable name up by its index in a fixed array. Unknown ids and tags
 * give null or 0.
 */
package android.databinding;

import com.mivitra.gifmaker.R;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * Each layout id calls the matching binding class's bind on the view. A layout id not listed
     * returns null.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_gif_detail:
                return com.mivitra.gifmaker.databinding.ActivityGifDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_gif_editor:
                return com.mivitra.gifmaker.databinding.ActivityGifEditorBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return com.mivitra.gifmaker.databinding.ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_video_trimmer:
                return com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding.bind(view, bindingComponent);
            case R.layout.item_gif:
                return com.mivitra.gifmaker.databinding.ItemGifBinding.bind(view, bindingComponent);
            case R.layout.item_gif_frame:
                return com.mivitra.gifmaker.databinding.ItemGifFrameBinding.bind(view, bindingComponent);
            case R.layout.item_thumbnail:
                return com.mivitra.gifmaker.databinding.ItemThumbnailBinding.bind(view, bindingComponent);
            case R.layout.settings_row:
                return com.mivitra.gifmaker.databinding.SettingsRowBinding.bind(view, bindingComponent);
            case R.layout.toolbar_generic:
                return com.mivitra.gifmaker.databinding.ToolbarGenericBinding.bind(view, bindingComponent);
            case R.layout.video_trimmer_view:
                return com.mivitra.gifmaker.databinding.VideoTrimmerViewBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * The switch has no cases, so views spread over several roots always give null.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch (layoutId) {
        }
        return null;
    }

    int getLayoutId(String tag) {
        // A null tag gives 0, the same as an unknown tag.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_gif_detail_0":
                return R.layout.activity_gif_detail;
            case "layout/activity_gif_editor_0":
                return R.layout.activity_gif_editor;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_video_trimmer_0":
                return R.layout.activity_video_trimmer;
            case "layout/item_gif_0":
                return R.layout.item_gif;
            case "layout/item_gif_frame_0":
                return R.layout.item_gif_frame;
            case "layout/item_thumbnail_0":
                return R.layout.item_thumbnail;
            case "layout/settings_row_0":
                return R.layout.settings_row;
            case "layout/toolbar_generic_0":
                return R.layout.toolbar_generic;
            case "layout/video_trimmer_view_0":
                return R.layout.video_trimmer_view;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Out-of-range ids, negative or past the end, give null rather than an exception.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        /**
         * The position in the array is the id. For example, 0 is "_all" and 10 is "item".
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"adsEnabled"
            ,"clickListener"
            ,"controlsEnabled"
            ,"currentProgress"
            ,"editModeEnabled"
            ,"fullScreenEnabled"
            ,"inEditMode"
            ,"inProgress"
            ,"inputHint"
            ,"item"
            ,"maxLength"
            ,"pageSnapMode"
            ,"playing"
            ,"position"
            ,"presenter"
            ,"rawMax"
            ,"settingLabel"
            ,"settingPosition"
            ,"title"
            ,"touchListener"
            ,"videoPlaying"
            ,"viewModel"};
    }
}
