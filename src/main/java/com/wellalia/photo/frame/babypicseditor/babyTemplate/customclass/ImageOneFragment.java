/*
 * Builds a grid of font samples from a fixed list of asset paths and reports the tapped path
 * onward. onCreateView fills the shared list and hands it to the AssetsGrid adapter, which loads
 * each Typeface from assets to style its cell. The item click listener passes the path at the
 * clicked position to ImageViewPagerAdapter.invokeListenerCall. Because the adapter and the click
 * handler read the same list object, a cell's position maps to the font path it shows.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellalia.photo.frame.babypicseditor.R;

import java.util.ArrayList;

public class ImageOneFragment extends Fragment {

    OnFontSelection fontListener;

    public void setFontListener(OnFontSelection fontListener) {
        this.fontListener = fontListener;
    }

    GridView grid;

    /**
     * Asset paths relative to the assets folder, rebuilt in onCreateView and shared by reference
     * with the adapter and the click handler.
     */
    ArrayList<String> list = new ArrayList<>();

    public class AssetsGrid extends BaseAdapter {

        private Context mContext;
        /**
         * Holds the fragment's own list, not a copy, so the grid shows whatever the fragment puts
         * in it.
         */
        private final ArrayList<String> fontPaths;

        public AssetsGrid(Context c, ArrayList<String> list) {
            fontPaths = list;
            mContext = c;
        }

        /**
         * Grid size equals the number of font paths, which is 49 once onCreateView has filled the
         * list.
         */
        public int getCount() {
            return fontPaths.size();
        }

        /**
         * This returns null and getItemId returns 0; the click handler here indexes the list by
         * position and reads neither value.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // shows a sample text rendered in the font asset at this position
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled cell already carries its ViewHolder as a tag, so only new cells inflate
            // the layout and look up grid_text.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.grid_assets, null);
                holder = new ViewHolder();
                holder.txtView = (TextView) convertView.findViewById(R.id.grid_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The Typeface is created from the asset on every bind, recycled cells included, so a
            // reused cell is restyled with the font at its new position.
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), fontPaths.get(position));
            holder.txtView.setTypeface(myTypeface);
            return convertView;
        }

        public class ViewHolder {
            TextView txtView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_one, container, false);
        // onCreateView can run again when the fragment's view is recreated; clearing first keeps
        // the list at 49 entries instead of appending a second copy.
        list.clear();
        list.add("fonts/fon1.otf");
        list.add("fonts/fon2.ttf");
        list.add("fonts/fon3.ttf");
        list.add("fonts/fon4.ttf");
        list.add("fonts/fon5.ttf");
        list.add("fonts/fon6.ttf");
        list.add("fonts/fon7.ttf");
        list.add("fonts/fon8.otf");
        list.add("fonts/fon9.otf");
        list.add("fonts/fon10.otf");
        list.add("fonts/fon11.ttf");
        list.add("fonts/fon12.ttf");
        list.add("fonts/fon13.otf");
        list.add("fonts/fon14.ttf");
        list.add("fonts/fon15.otf");
        list.add("fonts/fon16.ttf");
        list.add("fonts/fon17.ttf");
        list.add("fonts/fon18.ttf");
        list.add("fonts/fon19.otf");
        list.add("fonts/fon20.otf");
        list.add("fonts/fon21.ttf");
        list.add("fonts/fon22.otf");
        list.add("fonts/fon23.otf");
        list.add("fonts/fon24.otf");
        list.add("fonts/fon25.otf");
        list.add("fonts/fon26.otf");
        list.add("fonts/fon27.otf");
        list.add("fonts/fon28.otf");
        list.add("fonts/fon29.otf");
        list.add("fonts/fon30.otf");
        list.add("fonts/fon31.ttf");
        list.add("fonts/fon32.otf");
        list.add("fonts/fon33.otf");
        list.add("fonts/fon34.otf");
        list.add("fonts/fon35.otf");
        list.add("fonts/fon36.otf");
        list.add("fonts/fon37.ttf");
        list.add("fonts/fon38.otf");
        list.add("fonts/fon39.ttf");
        list.add("fonts/fon40.ttf");
        list.add("fonts/fon41.otf");
        list.add("fonts/fon42.otf");
        list.add("fonts/fon43.otf");
        list.add("fonts/fon44.otf");
        list.add("fonts/fon45.otf");
        list.add("fonts/fon46.otf");
        list.add("fonts/fon47.otf");
        list.add("fonts/fon48.otf");
        list.add("fonts/fon49.otf");
        // getActivity() supplies the Context the adapter uses for the inflater service and the
        // asset manager.
        AssetsGrid assetsGrid = new AssetsGrid(getActivity(), list);


        grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(assetsGrid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter draws from, so tapping the third cell
                // sends "fonts/fon3.ttf".
                ImageViewPagerAdapter.invokeListenerCall(list.get(position));
            }
        });
        return view;
    }
}
