/*
 * Base class for fragments that load data lazily; subclasses override lazyLoad, invisibleLoad and
 * lazyLoadFrament, which do nothing here. isViewPrepare tracks whether the view exists, and
 * lazyLoad runs only when both that flag and the user-visible hint are true. That happens either
 * when the view is created while the fragment is already visible, or when the hint turns visible
 * after creation. Show/hide switching goes through onHiddenChanged and calls lazyLoadFrament
 * instead. The class also keeps the attached Context and offers showHint helpers that build and
 * show an InfoHintWindow over the current activity.
 */
package com.braralor.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.base.ApplicationController;
import com.braralor.widget.InfoHintWindow;

public class BaseFragment extends Fragment {
    protected boolean hasbinded = false;
    protected InfoHintWindow hintwindow;
    protected Context context;
    protected SharedPreferences sessionPreferences;
    protected String studentId,projectId,projectName,username;
    /**
     * True from onViewCreated until onDestroyView; every load hook checks it, so none of them runs
     * while no view exists.
     */
    private boolean isViewPrepare = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }
    protected void showHint(Context context,String hint,int hintType){
        if(hintwindow!=null){
            hintwindow=null;
        }
        hintwindow = new InfoHintWindow(context, hint, hintType,
                ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }
    public void showHint(Context context, String hint, int hintType, InfoHintWindow.onSureLis onSureLis){
        if(hintwindow!=null){
            hintwindow=null;
        }
        hintwindow = new InfoHintWindow(context, hint, hintType,
                ApplicationController.getInstance().getCurrentActivity(),onSureLis);
        hintwindow.showWindow();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
        lazyLoadDataIfPrepared();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared();
        }else {
            if (isViewPrepare) {
                invisibleLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that hint or hidden changes after teardown do not call any load hook until
        // onViewCreated sets the flag again.
        isViewPrepare = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewPrepare) {
            lazyLoadFrament();
        }
    }

    private void lazyLoadDataIfPrepared() {
        if (getUserVisibleHint() && isViewPrepare) {
            lazyLoad();
        }
    }

    public void lazyLoad() {

    }

    public void invisibleLoad() {

    }

    public void lazyLoadFrament(){

    }

}
