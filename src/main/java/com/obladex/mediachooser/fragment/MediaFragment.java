/*
 * Each time its view is created, it reloads the file paths of the MediaStore collection that the
 * subclass picks through mediaUri. It shows them as a three-column grid of Glide-loaded
 * thumbnails. A tap toggles a path in the selected list, redraws the grid so selected cells get a
 * green border, and reports the new count to onSelectionChanged. The selection is held by the
 * fragment, not the view, so it outlives a view recreation while the paths are reloaded.
 */
package com.obladex.mediachooser.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's media files (newest first) from MediaStore; a tap selects or unselects a
 * file, and the selected paths are kept in tap order.
 */
public abstract class MediaFragment extends Fragment {
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();

    protected abstract Uri mediaUri();

    protected abstract void onSelectionChanged(int total);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        loadPaths(context);
        final GridView grid = new GridView(context);
        grid.setNumColumns(3);
        // Cells are square and a third of the screen width, so a 1080px-wide screen gives 360px
        // cells.
        final int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The 4px padding leaves a ring of background around the image, and that ring
                // becomes the green selection mark.
                view.setPadding(4, 4, 4, 4);
                String path = paths.get(position);
                view.setBackgroundColor(selected.contains(path) ? Color.rgb(0, 153, 0) : Color.TRANSPARENT);
                Glide.with(context).load(new File(path)).into(view);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // remove returns false when the path was not selected, so one tap appends it and
                // the next removes it. The adapter is then notified so every visible cell's border
                // follows the new selection.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                onSelectionChanged(selected.size());
            }
        });
        return grid;
    }

    private void loadPaths(Context context) {
        paths.clear();
        // Only the DATA column is requested, so column 0 read below is the file path.
        Cursor cursor = context.getContentResolver().query(mediaUri(),
                new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
    }

    protected ArrayList<String> getSelected() {
        // Returns the list itself, so the subclass getters expose the live selection.
        return selected;
    }
}
