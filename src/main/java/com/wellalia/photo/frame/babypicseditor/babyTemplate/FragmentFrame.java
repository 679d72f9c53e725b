/*
 * onCreateView builds a three-column grid and hands the gallery and camera buttons to the host
 * MainActivity. checkmethod fetches the frame list once, fills frames from the JSON reply and
 * calls showFrames, which switches between the grid and the no-data view. Later calls reuse the
 * cached list. A tap stores every frame's zip and thumbnail addresses in Preference and, after the
 * interstitial, opens PhotoFrameActivity with the tapped index.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pesonal.adsdk.AppManage;
import com.wellalia.photo.frame.babypicseditor.CollageModule.module.DownlaodFrame;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Service.GetData;
import com.wellalia.photo.frame.babypicseditor.Service.GetServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Page 1 of MainActivity: the online frames, loaded when the page is selected (checkmethod); a
 * tap opens PhotoFrameActivity with that frame.
 */
public class FragmentFrame extends Fragment {
    RecyclerView frameList;
    View nodatafound;
    /**
     * Cache of the fetched frames; its order defines the Pos index and the order of the stored
     * lists.
     */
    List<DownlaodFrame> frames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        frameList = view.findViewById(R.id.frame_list);
        nodatafound = view.findViewById(R.id.frame_nodata);
        frameList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Casts the host to MainActivity, so this fragment only works inside it.
        view.findViewById(R.id.frame_gallery).setOnClickListener(v -> ((MainActivity) getActivity()).onGalleryButtonClick());
        view.findViewById(R.id.frame_camera).setOnClickListener(v -> ((MainActivity) getActivity()).onCameraButtonClick());
        return view;
    }

    public void checkmethod() {
        // A filled cache is shown without refetching. With no Activity attached, the method only
        // redraws and sends no request.
        if (!frames.isEmpty() || getActivity() == null) {
            showFrames();
            return;
        }
        // When offline, only a toast is shown: no request is made, and the list stays as it was.
        if (!GetServices.GetNetworkStatus(getActivity())) {
            Toast.makeText(getActivity(), "Please check your internet connection..", Toast.LENGTH_SHORT).show();
            return;
        }
        GetData.GetClient(getActivity(), true).get(getActivity(), GetServices.GET_Frame, null, "application/json", new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A reply without flag set to true adds nothing, which leaves the no-data view
                    // showing.
                    if (response != null && response.getBoolean("flag")) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // title, thumbnail, assets and assets_size are required; version falls
                            // back to 0 through optInt.
                            frames.add(new DownlaodFrame(item.getString("title"), item.getString("thumbnail"), item.getString("assets"), item.getInt("assets_size"), item.optInt("version")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // One malformed item throws and clears the whole list, so a partial list is
                    // never shown.
                    frames.clear();
                }
                showFrames();
            }

            // Both failure overloads go to failed, covering JSON and plain-text error bodies.
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                failed();
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failed();
            }
        });
    }

    /**
     * Redraws first, so the no-data view appears, then shows a toast if the fragment is still
     * attached.
     */
    void failed() {
        showFrames();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    void showFrames() {
        // Before onCreateView there is no grid, so nothing is drawn; the next call draws it.
        if (frameList == null) {
            return;
        }
        nodatafound.setVisibility(frames.isEmpty() ? View.VISIBLE : View.GONE);
        frameList.setVisibility(frames.isEmpty() ? View.GONE : View.VISIBLE);
        // A fresh adapter on each call, reading frames directly for both the count and the items.
        frameList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_theme, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Glide.with(FragmentFrame.this).load(frames.get(position).getIcon()).into((ImageView) holder.itemView.findViewById(R.id.effectItem));
                ((TextView) holder.itemView.findViewById(R.id.txt_stickerstatus)).setText(frames.get(position).getName());
                // The bound position is the index into frames that is passed on to openFrame.
                holder.itemView.setOnClickListener(v -> openFrame(position));
            }

            @Override
            public int getItemCount() {
                return frames.size();
            }
        });
    }

    void openFrame(int position) {
        // Both lists are built in frames order, so index Pos in the stored lists is the tapped
        // frame.
        List<String> frameUrls = new ArrayList<>();
        List<String> thumbUrls = new ArrayList<>();
        for (DownlaodFrame frame : frames) {
            frameUrls.add(frame.getZip());
            thumbUrls.add(frame.getIcon());
        }
        Preference.saveFramArry(frameUrls, getActivity());
        Preference.saveFramArryThumb(thumbUrls, getActivity());
        // PhotoFrameActivity opens only when the ad helper calls back.
        AppManage.getInstance(getActivity()).showInterstitialAd(getActivity(), () -> {
            Intent intent = new Intent(getActivity(), PhotoFrameActivity.class);
            intent.putExtra("Pos", position);
            startActivity(intent);
        }, "", AppManage.app_innerClickCntSwAd);
    }
}
