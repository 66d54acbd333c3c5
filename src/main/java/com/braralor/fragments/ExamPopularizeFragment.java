/*
 * Creates a fragment that only inflates the popularize layout and logs when its view is built.
 */
package com.braralor.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.R;
import com.braralor.model.PopulizeFragmentBean;
import com.braralor.utils.LogUtil;

public class ExamPopularizeFragment extends Fragment {

    /**
     * Stores the bean in the argument bundle under "SingleSubjectData"; the bean must be
     * Parcelable, and arguments are kept when the system recreates the fragment.
     */
    public static Fragment newInstance(PopulizeFragmentBean bean) {
        Fragment fragment = new ExamPopularizeFragment();
        Bundle args = new Bundle();
        args.putParcelable("SingleSubjectData", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_popularize, container, false);
        LogUtil.e("ExamDetailFragment   ---onCreateView---");
        return contentView;
    }
}
