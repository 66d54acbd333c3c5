/*
 * Displays one Bitmap full screen, with a PhotoViewAttacher wrapped around the ImageView for touch
 * handling. The bitmap arrives through the fragment's arguments, is read in onCreate and is set on
 * the view once the activity exists. A tap closes the host activity and a long press shows a
 * toast.
 */
package com.braralor.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.braralor.R;
import com.braralor.others.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    private Bitmap mImageUrl;
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;

    /**
     * The Bitmap is stored as a Parcelable argument under "url", so the framework can restore it
     * whenever it recreates the fragment.
     */
    public static ImageDetailFragment newInstance(Bitmap imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putParcelable("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the field stays null, and setImageBitmap then shows no image.
        mImageUrl = getArguments() != null ? (Bitmap) getArguments().getParcelable("url"): null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                // A tap anywhere on the photo finishes the hosting activity.
                getActivity().finish();

            }
        });

        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getActivity().getApplicationContext(), "保存", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The image is set only after the view exists, and the attacher is told to update
        // afterwards so it works from the new image.
        mImageView.setImageBitmap(mImageUrl);
        mAttacher.update();
    }
}
