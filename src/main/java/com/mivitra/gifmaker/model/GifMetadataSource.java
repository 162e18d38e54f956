package com.mivitra.gifmaker.model;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.List;

/**
 * Source of gif metadata that can be observed for updates.
 */
public interface GifMetadataSource {

    /**
     * Sets-up filter for querying gifs
     * @param filter query filter
     */
    void setFilter(String filter);

    /**
     * Loads metadata from a cursor
     * @param cursor cursor to read metadata from
     */
    void loadFromCursor(Cursor cursor);

    /**
     * Triggers refresh of underlying gifs data source
     */
    void refresh();

    /**
     * Returns amount of available gifs
     */
    int getCount();

    /**
     * Returns title
     */
    String getTitle();

    /**
     * Returns rx stream of gifs.
     */
    Observable<List<Gif>> observeGifs();
}
