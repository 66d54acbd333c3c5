/*
 * Builds a four-column grid screen. onCreateView inflates the layout and runs initRcylData before
 * initRcylView, so gridList is prepared before the adapter receives it. initRcylView then wires a
 * RecyclerView with a GridLayoutManager and an AdvanceAdapter, and puts a separately inflated
 * header in front of the grid items.
 */
package com.braralor.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.R;
import com.braralor.adapter.AdvanceAdapter;
import com.braralor.model.AdvanceBean;

import java.util.ArrayList;
import java.util.List;

public class AdvanceProductFragment extends BaseFragment{
    private List<AdvanceBean> gridList=new ArrayList<AdvanceBean>();
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view=inflater.inflate(R.layout.advance_product_fraglayout,container,false);
        initRcylData();
        initRcylView(view);
        return view;
    }

    private void initRcylView(View view) {
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        // A span count of 4 places four grid items in each row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),4);
        recyclerView.setLayoutManager(gridLayoutManager);
        AdvanceAdapter advanceAdapter=new AdvanceAdapter(R.layout.layout_vip_item,gridList);
        advanceAdapter.openLoadAnimation(1);
        advanceAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(advanceAdapter);
        advanceAdapter.setOnItemClickListener((adapter, view1, position) -> {

        });
    }

    private View getHeaderView() {
        // Inflated with a null parent, so no parent is available to apply the layout params from
        // the header XML; the adapter attaches the view later.
        View headerView=LayoutInflater.from(getActivity()).inflate(R.layout.advance_product_header,null);
        return headerView;
    }

    private void initRcylData() {

    }
}
