/*
 * Lists the images and videos stored in a folder on external storage named after the app_name
 * string. Only the folder's direct entries are checked, and they are kept when their extension is
 * jpg, mp4, png or gif. Matching paths are shown through OfflineMediaAdapter wrapped in DpAdapter
 * with native ads. When nothing is found, or the folder is missing, an icon and a no-picture
 * message appear instead. ButterKnife.bind must fill the view fields before loadMediaFiles uses
 * them.
 */
package com.milavia.app.videostatusforsocialmedia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.SavedAndLikedVideoActivity;
import com.milavia.app.videostatusforsocialmedia.adapter.OfflineMediaAdapter;
import com.milavia.app.videostatusforsocialmedia.ads.DpAdapter;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class OfflineVideoFragments extends Fragment {

    RecyclerView rvListing;
    RelativeLayout noVideoFoundLayout;
    TextView textView3;
    ConstraintLayout noFrameAvailable;
    TextView txtMsg;
    ImageView imageView;

    SBApp app;
    ArrayList<String> mediaPaths;
    OfflineMediaAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                     ViewGroup container,
                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_offline_video, container, false);
        // Fills rvListing, noFrameAvailable, txtMsg and imageView; loadMediaFiles dereferences all
        // of these.
        ButterKnife.bind(this, view);

        ((SavedAndLikedVideoActivity) getActivity()).setCallback(new SavedAndLikedVideoActivity.Callback() {
        });

        // The app object is passed both to OfflineMediaAdapter and to DpAdapter.
        app = (SBApp) getActivity().getApplication();
        layoutManager = new LinearLayoutManager(getActivity());
        // Keeps up to 30 off-screen rows bound, so scrolling back does not rebind them.
        rvListing.setItemViewCacheSize(30);
        rvListing.setLayoutManager(layoutManager);
        // loadMediaFiles appends to this list, so a second call without a fresh list would repeat
        // every path.
        mediaPaths = new ArrayList<>();

        loadMediaFiles();
        return view;
    }

    // Lists the images and videos stored in the app's folder on external storage
    public void loadMediaFiles() {
        // The path is the storage root, then "/", then the app name; a root /sdcard and a name X
        // give /sdcard/X.
        String m_filePath = android.os.Environment.getExternalStorageDirectory().toString() + "/" +
                getActivity().getResources().getString(R.string.app_name);
        File dir = new File(m_filePath);
        if (dir.exists()) {
            // listFiles returns null if the path cannot be listed, and the loop is then skipped.
            File[] items = dir.listFiles();
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    // getExtension returns the text after the last dot, or "" when there is none.
                    // The comparison is case-sensitive, so "clip.MP4" yields "MP4" and is left
                    // out.
                    String ext = FilenameUtils.getExtension(items[i].getAbsolutePath());

                    if (ext.equals("jpg") || ext.equals("mp4") || ext.equals("png") || ext.equals("gif")) {
                        mediaPaths.add(items[i].getAbsolutePath());
                    }
                }
            }
            if (mediaPaths.size() > 0) {
                noFrameAvailable.setVisibility(View.GONE);
                adapter = new OfflineMediaAdapter(getActivity(), mediaPaths, app, 0);
                DpAdapter.DpAdapterBuilder builder = DpAdapter.DpAdapterBuilder.create(getActivity(),
                        AdConfig.facebookNativeId,
                        adapter,
                        app.createNativeAdsManager(),
                        app)
                        ;

                builder.setReloadOnBind(false);
                DpAdapter dpAdapter = builder.build();
                rvListing.setAdapter(dpAdapter);
            } else {
                // A folder with no matching files gets the same message as a missing folder.
                noFrameAvailable.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_shayari_no);
                txtMsg.setText(getResources().getString(R.string.no_picture_found));
            }

        } else {

            noFrameAvailable.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_shayari_no);
            txtMsg.setText(getResources().getString(R.string.no_picture_found));
        }

    }
}
