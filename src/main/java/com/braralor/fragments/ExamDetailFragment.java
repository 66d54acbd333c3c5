/*
 * A framework Fragment for one exam subject that inflates the single-subject layout and logs when
 * its view is created.
 */
package com.braralor.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.R;
import com.braralor.model.SingleSubjectBean;
import com.braralor.utils.LogUtil;

public class ExamDetailFragment extends Fragment {
    /**
     * Stores the subject bean as a parcelable under "SingleSubjectData"; onCreateView never reads
     * it back.
     */
    public static Fragment newInstance(SingleSubjectBean singleSubjectBean) {
        ExamDetailFragment examDetailFragment = new ExamDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SingleSubjectData", singleSubjectBean);//传了SingleSubjectData单科目详情数据
        examDetailFragment.setArguments(bundle);
        return examDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_single_subject, container, false);
        LogUtil.e("ExamDetailFragment   ---onCreateView---");
        return view;
    }


}
